/*
 * Converts BsmsProperty arrays, the BsmsPropertySeq IDL sequence, to and from Any values and
 * streams. On the wire a sequence is a ulong element count followed by each element in
 * BsmsPropertyHelper's encoding. read allocates an array of that count and fills it in order.
 * extract uses the same typecode check and OpenORB holder shortcut as the other helpers.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public class BsmsPropertySeqHelper {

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
    public static void insert(org.omg.CORBA.Any a, BsmsProperty[] t) {
        a.insert_Streamable(new BsmsPropertySeqHolder(t));
    }

    //--------------------------------------------------------------------------
    /**
     * Extracts a value from the given <code>Any</code>.
     */
    public static BsmsProperty[] extract(org.omg.CORBA.Any a) {
        // A typecode other than this alias makes extraction fail with MARSHAL.
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        if (HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
            org.openorb.CORBA.Any oa = (org.openorb.CORBA.Any) a;
            try {
                // Reuses a stored BsmsPropertySeqHolder if there is one; otherwise the array is
                // decoded and its holder is stored back into the Any.
                org.omg.CORBA.portable.Streamable s = oa.extract_Streamable();
                if (s instanceof BsmsPropertySeqHolder) {
                    return ((BsmsPropertySeqHolder) s).value;
                }
            } catch (org.omg.CORBA.BAD_INV_ORDER e) {
            }
            BsmsPropertySeqHolder h =
                    new BsmsPropertySeqHolder(read(a.create_input_stream()));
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


    /**
     * Built lazily without a lock or _working flag, as an alias named BsmsPropertySeq over a
     * sequence of BsmsProperty structs.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();

            // A bound of 0 makes this an unbounded sequence typecode.
            _tc = orb.create_alias_tc(id(), "BsmsPropertySeq",
                    orb.create_sequence_tc(0, BsmsPropertyHelper.type()));
        }
        return _tc;
    }

    //--------------------------------------------------------------------------
    public static String id() {
        return _id;
    }

    //--------------------------------------------------------------------------
    private static final String _id =
            "IDL:sc.nmr.lorneno.de/bsmsCommon/BsmsPropertySeq:1.0";

    //--------------------------------------------------------------------------
    /**
     * Reads an instance from the given stream.
     */
    public static BsmsProperty[] read(org.omg.CORBA.portable.InputStream in) {
        // The count is an unsigned long held in an int. An empty sequence gives a zero-length
        // array, not null, and a count above 2147483647 turns negative, so the allocation throws
        // NegativeArraySizeException.
        int size = in.read_ulong();
        BsmsProperty[] new_one = new BsmsProperty[size];
        for (int i = 0; i < new_one.length; i++) {
            new_one[i] = BsmsPropertyHelper.read(in);
        }

        return new_one;
    }

    //--------------------------------------------------------------------------
    /**
     * Writes an instance to the given stream.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
                             BsmsProperty[] value) {
        // The length prefix comes first: for example, two properties write 2, then both structs
        // back to back.
        out.write_ulong(value.length);
        for (int i = 0; i < value.length; i++) {
            BsmsPropertyHelper.write(out, value[i]);
        }
    }
}
