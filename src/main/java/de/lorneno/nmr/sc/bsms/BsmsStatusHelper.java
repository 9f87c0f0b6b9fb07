/*
 * Converts BsmsStatus object references to and from CORBA streams and Any values, and narrows
 * generic references to BsmsStatus. A reference that is not already a BsmsStatus is wrapped in a
 * new _BsmsStatusStub that shares the original reference's delegate. The TypeCode is an interface
 * TypeCode with no members, built on first use.
 */
package de.lorneno.nmr.sc.bsms;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;

public class BsmsStatusHelper {

	private static final String _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsStatus:1.0";

	public static void insert(Any a, de.lorneno.nmr.sc.bsms.BsmsStatus that) {
		a.insert_Object(that, type());
	}

	public static de.lorneno.nmr.sc.bsms.BsmsStatus extract(Any a) {
		if (a.type().equal(type())) {
			try {
				return narrow(a.extract_Object());
			}
			catch (BAD_PARAM ex) {
				// A reference that fails narrowing surfaces as MARSHAL, keeping the BAD_PARAM
				// message.
				throw new MARSHAL(ex.getMessage());
			}
		} else throw new MARSHAL();
	}

	private static TypeCode _tc = null;

	public static TypeCode type() {
		if (_tc == null) {
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_tc = orb.create_interface_tc(id(), "BsmsStatus");
		}
		return _tc;
	}

	public static String id() {
		return _id;
	}

	public static de.lorneno.nmr.sc.bsms.BsmsStatus read(org.omg.CORBA.portable.InputStream _in) {
		return (de.lorneno.nmr.sc.bsms.BsmsStatus) _in.read_Object(de.lorneno.nmr.sc.bsms._BsmsStatusStub.class);
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, de.lorneno.nmr.sc.bsms.BsmsStatus _s) {
		_out.write_Object((org.omg.CORBA.portable.ObjectImpl) _s);
	}

	public static BsmsStatus narrow(org.omg.CORBA.Object obj) {
		if (obj == null) return null;
		else if (obj instanceof BsmsStatus) return (BsmsStatus) obj;
		else if (obj._is_a(id())) {
			_BsmsStatusStub stub = new _BsmsStatusStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
			return stub;
		} else throw new org.omg.CORBA.BAD_PARAM();
	}

	public static BsmsStatus unchecked_narrow(org.omg.CORBA.Object obj) {
		if (obj == null) return null;
		else if (obj instanceof BsmsStatus) return (BsmsStatus) obj;
		else {
			// Skips the _is_a test, so any non-null reference becomes a stub without a type check.
			_BsmsStatusStub stub = new _BsmsStatusStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
			return stub;
		}
	}
}
