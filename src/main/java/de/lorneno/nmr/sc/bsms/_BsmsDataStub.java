/*
 * Client-side proxy for the BsmsData interface: each call sends a command string and either reads
 * back or writes a sequence of shorts. Each method calls a collocated servant directly when it
 * can, otherwise marshals a request and waits for the reply. A null ServantObject or a
 * RemarshalException retries the call, and SystemFailure is matched by repository ID while any
 * other user exception becomes UNKNOWN.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHelper;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHelper;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _BsmsDataStub extends ObjectImpl implements BsmsData
{

  static final String[] _ids_list =
  {
    "IDL:sc.nmr.lorneno.de/bsms/BsmsData:1.0"
  };

  public String[] _ids()
  {
    return _ids_list;
  }

  private static final Class _opsClass = BsmsDataOperations.class;

  // Service operations

  public void bsmsReadVal (String command, shortSeqHolder value)
    throws SystemFailure
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("bsmsReadVal", _opsClass);
        if (_so == null) continue;
        BsmsDataOperations _self = (BsmsDataOperations) _so.servant;
        try
        {
          // Locally the caller's holder is passed as is, so the servant sets its value itself.
          _self.bsmsReadVal(command, value);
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
        OutputStream _output = _request("bsmsReadVal", true);
        _output.write_string(command);
        _input = _invoke(_output);
        // Remotely the holder's value is replaced by the short sequence read from the reply, so
        // the holder must not be null.
        value.value = shortSeqHelper.read(_input);
        return;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(SystemFailureHelper.id()))
        {
          throw SystemFailureHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

  public void bsmsWriteVal (String command, short[] value)
    throws SystemFailure
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("bsmsWriteVal", _opsClass);
        if (_so == null) continue;
        BsmsDataOperations _self = (BsmsDataOperations) _so.servant;
        try
        {
          _self.bsmsWriteVal(command, value);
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
        OutputStream _output = _request("bsmsWriteVal", true);
        _output.write_string(command);
        // The command goes first, then the sequence; the reply carries no data, so _input is only
        // released afterwards.
        shortSeqHelper.write(_output, value);
        _input = _invoke(_output);
        return;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(SystemFailureHelper.id()))
        {
          throw SystemFailureHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

}
