/*
 * Wraps a String array as a Streamable: reading, writing and the type code all go through
 * BsmsParameterIDSeqHelper, so the holder keeps only the current array.
 */
package de.lorneno.nmr.sc.bsms.BsmsControlPackage;

public final class BsmsParameterIDSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public String value[] = null;

  public BsmsParameterIDSeqHolder ()
  {
  }

  public BsmsParameterIDSeqHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = BsmsParameterIDSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    BsmsParameterIDSeqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return BsmsParameterIDSeqHelper.type ();
  }

}
