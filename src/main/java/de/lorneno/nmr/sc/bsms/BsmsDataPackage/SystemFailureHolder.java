/*
 * A mutable box for one SystemFailure that implements Streamable; _read, _write and _type all go
 * through SystemFailureHelper, so the repository ID is written and checked with the fields.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

public final class SystemFailureHolder implements org.omg.CORBA.portable.Streamable
{
  public de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure value = null;

  public SystemFailureHolder ()
  {
  }

  public SystemFailureHolder (de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHelper.type ();
  }

}
