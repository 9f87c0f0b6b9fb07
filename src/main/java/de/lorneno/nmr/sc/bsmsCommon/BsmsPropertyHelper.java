/*
 * Converts BsmsProperty to and from Any values and portable streams, and builds its struct
 * typecode. The stream form is the parId string followed directly by the union as encoded by
 * BsmsValueTypeHelper, so read and write must keep that order. extract checks the typecode, then
 * reuses a holder already inside an OpenORB Any or decodes from the Any's input stream. The
 * typecode is built once on first use and nests the union's typecode.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public class BsmsPropertyHelper {

    /**
     * Set once, from whether OpenORB's Any class can be loaded; it only chooses between the holder
     * shortcut and plain decoding in extract.
     */
    private static final boolean HAS_OPENORB;

    static {
        boolean hasOpenORB = false;
        try {
            Thread.currentThread().getContextClassLoader().
                    loadClass("org.openorb.CORBA.Any");
            hasOpenORB = true;
        } catch (ClassNotFoundException e) {
        }
        HAS_OPENORB = hasOpenORB;
    }

    //--------------------------------------------------------------------------
    /**
     * Inserts an instance into an <code>Any</code>.
     */
    public static void insert(org.omg.CORBA.Any a, BsmsProperty t) {
        a.insert_Streamable(new BsmsPropertyHolder(t));
    }

    //--------------------------------------------------------------------------
    /**
     * Extracts a value from the given <code>Any</code>.
     */
    public static BsmsProperty extract(org.omg.CORBA.Any a) {
        // A mismatched typecode raises MARSHAL before anything is decoded.
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        if (HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
            org.openorb.CORBA.Any oa = (org.openorb.CORBA.Any) a;
            try {
                // A BsmsPropertyHolder already stored in the Any is returned without unmarshaling;
                // BAD_INV_ORDER, raised when no streamable is stored, falls through to decoding.
                org.omg.CORBA.portable.Streamable s = oa.extract_Streamable();
                if (s instanceof BsmsPropertyHolder) {
                    return ((BsmsPropertyHolder) s).value;
                }
            } catch (org.omg.CORBA.BAD_INV_ORDER e) {
            }
            BsmsPropertyHolder h =
                    new BsmsPropertyHolder(read(a.create_input_stream()));
            // The holder is stored back so the next extract on this Any skips decoding.
            oa.insert_Streamable(h);
            return h.value;
        }

        return read(a.create_input_stream());
    }

    //--------------------------------------------------------------------------
    /**
     * A reference to a typecode for this CORBA object.
     */
    private static org.omg.CORBA.TypeCode _tc = null;

    private static boolean _working = false;

    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_tc != null)
                    return _tc;
                // Reached only by the thread already building this typecode, through the reentrant
                // monitor; it gets a recursive placeholder for this id.
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember[] _members =
                        new org.omg.CORBA.StructMember[2];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "parId";
                _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "value";
                // BsmsValueTypeHelper.type() locks the same TypeCode.class monitor, so a nested
                // build of the union typecode runs under the lock this thread already holds.
                _members[1].type = BsmsValueTypeHelper.type();
                _tc = orb.create_struct_tc(id(), "BsmsProperty", _members);
                _working = false;
            }
        }
        return _tc;
    }

    //--------------------------------------------------------------------------
    public static String id() {
        return _id;
    }

    //--------------------------------------------------------------------------
    private static final String _id =
            "IDL:sc.nmr.lorneno.de/bsmsCommon/BsmsProperty:1.0";

    //--------------------------------------------------------------------------
    /**
     * Reads an instance from the given stream.
     */
    public static BsmsProperty read(org.omg.CORBA.portable.InputStream in) {
        BsmsProperty new_one = new BsmsProperty();

        new_one.parId = in.read_string();
        // The union is read straight after parId, with no length or separator between them, so its
        // bytes must follow immediately.
        new_one.value = BsmsValueTypeHelper.read(in);

        return new_one;
    }

    //--------------------------------------------------------------------------
    /**
     * Writes an instance to the given stream.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
                             BsmsProperty value) {
        out.write_string(value.parId);
        BsmsValueTypeHelper.write(out, value.value);
    }
}
