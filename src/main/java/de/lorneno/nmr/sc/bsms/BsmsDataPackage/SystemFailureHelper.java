/*
 * Marshals SystemFailure exceptions: write sends the repository ID and then request, error number
 * and message, read checks that ID before filling a fresh exception, and type builds a cached
 * exception TypeCode with the same three members. insert and extract go through
 * SystemFailureHolder, and under OpenORB extract reuses a decoded holder or stores one in the Any.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

public class SystemFailureHelper
{
  /**
   * Computed once when the class loads; gates the OpenORB cast in extract.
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

  private static final String  _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsData/SystemFailure:1.0";

  public static void insert (org.omg.CORBA.Any a, de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure that)
  {
    a.insert_Streamable(new de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHolder(that));
  }

  public static de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure extract (org.omg.CORBA.Any a)
  {
    // A TypeCode mismatch throws MARSHAL before anything is decoded.
    if (!a.type().equal(type())) throw new org.omg.CORBA.MARSHAL();
    // an OpenORB Any may already hold the value in a holder
    if(HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
      org.openorb.CORBA.Any o = (org.openorb.CORBA.Any)a;
      try {
        org.omg.CORBA.portable.Streamable s = o.extract_Streamable();
        if(s instanceof de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHolder) {
          return ((de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHolder)s).value;
        }
      } catch(org.omg.CORBA.BAD_INV_ORDER b) {}
      // Decodes once and stores the holder in the Any, so later extracts return the same exception
      // object.
      de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHolder h = new de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHolder(read(a.create_input_stream()));
      a.insert_Streamable(h);
      return h.value;
    }
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while type() builds the TypeCode, so a nested call in the same thread gets a recursive
   * TypeCode instead of recursing.
   */
  private static boolean __active = false;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Double-checked under the lock on the TypeCode class, which BsmsPropertyExtHelper also uses.
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // The member order here must match read and write: request, my_errno, errorMsg.
          _tcOf_members0 = de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequestHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "request",
            _tcOf_members0,
            null);
          // tk_long is the 32-bit CORBA long, which matches the Java int field.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[1] = new org.omg.CORBA.StructMember (
            "my_errno",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[2] = new org.omg.CORBA.StructMember (
            "errorMsg",
            _tcOf_members0,
            null);
          // An exception TypeCode, not a struct TypeCode, so it matches a user exception.
          __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailureHelper.id (), "SystemFailure", _members0);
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

  public static de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure read (org.omg.CORBA.portable.InputStream istream)
  {
    // The exception is created empty and then filled; an ID other than id() stops with MARSHAL
    // before any field is read.
    de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure value = new de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure ();
    // read and check the repository ID
    if (!istream.read_string ().equals (id ())) throw new org.omg.CORBA.MARSHAL ();
    value.request = de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequestHelper.read (istream);
    value.my_errno = istream.read_long ();
    value.errorMsg = istream.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure value)
  {
    // write the repository ID
    ostream.write_string (id ());
    de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequestHelper.write (ostream, value.request);
    ostream.write_long (value.my_errno);
    ostream.write_string (value.errorMsg);
  }

}
