/*
 * A mutable box for one FailedSystemRequest that implements Streamable; _read, _write and _type
 * all go through FailedSystemRequestHelper, which encodes the value as an unsigned long.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

public final class FailedSystemRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest value = null;

  public FailedSystemRequestHolder ()
  {
  }

  public FailedSystemRequestHolder (de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequestHelper.type ();
  }

}
