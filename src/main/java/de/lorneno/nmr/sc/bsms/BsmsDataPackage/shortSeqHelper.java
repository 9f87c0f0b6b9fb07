/*
 * Marshals short arrays as length-prefixed sequences: write sends the count as an unsigned long
 * and then all elements in one bulk call, and read allocates an array of that size and fills it in
 * bulk. type() describes it as an alias of an unbounded short sequence. insert and extract wrap
 * the array in shortSeqHolder, and under OpenORB extract caches the decoded holder in the Any.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

public class shortSeqHelper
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

  private static final String  _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsData/shortSeq:1.0";

  public static void insert (org.omg.CORBA.Any a, short[] that)
  {
    a.insert_Streamable(new de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder(that));
  }

  public static short[] extract (org.omg.CORBA.Any a)
  {
    // A TypeCode mismatch throws MARSHAL before anything is decoded.
    if (!a.type().equal(type())) throw new org.omg.CORBA.MARSHAL();
    // an OpenORB Any may already hold the value in a holder
    if(HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
      org.openorb.CORBA.Any o = (org.openorb.CORBA.Any)a;
      try {
        org.omg.CORBA.portable.Streamable s = o.extract_Streamable();
        if(s instanceof de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder) {
          return ((de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder)s).value;
        }
      } catch(org.omg.CORBA.BAD_INV_ORDER b) {}
      // Decodes once and stores the holder back, so later extracts return the same array.
      de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder h = new de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder(shortSeqHelper.read(a.create_input_stream()));
      a.insert_Streamable(h);
      return h.value;
    }
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Built lazily with no lock, so simultaneous first calls may each create a TypeCode; bound 0
      // means unbounded.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHelper.id (), "shortSeq", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short)));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static short[] read (org.omg.CORBA.portable.InputStream istream)
  {
    short value[] = null;
    // A count above Integer.MAX_VALUE arrives negative and the allocation throws; 0 gives an empty
    // array.
    int _len0 = istream.read_ulong ();
    value = new short[_len0];
    // One bulk read fills the whole array instead of reading element by element.
    istream.read_short_array (value, 0, value.length);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, short[] value)
  {
    // Example: {1, 2, 3} writes 3 and then three shorts.
    ostream.write_ulong (value.length);
    ostream.write_short_array (value, 0, value.length);
  }

}
