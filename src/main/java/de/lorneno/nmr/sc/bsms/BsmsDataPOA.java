/*
 * Receives CORBA requests for the BsmsData interface and turns each into a call on the abstract
 * operations that a subclass or tie supplies. _invoke picks a handler by operation name. Each
 * handler unmarshals the arguments, calls the operation, and then marshals either a normal reply
 * or a SystemFailure exception reply through the ResponseHandler. Any other exception leaves
 * _invoke uncaught. _this narrows this servant's reference to a typed BsmsData.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHelper;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHelper;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class BsmsDataPOA extends Servant implements BsmsDataOperations, InvokeHandler {
    /**
     * Single repository id returned by _all_interfaces, whatever POA and object id are passed in.
     */
    private static String[] _ids_list = {"IDL:sc.nmr.lorneno.de/bsms/BsmsData:1.0"};

	public BsmsData _this() {
		return BsmsDataHelper.narrow(_this_object());
	}

	public BsmsData _this(ORB orb) {
		return BsmsDataHelper.narrow(_this_object(orb));
	}

	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return _ids_list;
	}

	public final OutputStream _invoke(String opName, InputStream _is, ResponseHandler handler) {
		if (opName.equals("bsmsReadVal")) {
			return _invoke_bsmsReadVal(_is, handler);
		} else if (opName.equals("bsmsWriteVal")) {
			return _invoke_bsmsWriteVal(_is, handler);
		}
		// Any other name, such as a misspelt operation, ends in BAD_OPERATION carrying that name.
		throw new BAD_OPERATION(opName);
	}

	private OutputStream _invoke_bsmsReadVal(InputStream _is, ResponseHandler handler) {
		String arg0_in = _is.read_string();
		// The out argument starts empty and the implementation fills its value, which is
		// marshalled only after a normal return.
		shortSeqHolder arg1_out = new shortSeqHolder();
		OutputStream _output;
		try {
			bsmsReadVal(arg0_in, arg1_out);
			_output = handler.createReply();
			shortSeqHelper.write(_output, arg1_out.value);
		} catch (SystemFailure _exception) {
			_output = handler.createExceptionReply();
			SystemFailureHelper.write(_output, _exception);
		}
		return _output;
	}

	private OutputStream _invoke_bsmsWriteVal(InputStream _is, ResponseHandler handler) {
		String arg0_in = _is.read_string();
		// Arguments are read in declaration order, string then short sequence, which must match
		// the order the caller wrote them in.
		short arg1_in[] = shortSeqHelper.read(_is);
		OutputStream _output;
		try {
			bsmsWriteVal(arg0_in, arg1_in);
			// The operation has no return value or out argument, so the normal reply carries no
			// body.
			_output = handler.createReply();
		} catch (SystemFailure _exception) {
			_output = handler.createExceptionReply();
			SystemFailureHelper.write(_output, _exception);
		}
		return _output;
	}
}
