/*
 * Converts BsmsValueType unions to and from Any values and portable streams, and builds the union
 * typecode. The stream form is the discriminator, written by BsmsValueTypesHelper, followed only
 * by the field that matches it. read and write pick that field by comparing discriminator codes in
 * the same order, so a new kind has to be added to both chains and to the union members in type().
 * extract checks the typecode, then uses the OpenORB holder shortcut when that ORB is present. The
 * typecode is built lazily under the TypeCode.class monitor that the struct and exception helpers
 * also use.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public class BsmsValueTypeHelper {

    /**
     * Decided once at class initialization by trying to load OpenORB's Any class; false simply
     * routes extract through plain stream decoding.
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
    public static void insert(org.omg.CORBA.Any a, BsmsValueType t) {
        a.insert_Streamable(new BsmsValueTypeHolder(t));
    }

    //--------------------------------------------------------------------------
    /**
     * Extracts a value from the given <code>Any</code>.
     */
    public static BsmsValueType extract(org.omg.CORBA.Any a) {
        // MARSHAL is thrown for an Any whose typecode is not this union.
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }

        if (HAS_OPENORB && a instanceof org.openorb.CORBA.Any) {
            org.openorb.CORBA.Any oa = (org.openorb.CORBA.Any) a;
            try {
                // A BsmsValueTypeHolder already inside the Any is returned as is; when no
                // streamable is stored, the BAD_INV_ORDER is swallowed and the union is decoded
                // instead.
                org.omg.CORBA.portable.Streamable s = oa.extract_Streamable();
                if (s instanceof BsmsValueTypeHolder) {
                    return ((BsmsValueTypeHolder) s).value;
                }
            } catch (org.omg.CORBA.BAD_INV_ORDER e) {
            }
            BsmsValueTypeHolder h =
                    new BsmsValueTypeHolder(read(a.create_input_stream()));
            // Storing the decoded holder back lets a later extract on the same Any skip decoding.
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
                // Only the building thread can reach this through the reentrant monitor; it gets a
                // recursive typecode for this id instead of a second build.
                if (_working)
                    return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                _working = true;
                org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                org.omg.CORBA.UnionMember[] _members =
                        new org.omg.CORBA.UnionMember[6];
                org.omg.CORBA.Any label;
                // A new Any is created before each member, so each label holds its own
                // discriminator value.
                label = orb.create_any();
                BsmsValueTypesHelper.insert(label, BsmsValueTypes.ValueLong);
                _members[0] = new org.omg.CORBA.UnionMember();
                _members[0].name = "LongVal";
                _members[0].label = label;
                // LongVal maps to tk_long and UsLongVal to tk_ulong; Java carries both in an int.
                _members[0].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                label = orb.create_any();
                BsmsValueTypesHelper.insert(label, BsmsValueTypes.ValueUsLong);
                _members[1] = new org.omg.CORBA.UnionMember();
                _members[1].name = "UsLongVal";
                _members[1].label = label;
                _members[1].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                label = orb.create_any();
                BsmsValueTypesHelper.insert(label, BsmsValueTypes.ValueFloat);
                _members[2] = new org.omg.CORBA.UnionMember();
                _members[2].name = "FloatVal";
                _members[2].label = label;
                _members[2].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_float);
                label = orb.create_any();
                BsmsValueTypesHelper.insert(label, BsmsValueTypes.ValueDouble);
                _members[3] = new org.omg.CORBA.UnionMember();
                _members[3].name = "DoubleVal";
                _members[3].label = label;
                _members[3].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
                label = orb.create_any();
                BsmsValueTypesHelper.insert(label, BsmsValueTypes.ValueString);
                _members[4] = new org.omg.CORBA.UnionMember();
                _members[4].name = "StringVal";
                _members[4].label = label;
                _members[4].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                label = orb.create_any();
                BsmsValueTypesHelper.insert(label, BsmsValueTypes.ValueBoolean);
                _members[5] = new org.omg.CORBA.UnionMember();
                _members[5].name = "BooleanVal";
                _members[5].label = label;
                _members[5].type = orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                // The discriminator typecode comes from BsmsValueTypesHelper, so every label above
                // is a value of that enum.
                _tc = orb.create_union_tc(id(), "BsmsValueType",
                        BsmsValueTypesHelper.type(), _members);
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
            "IDL:sc.nmr.lorneno.de/bsmsCommon/BsmsValueType:1.0";

    //--------------------------------------------------------------------------
    /**
     * Reads an instance from the given stream.
     */
    public static BsmsValueType read(org.omg.CORBA.portable.InputStream in) {
        BsmsValueType new_one = new BsmsValueType();

        // The discriminator is read first, and its code decides the single field read after it.
        new_one.__d = BsmsValueTypesHelper.read(in);
        // Trace: a ValueDouble discriminator (code 4) fails the first three tests and reads one
        // double into dVal; all other fields keep their Java defaults.
        if (new_one.__d.value() == BsmsValueTypes._ValueLong) {
            new_one.lVal = in.read_long();
        } else if (new_one.__d.value() == BsmsValueTypes._ValueUsLong) {
            new_one.lValu = in.read_ulong();
        } else if (new_one.__d.value() == BsmsValueTypes._ValueFloat) {
            new_one.fVal = in.read_float();
        } else if (new_one.__d.value() == BsmsValueTypes._ValueDouble) {
            new_one.dVal = in.read_double();
        } else if (new_one.__d.value() == BsmsValueTypes._ValueString) {
            new_one.sVal = in.read_string();
        } else if (new_one.__d.value() == BsmsValueTypes._ValueBoolean) {
            new_one.bVal = in.read_boolean();
        }

        // For ValueEmpty, or a code that matches none of the tests, nothing more is read, and all
        // value fields stay at their Java defaults.
        return new_one;
    }

    //--------------------------------------------------------------------------
    /**
     * Writes an instance to the given stream.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
                             BsmsValueType value) {

        // The discriminator is written even for ValueEmpty, which then writes no body; for
        // example, a union set with BooleanVal(true) writes the ValueBoolean discriminator and
        // then one boolean.
        BsmsValueTypesHelper.write(out, value.__d);
        if (value.__d.value() == BsmsValueTypes._ValueLong) {
            out.write_long(value.lVal);
        } else if (value.__d.value() == BsmsValueTypes._ValueUsLong) {
            out.write_ulong(value.lValu);
        } else if (value.__d.value() == BsmsValueTypes._ValueFloat) {
            out.write_float(value.fVal);
        } else if (value.__d.value() == BsmsValueTypes._ValueDouble) {
            out.write_double(value.dVal);
        } else if (value.__d.value() == BsmsValueTypes._ValueString) {
            out.write_string(value.sVal);
        } else if (value.__d.value() == BsmsValueTypes._ValueBoolean) {
            out.write_boolean(value.bVal);
        }
    }
}
