/*
 * A mutable box for an array of BsmsPropertyExt that implements Streamable; _read replaces the
 * array with a newly decoded one, _write sends the current array, and _type reports the alias
 * TypeCode, all through BsmsPropertyExtSeqHelper.
 */
package de.lorneno.nmr.sc.bsms.BsmsControlPackage;

public final class BsmsPropertyExtSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt value[] = null;

  public BsmsPropertyExtSeqHolder ()
  {
  }

  public BsmsPropertyExtSeqHolder (de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHelper.type ();
  }

}
