/*
 * Marshals BsmsPropertyExt arrays as length-prefixed sequences: write sends the count as an
 * unsigned long followed by each element through BsmsPropertyExtHelper, and read mirrors this.
 * type() describes the array as an alias of an unbounded sequence of the struct TypeCode. insert
 * and extract use BsmsPropertyExtSeqHolder the same way the element helper uses its holder, and
 * the OpenORB probe decides whether extract caches a decoded holder in the Any.
 */
package de.lorneno.nmr.sc.bsms.BsmsControlPackage;

public class BsmsPropertyExtSeqHelper
{
  private static final boolean HAS_OPENORB;
  // detect whether OpenORB is available on the class path
  static {
    boolean hasopenorb = false;
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      cl.loadClass("org.openorb.CORBA.Any");
      hasopenorb = true;
    } catch( ClassNotFoundException c ) {}
    HAS_OPENORB = hasopenorb;
  }

  private static final String  _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsControl/BsmsPropertyExtSeq:1.0";

  public static void insert (org.omg.CORBA.Any a, de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[] that)
  {
    a.insert_Streamable(new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHolder(that));
  }

  public static de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[] extract (org.omg.CORBA.Any a)
  {
    // A TypeCode mismatch throws MARSHAL before anything is decoded.
    if (!a.type().equal(type())) throw new org.omg.CORBA.MARSHAL();
    // an OpenORB Any may already hold the value in a holder
    if(HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
      org.openorb.CORBA.Any o = (org.openorb.CORBA.Any)a;
      try {
        org.omg.CORBA.portable.Streamable s = o.extract_Streamable();
        if(s instanceof de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHolder) {
          return ((de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHolder)s).value;
        }
      } catch(org.omg.CORBA.BAD_INV_ORDER b) {}
      // Decodes once and stores the holder back in the Any, so later extracts return the same
      // array.
      de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHolder h = new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHolder(read(a.create_input_stream()));
      a.insert_Streamable(h);
      return h.value;
    }
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Built lazily with no lock or recursion guard, so simultaneous first calls may each build a
   * TypeCode and the last assignment stays.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // A bound of 0 makes the sequence unbounded; the element TypeCode comes from
      // BsmsPropertyExtHelper.type().
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtSeqHelper.id (), "BsmsPropertyExtSeq", org.omg.CORBA.ORB.init ().create_sequence_tc (0, de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHelper.type ()));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[] read (org.omg.CORBA.portable.InputStream istream)
  {
    de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt value[] = null;
    // read_ulong yields a Java int, so a count above Integer.MAX_VALUE arrives negative and
    // allocating the array throws NegativeArraySizeException; a count of 0 gives an empty array.
    int _len0 = istream.read_ulong ();
    value = new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[] value)
  {
    // Example: a two-element array writes 2 and then two complete structs, each with six fields.
    ostream.write_ulong (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHelper.write (ostream, value[_i0]);
  }

}
