/*
 * Server-side skeleton for the BsmsStatus interface: the ORB hands each incoming request to
 * _invoke, which picks the handler by operation name, unmarshals the arguments and calls the
 * subclass's Update, then returns a reply. Subclasses supply Update through BsmsStatusOperations.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsmsCommon.BsmsProperty;
import de.lorneno.nmr.sc.bsmsCommon.BsmsPropertySeqHelper;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class BsmsStatusPOA extends Servant implements BsmsStatusOperations, 
                                                               InvokeHandler
{

  /**
   * Repository ID returned by _all_interfaces, whatever POA or object ID is passed in.
   */
  private static String[] _ids_list =
  {
    "IDL:sc.nmr.lorneno.de/bsms/BsmsStatus:1.0"
  };

  public BsmsStatus _this() { return BsmsStatusHelper.narrow(_this_object()); }

  public BsmsStatus _this(ORB orb) { return BsmsStatusHelper.narrow(_this_object(orb)); }

  public String[] _all_interfaces (POA poa, byte[] objId) { return _ids_list; }

  // Service operations

  public final OutputStream _invoke (String opName, InputStream _input, ResponseHandler handler)
  {
    if (opName.equals("Update"))
    {
      return _invoke_Update(_input, handler);
    }
    // Any operation name other than Update is rejected with BAD_OPERATION carrying that name.
    throw new BAD_OPERATION(opName);
  }

  private OutputStream _invoke_Update (InputStream _input, ResponseHandler handler)
  {
    BsmsProperty[] params = BsmsPropertySeqHelper.read(_input);
    Update(params);
    // Update has no return value or out parameters, so the reply stream goes back with nothing
    // written to it.
    OutputStream _output = handler.createReply();
    return _output;
  }

}
