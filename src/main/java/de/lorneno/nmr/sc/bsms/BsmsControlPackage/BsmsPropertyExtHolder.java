/*
 * A mutable box for one BsmsPropertyExt that implements Streamable: _read replaces the value with
 * a newly decoded struct, _write sends the current one, and all three stream methods go through
 * BsmsPropertyExtHelper, whose insert places such a holder in an Any.
 */
package de.lorneno.nmr.sc.bsms.BsmsControlPackage;

public final class BsmsPropertyExtHolder implements org.omg.CORBA.portable.Streamable
{
  public de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt value = null;

  public BsmsPropertyExtHolder ()
  {
  }

  public BsmsPropertyExtHolder (de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHelper.type ();
  }

}
