/*
 * Server-side skeleton for BsmsControl: the ORB calls _invoke with an operation name and request
 * stream, and _invoke picks a per-operation handler. Each handler reads the in arguments in IDL
 * parameter order, calls the abstract operation supplied by a subclass, then writes the result and
 * any out values into a normal reply, or writes a declared user exception into an exception reply.
 * Other exceptions are not caught here and pass up to the ORB. The repository id list ties
 * servants of this class to the BsmsControl interface.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHelper;
import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt;
import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHelper;
import de.lorneno.nmr.sc.bsmsCommon.BsmsPropertySeqHelper;

import org.omg.PortableServer.POA;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0
//
public abstract class BsmsControlPOA extends org.omg.PortableServer.Servant
		implements BsmsControlOperations, org.omg.CORBA.portable.InvokeHandler {

	/**
	 * Initialisation of the list of supported repository IDs.
	 */
	private static String[] _ids_list = { "IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0", };

	/**
	 * Returns the interface for this servant. The _this method can be called
	 * by the developer for a servant made with the tie approach.
	 */
	public BsmsControl _this() {
		// Gets the object reference for this servant and narrows it to the BsmsControl type
		// through the helper.
		return BsmsControlHelper.narrow(_this_object());
	}

	/**
	 * Returns the interface for this servant associated to the specified orb.
	 * The _this method can be called by the developer for a servant made with
	 * the tie approach.
	 */
	public BsmsControl _this(final org.omg.CORBA.ORB orb) {
		// Same, but the reference is obtained through the given ORB.
		return BsmsControlHelper.narrow(_this_object(orb));
	}

	/**
	 * Returns the list of the repository IDs for this servant.
	 */
	@Override
	public String[] _all_interfaces(final POA poa, final byte[] object_id) {
		// Every object of this servant reports the same single repository id, whatever POA or
		// object id is passed.
		return _ids_list;
	}

	/**
	 * Dispatches the call to the right operation method.
	 */
	@Override
	public final org.omg.CORBA.portable.OutputStream _invoke(
			final String operation,
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		// Operation names are matched exactly and in turn; each must equal the name clients send,
		// which is the IDL operation name.
		if (operation.equals("defineParameterGroup"))
			return _invoke_defineParameterGroup(_is, handler);
		if (operation.equals("getParameters"))
			return _invoke_getParameters(_is, handler);
		if (operation.equals("isLocked"))
			return _invoke_isLocked(_is, handler);
		if (operation.equals("lockBsms"))
			return _invoke_lockBsms(_is, handler);
		if (operation.equals("pushParameters"))
			return _invoke_pushParameters(_is, handler);
		if (operation.equals("releaseBsms"))
			return _invoke_releaseBsms(_is, handler);
		if (operation.equals("undefineParameterGroup"))
			return _invoke_undefineParameterGroup(_is, handler);
		if (operation.equals("unlockBsms"))
			return _invoke_unlockBsms(_is, handler);
		// A name matching no operation is answered with the BAD_OPERATION system exception
		// carrying that name.
		throw new org.omg.CORBA.BAD_OPERATION(operation);
	}

	/**
	 * __invoke method for operation lockBsms.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_lockBsms(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		// Arguments are read in the same order the client wrote them: parameter group first, then
		// key owner.
		final java.lang.String arg0_in = _is.read_string();
		final java.lang.String arg1_in = _is.read_string();
		org.omg.CORBA.portable.OutputStream _output;
		try {
			final int _arg_result = lockBsms(arg0_in, arg1_in);
			// The reply is created only after the call returns, so a thrown user exception never
			// leaves a half-built normal reply.
			_output = handler.createReply();
			// The int result is sent as an IDL unsigned long; negative Java values appear as large
			// unsigned numbers to the peer, e.g. -1 as 4294967295.
			_output.write_ulong(_arg_result);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable _exception) {
			// BsmsParGrpNotAvailable is marshalled through its helper into an exception reply, so
			// the caller receives the user exception instead of a result.
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHelper.write(_output, _exception);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsIsLocked _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsIsLockedHelper.write(_output, _exception);
		}
		// _output is set on every path that returns normally, by either createReply or
		// createExceptionReply.
		return _output;
	}

	/**
	 * __invoke method for operation unlockBsms.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_unlockBsms(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		final java.lang.String arg0_in = _is.read_string();
		// The key arrives as an unsigned long in a Java int, so values above 2147483647 become
		// negative.
		final int arg1_in = _is.read_ulong();
		org.omg.CORBA.portable.OutputStream _output;
		try {
			unlockBsms(arg0_in, arg1_in);
			// A void operation writes nothing into the normal reply.
			_output = handler.createReply();
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHelper.write(_output, _exception);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsIsLocked _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsIsLockedHelper.write(_output, _exception);
		}
		return _output;
	}

	/**
	 * __invoke method for operation isLocked.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_isLocked(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		final java.lang.String arg0_in = _is.read_string();
		// Out parameters start as fresh holders, StringHolder with null and IntHolder with 0, and
		// are written as the implementation leaves them.
		final org.omg.CORBA.StringHolder arg1_out = new org.omg.CORBA.StringHolder();
		final org.omg.CORBA.IntHolder arg2_out = new org.omg.CORBA.IntHolder();
		org.omg.CORBA.portable.OutputStream _output;
		try {
			final boolean _arg_result = isLocked(arg0_in, arg1_out,
					arg2_out);
			_output = handler.createReply();
			// Reply order is result, then key owner, then lock duration as a signed long; the
			// client must read in this order.
			_output.write_boolean(_arg_result);
			_output.write_string(arg1_out.value);
			_output.write_long(arg2_out.value);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHelper.write(_output, _exception);
		}
		return _output;
	}

	/**
	 * __invoke method for operation releaseBsms.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_releaseBsms(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		// Takes no arguments and declares no user exceptions, so any exception from releaseBsms
		// passes straight up to the ORB.
		releaseBsms();
		final org.omg.CORBA.portable.OutputStream _output = handler
				.createReply();
		return _output;
	}

	/**
	 * __invoke method for operation getParameters.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_getParameters(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		final java.lang.String[] arg0_in = BsmsParameterIDSeqHelper.read(_is);
		org.omg.CORBA.portable.OutputStream _output;
		try {
			final BsmsPropertyExt[] _arg_result = getParameters(arg0_in);
			_output = handler.createReply();
			BsmsPropertyExtSeqHelper.write(_output, _arg_result);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParamNotAvailableHelper.write(_output, _exception);
		}
		return _output;
	}

	/**
	 * __invoke method for operation pushParameters.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_pushParameters(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		// Key first, then the property sequence, matching the IDL parameter order.
		final int arg0_in = _is.read_ulong();
		final de.lorneno.nmr.sc.bsmsCommon.BsmsProperty[] arg1_in = BsmsPropertySeqHelper.read(_is);
		org.omg.CORBA.portable.OutputStream _output;
		try {
			pushParameters(arg0_in, arg1_in);
			_output = handler.createReply();
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParamNotAvailableHelper.write(_output, _exception);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsIsLocked _exception) {
			_output = handler.createExceptionReply();
			// pushParameters can fail for two reasons; each user exception has its own helper and
			// is written into an exception reply.
			de.lorneno.nmr.sc.bsms.BsmsIsLockedHelper.write(_output, _exception);
		}
		return _output;
	}

	/**
	 * __invoke method for operation defineParameterGroup.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_defineParameterGroup(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		// Group name is read before the parameter id sequence; swapping these reads would misparse
		// the request.
		final java.lang.String arg0_in = _is.read_string();
		final java.lang.String[] arg1_in = BsmsParameterIDSeqHelper.read(_is);
		org.omg.CORBA.portable.OutputStream _output;
		try {
			defineParameterGroup(arg0_in, arg1_in);
			_output = handler.createReply();
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHelper.write(_output, _exception);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParamNotAvailableHelper.write(_output, _exception);
		}
		return _output;
	}

	/**
	 * __invoke method for operation undefineParameterGroup.
	 */
	private org.omg.CORBA.portable.OutputStream _invoke_undefineParameterGroup(
			final org.omg.CORBA.portable.InputStream _is,
			final org.omg.CORBA.portable.ResponseHandler handler) {
		final java.lang.String arg0_in = _is.read_string();
		org.omg.CORBA.portable.OutputStream _output;
		try {
			final BsmsPropertyExt[] _arg_result = undefineParameterGroup(arg0_in);
			_output = handler.createReply();
			// The returned property array is written with the same sequence helper getParameters
			// uses.
			BsmsPropertyExtSeqHelper.write(_output, _arg_result);
		} catch (final de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable _exception) {
			_output = handler.createExceptionReply();
			de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHelper.write(_output, _exception);
		}
		return _output;
	}

}
