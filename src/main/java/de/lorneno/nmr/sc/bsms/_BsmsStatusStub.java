/*
 * Client-side proxy for BsmsStatus, whose one operation, Update, sends a property sequence and
 * waits for an empty reply. It calls a collocated servant directly when it can and retries on a
 * null ServantObject or a RemarshalException. Because Update declares no user exceptions, any
 * ApplicationException becomes UNKNOWN.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsmsCommon.BsmsProperty;
import de.lorneno.nmr.sc.bsmsCommon.BsmsPropertySeqHelper;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _BsmsStatusStub extends ObjectImpl implements BsmsStatus
{

  static final String[] _ids_list =
  {
    "IDL:sc.nmr.lorneno.de/bsms/BsmsStatus:1.0"
  };

  public String[] _ids()
  {
    return _ids_list;
  }

  private static final Class _opsClass = BsmsStatusOperations.class;

  // Service operations

  public void Update (BsmsProperty[] parameters)
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("Update", _opsClass);
        if (_so == null) continue;
        BsmsStatusOperations _self = (BsmsStatusOperations) _so.servant;
        try
        {
          _self.Update(parameters);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
        return;
      }
      InputStream _input = null;
      try
      {
        // A reply is requested even though Update returns nothing, so the caller blocks until the
        // server has handled the call and exceptions can reach it.
        OutputStream _output = _request("Update", true);
        BsmsPropertySeqHelper.write(_output, parameters);
        _input = _invoke(_output);
        return;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

}
