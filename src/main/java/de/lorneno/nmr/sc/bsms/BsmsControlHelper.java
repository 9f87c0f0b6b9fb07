/*
 * Converts BsmsControl references for CORBA transport: into and out of Any values, to and from
 * portable streams, and from generic object references by narrowing. All paths share one interface
 * TypeCode and the repository id, and references arriving from elsewhere become _BsmsControlStub
 * instances sharing the original delegate.
 */
package de.lorneno.nmr.sc.bsms;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0
//
public class BsmsControlHelper {

	/**
	 * Method:void insert(org.omg.CORBA.Any , BsmsControl)
	 *
	 * Insert an BsmsControl into an Any
	 *
	 * @param a
	 *            an Any object
	 * @param that
	 *            the BsmsControl to insert
	 */
	public static void insert(final org.omg.CORBA.Any a, final BsmsControl that) {
		a.insert_Object(that, type());
	}

	/**
	 * Method:BsmsControl extract(org.omg.CORBA.Any)
	 *
	 * Extract an BsmsControl from an Any
	 *
	 * @param a
	 *            an Any object
	 * @return the extracted BsmsControl
	 */
	public static BsmsControl extract(final org.omg.CORBA.Any a) {
		// An Any of another type is rejected with MARSHAL, and a BAD_PARAM from narrowing is also
		// reported as MARSHAL.
		if (!a.type().equal(type()))
			throw new org.omg.CORBA.MARSHAL();
		try {
			return narrow(a.extract_Object());
		} catch (final org.omg.CORBA.BAD_PARAM e) {
			throw new org.omg.CORBA.MARSHAL(e.getMessage());
		}
	}

	private static final String _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0";
	private static org.omg.CORBA.TypeCode _tc = null;

	public static org.omg.CORBA.TypeCode type() {
		// Built on first call with the singleton ORB and reused afterwards.
		if (_tc == null) {
			final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_tc = orb.create_interface_tc(id(), "BsmsControl");
		}
		return _tc;
	}

	public static String id() {
		return _id;
	}

	public static BsmsControl read(
			final org.omg.CORBA.portable.InputStream istream) {
		return (BsmsControl) istream
				.read_Object(de.lorneno.nmr.sc.bsms._BsmsControlStub.class);
	}

	public static void write(final org.omg.CORBA.portable.OutputStream ostream,
			final BsmsControl value) {
		// The value must be an ObjectImpl, such as a stub, or the cast fails.
		ostream.write_Object((org.omg.CORBA.portable.ObjectImpl) value);
	}

	/**
	 * Null gives null, a BsmsControl is cast, a reference passing _is_a (possibly a remote call)
	 * gets a new stub sharing its delegate, and others get BAD_PARAM.
	 */
	public static BsmsControl narrow(final org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof BsmsControl)
			return (BsmsControl) obj;
		else if (obj._is_a(id())) {
			final _BsmsControlStub stub = new _BsmsControlStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)
					._get_delegate());
			return stub;
		} else
			throw new org.omg.CORBA.BAD_PARAM();
	}

	public static BsmsControl unchecked_narrow(final org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof BsmsControl)
			return (BsmsControl) obj;
		else {
			final _BsmsControlStub stub = new _BsmsControlStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)
					._get_delegate());
			return stub;
		}
	}

}
