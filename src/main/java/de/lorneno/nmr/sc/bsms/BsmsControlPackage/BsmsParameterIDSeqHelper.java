/*
 * Converts an unbounded sequence of strings between Java String arrays and CORBA streams or Any
 * values. insert wraps the array in a holder. extract checks the Any's typecode against type(),
 * then either returns a holder that an OpenORB Any already carries or reads the sequence from the
 * Any's stream. read and write share one wire layout: a ulong count followed by that many strings.
 */
package de.lorneno.nmr.sc.bsms.BsmsControlPackage;

/**
 * Marshals BsmsParameterIDSeq, an unbounded sequence of strings holding parameter ids.
 */
public class BsmsParameterIDSeqHelper
{
  /**
   * Fixed once at class initialisation. extract tests it before the instanceof check, so the
   * OpenORB type is consulted only when the probe found it.
   */
  private static final boolean HAS_OPENORB;
  // detect whether OpenORB is available on the class path
  static {
    boolean hasopenorb = false;
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // Throws ClassNotFoundException when the class is absent, which leaves the flag false.
      cl.loadClass("org.openorb.CORBA.Any");
      hasopenorb = true;
    } catch( ClassNotFoundException c ) {}
    HAS_OPENORB = hasopenorb;
  }

  private static final String  _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsControl/BsmsParameterIDSeq:1.0";

  public static void insert (org.omg.CORBA.Any a, String[] that)
  {
    a.insert_Streamable(new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHolder(that));
  }

  public static String[] extract (org.omg.CORBA.Any a)
  {
    if (!a.type().equal(type())) throw new org.omg.CORBA.MARSHAL();
    // an OpenORB Any may already hold the value in a holder
    if(HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
      org.openorb.CORBA.Any o = (org.openorb.CORBA.Any)a;
      try {
        // May throw BAD_INV_ORDER, which is caught below so that the value is read from the stream
        // instead.
        org.omg.CORBA.portable.Streamable s = o.extract_Streamable();
        if(s instanceof de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHolder) {
          return ((de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHolder)s).value;
        }
      } catch(org.omg.CORBA.BAD_INV_ORDER b) {}
      de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHolder h = new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHolder(read(a.create_input_stream()));
      // Stores the decoded holder back, so a later extract on the same Any returns it at the
      // holder check without decoding again.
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
      // Bound 0 means the sequence and its strings have no length limit.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsParameterIDSeqHelper.id (), "BsmsParameterIDSeq", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().create_string_tc (0)));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static String[] read (org.omg.CORBA.portable.InputStream istream)
  {
    String value[] = null;
    // The ulong count is held in an int. For example, 2 followed by two strings yields a
    // two-element array, and 0 yields an empty array.
    int _len0 = istream.read_ulong ();
    value = new String[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = istream.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String[] value)
  {
    // Length first, then each string; a null array or element throws.
    ostream.write_ulong (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      ostream.write_string (value[_i0]);
  }

}
