/*
 * Marshals FailedSystemRequest as its int value in an unsigned long and describes it with an enum
 * TypeCode whose names are listed in value order.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

public class FailedSystemRequestHelper
{
  private static final String  _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsData/FailedSystemRequest:1.0";

  public static void insert (org.omg.CORBA.Any a, de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest that)
  {
    // Sets the Any's type, writes the value to a scratch stream, then has the Any read it back, so
    // the Any holds the encoded form rather than a holder.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest extract (org.omg.CORBA.Any a)
  {
    if (!a.type().equal(type())) throw new org.omg.CORBA.MARSHAL();
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The names must stay in the order of the int constants, because the wire value is their
      // index.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequestHelper.id (), "FailedSystemRequest", new String[] { "OpenRequest", "ReadRequest", "WriteRequest"} );
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest read (org.omg.CORBA.portable.InputStream istream)
  {
    // A value outside 0 to 2 on the stream makes from_int throw BAD_OPERATION.
    return de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest.from_int (istream.read_ulong ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest value)
  {
    ostream.write_ulong (value.value ());
  }

}
