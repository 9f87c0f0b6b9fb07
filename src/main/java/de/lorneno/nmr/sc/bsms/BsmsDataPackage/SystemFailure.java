/*
 * A user exception that records which request failed, an error number and a message; each
 * constructor passes SystemFailureHelper's repository ID to the superclass as the exception
 * message.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

public final class SystemFailure extends org.omg.CORBA.UserException
{
  public de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest request = null;
  public int my_errno = (int)0;
  public String errorMsg = null;

  public SystemFailure ()
  {
    super(SystemFailureHelper.id());
  } // ctor

  public SystemFailure (de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest _request, int __my_errno, String _errorMsg)
  {
    super(SystemFailureHelper.id());
    request = _request;
    my_errno = __my_errno;
    errorMsg = _errorMsg;
  } // ctor

  public SystemFailure (String $reason, de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest _request, int __my_errno, String _errorMsg)
  {
    // The reason follows the ID after one space, for example the ID, a space, then "timeout".
    super(SystemFailureHelper.id() + " " + $reason);
    request = _request;
    my_errno = __my_errno;
    errorMsg = _errorMsg;
  } // ctor

} // class SystemFailure
