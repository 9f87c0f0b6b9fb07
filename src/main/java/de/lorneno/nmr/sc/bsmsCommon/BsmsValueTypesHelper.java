package de.lorneno.nmr.sc.bsmsCommon;

/**
 * Marshalling helper for the BsmsValueTypes enum, sent as its ulong value.
 */
public class BsmsValueTypesHelper {

    //--------------------------------------------------------------------------
    /**
     * Inserts an instance into an <code>Any</code>. The value is written to a stream and read back
     * into the Any with this typecode, as there is no holder for the enum.
     */
    public static void insert(org.omg.CORBA.Any a, BsmsValueTypes t) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, t);
        // read_value also sets the typecode, so the Any's type and contents agree.
        a.read_value(out.create_input_stream(), type());
    }

    //--------------------------------------------------------------------------
    /**
     * Extracts a value from the given <code>Any</code>.
     */
    public static BsmsValueTypes extract(org.omg.CORBA.Any a) {
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }
        // Decoding goes through read(), so a value outside 0 to 6 throws here too.
        return read(a.create_input_stream());
    }

    //--------------------------------------------------------------------------
    /**
     * A reference to a typecode for this CORBA object.
     */
    private static org.omg.CORBA.TypeCode _tc = null;

    /**
     * Lazily created without a lock; concurrent first calls may each build an equal typecode.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            // Member names in the order of their wire values 0 to 6.
            String[] members = new String[] {
                    "ValueEmpty", "ValueLong", "ValueUsLong", "ValueFloat",
                    "ValueDouble", "ValueString", "ValueBoolean"};
            // The position of each name is its wire value. Reordering or inserting names changes
            // what read() and write() mean.
            _tc = org.omg.CORBA.ORB.init().create_enum_tc(id(), "BsmsValueTypes", members);
        }
        return _tc;
    }

    //--------------------------------------------------------------------------
    public static String id() {
        return _id;
    }

    //--------------------------------------------------------------------------
    private static final String _id =
            "IDL:sc.nmr.lorneno.de/bsmsCommon/BsmsValueTypes:1.0";

    //--------------------------------------------------------------------------
    /**
     * Reads an instance from the given stream. A value outside 0 to 6 throws BAD_OPERATION.
     */
    public static BsmsValueTypes read(org.omg.CORBA.portable.InputStream in) {
        // read_ulong returns an int. A value above Integer.MAX_VALUE arrives negative and so is
        // out of range too.
        return BsmsValueTypes.from_int(in.read_ulong());
    }

    //--------------------------------------------------------------------------
    /**
     * Writes an instance to the given stream.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
                             BsmsValueTypes value) {
        // Values 0 to 6 encode the same as signed or unsigned.
        out.write_ulong(value.value());
    }
}
