/*
 * A mutable box for a short array that implements Streamable; _read, _write and _type all go
 * through shortSeqHelper.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

public final class shortSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public short value[] = null;

  public shortSeqHolder ()
  {
  }

  public shortSeqHolder (short[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHelper.type ();
  }

}
