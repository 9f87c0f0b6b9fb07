/*
 * Converts BsmsParGrpNotAvailable exceptions to and from CORBA streams and Any values, and
 * supplies their TypeCode. write emits the repository id followed by parGroup and statement, and
 * read checks that id and then reads the two strings in that same order. insert wraps the value in
 * a BsmsParGrpNotAvailableHolder. extract checks the TypeCode and then reuses a holder already in
 * an OpenORB Any or decodes the Any's stream. type builds the TypeCode once and caches it.
 */
package de.lorneno.nmr.sc.bsms;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class BsmsParGrpNotAvailableHelper {

    private static final boolean HAS_OPENORB;

    // OpenORB is optional; detect it at runtime
    static {
        boolean tmpHAS_OPENORB = false;
        try {
            // Only the presence of this class is probed; if it loads, extract takes the
            // holder-reuse path.
            Thread.currentThread().getContextClassLoader().loadClass("org.openorb.CORBA.Any");
            tmpHAS_OPENORB = true;
        }
        catch (ClassNotFoundException cnfe) {
        }
        HAS_OPENORB = tmpHAS_OPENORB;
    }

	private static final String _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsParGrpNotAvailable:1.0";

	public static void insert(Any a, de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable that) {
		a.insert_Streamable(new de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHolder(that));
	}

	public static de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable extract(Any a) {
		if (!a.type().equal(type())) {
			// An Any of any other type is rejected before its stream is read.
			throw new MARSHAL();
		}
		if (! HAS_OPENORB) {
			return read(a.create_input_stream());
		}
		if (a instanceof org.openorb.CORBA.Any) {
			final org.openorb.CORBA.Any oa = (org.openorb.CORBA.Any) a;
			try {
				final org.omg.CORBA.portable.Streamable st = oa.extract_Streamable();
				if (st instanceof de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHolder) {
					return ((de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailableHolder) st).value;
				}
			}
			catch (BAD_INV_ORDER ex) {
			}
			// Reached when the Any holds no holder of this type or extraction raised
			// BAD_INV_ORDER; the decoded value is cached back into the Any for later extracts.
			final BsmsParGrpNotAvailableHolder h_ = new BsmsParGrpNotAvailableHolder(read(a.create_input_stream()));
			oa.insert_Streamable(h_);
			return h_.value;
		}
		return read(a.create_input_stream());
	}

	private static TypeCode _tc = null;

	private static boolean _working = false;

	public static TypeCode type() {
		if (_tc == null) {
			// Locks on the TypeCode class, which the other exception helpers here also use, so
			// only one TypeCode build runs at a time.
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (_tc != null) return _tc;
				// _working is set only during the build below, so a nested call gets a recursive
				// placeholder rather than repeating the build.
				if (_working) return org.omg.CORBA.ORB.init().create_recursive_tc(id());
				_working = true;
				org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
				StructMember _members[] = new StructMember[2];
				_members[0] = new StructMember();
				_members[1] = new StructMember();
				_members[0].name = "parGroup";
				_members[0].type = orb.get_primitive_tc(TCKind.tk_string);
				_members[1].name = "statement";
				_members[1].type = orb.get_primitive_tc(TCKind.tk_string);
				_tc = orb.create_exception_tc(id(), "BsmsParGrpNotAvailable", _members);
				_working = false;
			}
		}
		return _tc;
	}

	public static String id() {
		return _id;
	}

	public static de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable read(org.omg.CORBA.portable.InputStream istream) {
		de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable new_one = new de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable();
		// A stream whose first string is not this repository id raises MARSHAL before either field
		// is read.
		if (!(istream.read_string()).equals(id())) throw new MARSHAL();
		new_one.parGroup = istream.read_string();
		new_one.statement = istream.read_string();
		return new_one;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable value) {
		ostream.write_string(id());
		ostream.write_string(value.parGroup);
		ostream.write_string(value.statement);
	}
}
