/*
 * Marshals BsmsPropertyExt values: read and write stream the six fields in one fixed order, type
 * builds and caches the struct TypeCode, and insert and extract move values into and out of an
 * Any. Insert wraps the value in a BsmsPropertyExtHolder. Extract first compares the Any's
 * TypeCode with type(); under OpenORB it then reuses a holder or stores one, so a later extract
 * can skip decoding. The static OpenORB probe runs once when the class loads and picks which
 * extract path applies.
 */
package de.lorneno.nmr.sc.bsms.BsmsControlPackage;

public class BsmsPropertyExtHelper
{
  /**
   * Set once by the static block: true when the context class loader can load the OpenORB Any
   * class; extract tests it before the instanceof check, so the OpenORB type is not touched when
   * the probe failed.
   */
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

  /**
   * Repository ID returned by id(); type() also uses it to name the recursive TypeCode it hands to
   * nested calls.
   */
  private static final String  _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsControl/BsmsPropertyExt:1.0";

  public static void insert (org.omg.CORBA.Any a, de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt that)
  {
    a.insert_Streamable(new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHolder(that));
  }

  /**
   * Throws MARSHAL when the Any's TypeCode differs from type(); otherwise returns the struct held
   * in the Any or decoded from its stream.
   */
  public static de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt extract (org.omg.CORBA.Any a)
  {
    if (!a.type().equal(type())) throw new org.omg.CORBA.MARSHAL();
    // an OpenORB Any may already hold the value in a holder
    if(HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
      org.openorb.CORBA.Any o = (org.openorb.CORBA.Any)a;
      // BAD_INV_ORDER from extract_Streamable is caught so control falls through to decoding the
      // stream.
      try {
        org.omg.CORBA.portable.Streamable s = o.extract_Streamable();
        if(s instanceof de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHolder) {
          return ((de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHolder)s).value;
        }
      } catch(org.omg.CORBA.BAD_INV_ORDER b) {}
      // Decodes once and puts the holder back into the Any, so the holder check above returns this
      // same object on the next extract.
      de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHolder h = new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHolder(read(a.create_input_stream()));
      a.insert_Streamable(h);
      return h.value;
    }
    return read(a.create_input_stream());
  }

  /**
   * Built lazily by type() and stays null until the first full build finishes.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while type() builds the struct, so a nested call for this type in the same thread gets a
   * recursive TypeCode instead of recursing without end.
   */
  private static boolean __active = false;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The outer test skips the lock once the TypeCode is cached; the inner test stops a second
    // thread that waited on the lock from building it again.
    if (__typeCode == null)
    {
      // The lock is the TypeCode class itself, which SystemFailureHelper also uses, so these
      // builds run one at a time; a nested call in the same thread re-enters the lock.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // The members must be in the same order that read and write use, or the TypeCode will
          // not describe the bytes on the wire.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[0] = new org.omg.CORBA.StructMember (
            "parId",
            _tcOf_members0,
            null);
          _tcOf_members0 = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.type ();
          _members0[1] = new org.omg.CORBA.StructMember (
            "value",
            _tcOf_members0,
            null);
          _tcOf_members0 = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.type ();
          _members0[2] = new org.omg.CORBA.StructMember (
            "min",
            _tcOf_members0,
            null);
          _tcOf_members0 = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.type ();
          _members0[3] = new org.omg.CORBA.StructMember (
            "max",
            _tcOf_members0,
            null);
          _tcOf_members0 = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.type ();
          _members0[4] = new org.omg.CORBA.StructMember (
            "stepSize",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[5] = new org.omg.CORBA.StructMember (
            "format",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExtHelper.id (), "BsmsPropertyExt", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Fills a fresh struct field by field in declaration order; each BsmsValueType is decoded by its
   * own helper.
   */
  public static de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt read (org.omg.CORBA.portable.InputStream istream)
  {
    de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt value = new de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt ();
    value.parId = istream.read_string ();
    value.value = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.read (istream);
    value.min = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.read (istream);
    value.max = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.read (istream);
    value.stepSize = de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.read (istream);
    value.format = istream.read_string ();
    return value;
  }

  /**
   * Writes fields in exactly the order read consumes them: parId, value, min, max, stepSize,
   * format.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt value)
  {
    ostream.write_string (value.parId);
    de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.write (ostream, value.value);
    de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.write (ostream, value.min);
    de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.write (ostream, value.max);
    de.lorneno.nmr.sc.bsmsCommon.BsmsValueTypeHelper.write (ostream, value.stepSize);
    ostream.write_string (value.format);
  }

}
