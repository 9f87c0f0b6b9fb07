/*
 * Converts BsmsIoError to and from CORBA Any values and portable streams, and builds its exception
 * typecode. insert wraps the value in a BsmsIoErrorHolder. extract checks the Any's typecode
 * against type(), then either reuses a holder already stored in an OpenORB Any or decodes the
 * value with read. read and write must keep the same field order: repository id string, then
 * statementId as a ulong, then the statement string. type() is built once on first use and is also
 * what the holder's _type() returns.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public class BsmsIoErrorHelper {

    /**
     * Set once at class initialization, from whether the context class loader can load OpenORB's
     * Any class; a missing class leaves it false, and extract then always decodes from the stream.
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
    public static void insert(org.omg.CORBA.Any a, BsmsIoError t) {
        a.insert_Streamable(new BsmsIoErrorHolder(t));
    }

    //--------------------------------------------------------------------------
    /**
     * Extracts a value from the given <code>Any</code>.
     */
    public static BsmsIoError extract(org.omg.CORBA.Any a) {
        // An Any of any other typecode fails with MARSHAL before any bytes are read.
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        if (HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
            org.openorb.CORBA.Any oa = (org.openorb.CORBA.Any) a;
            try {
                // If the Any already holds a BsmsIoErrorHolder, its value is returned without
                // unmarshaling; BAD_INV_ORDER from an Any with no stored streamable is swallowed
                // and falls through to decoding.
                org.omg.CORBA.portable.Streamable s = oa.extract_Streamable();
                if (s instanceof BsmsIoErrorHolder) {
                    return ((BsmsIoErrorHolder) s).value;
                }
            } catch (org.omg.CORBA.BAD_INV_ORDER e) {
            }
            BsmsIoErrorHolder h =
                    new BsmsIoErrorHolder(read(a.create_input_stream()));
            // The decoded holder is stored back into the Any, so a later extract can take the
            // shortcut above.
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
                // The monitor is reentrant, so only the thread already building this typecode gets
                // here; it receives a recursive typecode for this id instead of starting a second
                // build.
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.StructMember[] _members =
                        new org.omg.CORBA.StructMember[2];
                _members[0] = new org.omg.CORBA.StructMember();
                _members[0].name = "statementId";
                // Declared as an unsigned long but held in a Java int, so values above 2147483647
                // appear negative (4294967295 reads as -1).
                _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                _members[1] = new org.omg.CORBA.StructMember();
                _members[1].name = "statement";
                _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                _tc = orb.create_exception_tc(id(), "BsmsIoError", _members);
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
            "IDL:sc.nmr.lorneno.de/bsmsCommon/BsmsIoError:1.0";

    //--------------------------------------------------------------------------
    /**
     * Reads an instance from the given stream.
     */
    public static BsmsIoError read(org.omg.CORBA.portable.InputStream in) {
        BsmsIoError new_one = new BsmsIoError();

        // The encoded exception begins with its repository id; a different id means the stream
        // holds another exception, and MARSHAL is thrown.
        if (!in.read_string().equals(id())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        new_one.statementId = in.read_ulong();
        new_one.statement = in.read_string();

        return new_one;
    }

    //--------------------------------------------------------------------------
    /**
     * Writes an instance to the given stream.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
                             BsmsIoError value) {
        out.write_string(id());
        out.write_ulong(value.statementId);
        out.write_string(value.statement);
    }
}
