/*
 * Client-side proxy for the BsmsControl interface: each method either calls a servant in the same
 * process directly or marshals its arguments into a request, sends it and unmarshals the reply.
 * Every method runs the same loop: a collocated call is wrapped in _servant_preinvoke and
 * _servant_postinvoke, while a remote call writes arguments in declaration order and reads results
 * in the order the server writes them. A null ServantObject or a RemarshalException restarts the
 * loop. User exceptions arriving as ApplicationException are matched by repository ID against the
 * ones the method declares, and anything else becomes UNKNOWN.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHelper;
import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt;
import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHelper;
import de.lorneno.nmr.sc.bsmsCommon.BsmsProperty;
import de.lorneno.nmr.sc.bsmsCommon.BsmsPropertySeqHelper;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _BsmsControlStub extends ObjectImpl implements BsmsControl
{

  /**
   * Repository ID the reference reports through _ids.
   */
  static final String[] _ids_list =
  {
    "IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0"
  };

  public String[] _ids()
  {
    return _ids_list;
  }

  /**
   * Expected type handed to _servant_preinvoke, so a collocated servant can be cast to the
   * operations interface.
   */
  private static final Class _opsClass = BsmsControlOperations.class;

  // Service operations

  public int lockBsms (String parGroup, String keyOwner)
    throws BsmsParGrpNotAvailable,
           BsmsIsLocked
  {
    // The loop exits only by return or throw; the continue on a null ServantObject and the
    // swallowed RemarshalException both retry the whole call.
    while (true)
    {
      if (_is_local() == true)
      {
        // A null result means the servant can't be used locally right now, and the call starts
        // again from the top of the loop.
        ServantObject _so = _servant_preinvoke("lockBsms", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          return _self.lockBsms(parGroup, keyOwner);
        }
        finally
        {
          // Runs even if the servant throws, so every successful preinvoke is paired with a
          // postinvoke.
          _servant_postinvoke(_so);
        }
      }
      InputStream _input = null;
      try
      {
        // Passing true asks for a reply, so _invoke waits for the result instead of sending one
        // way.
        OutputStream _output = _request("lockBsms", true);
        _output.write_string(parGroup);
        _output.write_string(keyOwner);
        _input = _invoke(_output);
        // The key travels as an unsigned long but is read into a signed int, so a key of
        // 4294967295 comes back as -1.
        int _arg_ret = _input.read_ulong();
        return _arg_ret;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        // The exception ID is compared with each declared exception's ID in turn; the matching
        // helper then reads the exception's fields from the reply stream.
        if (_exception_id.equals(BsmsParGrpNotAvailableHelper.id()))
        {
          throw BsmsParGrpNotAvailableHelper.read(_exception.getInputStream());
        }
        if (_exception_id.equals(BsmsIsLockedHelper.id()))
        {
          throw BsmsIsLockedHelper.read(_exception.getInputStream());
        }
        // An ID matching neither declared exception is raised as the UNKNOWN system exception,
        // with the ID in its message.
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        // _input is still null if _request or _invoke threw, in which case _releaseReply is given
        // null.
        _releaseReply(_input);
      }
    }
  }

  public void unlockBsms (String parGroup, int bsmsKey)
    throws BsmsParGrpNotAvailable,
           BsmsIsLocked
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("unlockBsms", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          _self.unlockBsms(parGroup, bsmsKey);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
        // The local branch returns after the try so that postinvoke has already run.
        return;
      }
      InputStream _input = null;
      try
      {
        OutputStream _output = _request("unlockBsms", true);
        _output.write_string(parGroup);
        // Written as an unsigned long, matching how lockBsms reads the key.
        _output.write_ulong(bsmsKey);
        _input = _invoke(_output);
        return;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(BsmsParGrpNotAvailableHelper.id()))
        {
          throw BsmsParGrpNotAvailableHelper.read(_exception.getInputStream());
        }
        if (_exception_id.equals(BsmsIsLockedHelper.id()))
        {
          throw BsmsIsLockedHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

  public boolean isLocked (String parGroup, StringHolder keyOwner, IntHolder lockDuration)
    throws BsmsParGrpNotAvailable
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("isLocked", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          // Locally the caller's holders go straight to the servant, which fills them itself.
          return _self.isLocked(parGroup, keyOwner, lockDuration);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
      InputStream _input = null;
      try
      {
        OutputStream _output = _request("isLocked", true);
        _output.write_string(parGroup);
        _input = _invoke(_output);
        boolean _arg_ret = _input.read_boolean();
        // Reply fields are read in the order the server writes them: the boolean result, then
        // keyOwner, then lockDuration; both holders must be non-null because their value fields
        // are assigned.
        keyOwner.value = _input.read_string();
        lockDuration.value = _input.read_long();
        return _arg_ret;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(BsmsParGrpNotAvailableHelper.id()))
        {
          throw BsmsParGrpNotAvailableHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

  public void releaseBsms ()
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("releaseBsms", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          _self.releaseBsms();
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
        OutputStream _output = _request("releaseBsms", true);
        _input = _invoke(_output);
        return;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        // releaseBsms declares no user exceptions, so any ApplicationException ends as UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

  public BsmsPropertyExt[] getParameters (String[] parameters)
    throws BsmsParamNotAvailable
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("getParameters", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          return _self.getParameters(parameters);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
      InputStream _input = null;
      try
      {
        OutputStream _output = _request("getParameters", true);
        // The requested parameter names go out through the ID sequence helper, and the reply is
        // read back as a sequence of extended properties.
        BsmsParameterIDSeqHelper.write(_output, parameters);
        _input = _invoke(_output);
        BsmsPropertyExt[] _arg_ret = BsmsPropertyExtSeqHelper.read(_input);
        return _arg_ret;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(BsmsParamNotAvailableHelper.id()))
        {
          throw BsmsParamNotAvailableHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

  public void pushParameters (int bsmsKey, BsmsProperty[] parameters)
    throws BsmsParamNotAvailable,
           BsmsIsLocked
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("pushParameters", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          _self.pushParameters(bsmsKey, parameters);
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
        OutputStream _output = _request("pushParameters", true);
        // The key comes first and the property sequence second, so the server must read them in
        // that order.
        _output.write_ulong(bsmsKey);
        BsmsPropertySeqHelper.write(_output, parameters);
        _input = _invoke(_output);
        return;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(BsmsParamNotAvailableHelper.id()))
        {
          throw BsmsParamNotAvailableHelper.read(_exception.getInputStream());
        }
        if (_exception_id.equals(BsmsIsLockedHelper.id()))
        {
          throw BsmsIsLockedHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

  public void defineParameterGroup (String parGroup, String[] parameters)
    throws BsmsParGrpNotAvailable,
           BsmsParamNotAvailable
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("defineParameterGroup", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          _self.defineParameterGroup(parGroup, parameters);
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
        OutputStream _output = _request("defineParameterGroup", true);
        // The group name goes first, then the parameter IDs that make up the group.
        _output.write_string(parGroup);
        BsmsParameterIDSeqHelper.write(_output, parameters);
        _input = _invoke(_output);
        return;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(BsmsParGrpNotAvailableHelper.id()))
        {
          throw BsmsParGrpNotAvailableHelper.read(_exception.getInputStream());
        }
        if (_exception_id.equals(BsmsParamNotAvailableHelper.id()))
        {
          throw BsmsParamNotAvailableHelper.read(_exception.getInputStream());
        }
        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
      }
      finally
      {
        _releaseReply(_input);
      }
    }
  }

  public BsmsPropertyExt[] undefineParameterGroup (String parGroup)
    throws BsmsParGrpNotAvailable
  {
    while (true)
    {
      if (_is_local() == true)
      {
        ServantObject _so = _servant_preinvoke("undefineParameterGroup", _opsClass);
        if (_so == null) continue;
        BsmsControlOperations _self = (BsmsControlOperations) _so.servant;
        try
        {
          return _self.undefineParameterGroup(parGroup);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
      InputStream _input = null;
      try
      {
        OutputStream _output = _request("undefineParameterGroup", true);
        _output.write_string(parGroup);
        _input = _invoke(_output);
        // Unlike defineParameterGroup, removing a group returns a sequence of extended properties
        // read from the reply.
        BsmsPropertyExt[] _arg_ret = BsmsPropertyExtSeqHelper.read(_input);
        return _arg_ret;
      }
      catch (RemarshalException _exception) {}
      catch (ApplicationException _exception)
      {
        String _exception_id = _exception.getId();
        if (_exception_id.equals(BsmsParGrpNotAvailableHelper.id()))
        {
          throw BsmsParGrpNotAvailableHelper.read(_exception.getInputStream());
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
