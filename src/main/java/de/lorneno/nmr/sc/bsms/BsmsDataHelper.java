/*
 * Converts BsmsData references for CORBA transport: to and from Any values, to and from portable
 * streams, and from generic references by narrowing. One lazily built interface TypeCode and the
 * repository id back every path, and remote references become _BsmsDataStub instances sharing the
 * original delegate.
 */
package de.lorneno.nmr.sc.bsms;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsData:1.0
//
public class BsmsDataHelper {

	/**
	 * Method:void insert(org.omg.CORBA.Any , BsmsData)
	 *
	 * Insert an BsmsData into an Any
	 *
	 * @param a
	 *            an Any object
	 * @param that
	 *            the BsmsData to insert
	 */
	public static void insert(final org.omg.CORBA.Any a, final BsmsData that) {
		a.insert_Object(that, type());
	}

	/**
	 * Method:BsmsData extract(org.omg.CORBA.Any)
	 *
	 * Extract an BsmsData from an Any
	 *
	 * @param a
	 *            an Any object
	 * @return the extracted BsmsData
	 */
	public static BsmsData extract(final org.omg.CORBA.Any a) {
		// A TypeCode other than BsmsData's gives MARSHAL, as does a BAD_PARAM from narrowing.
		if (!a.type().equal(type()))
			throw new org.omg.CORBA.MARSHAL();
		try {
			return narrow(a.extract_Object());
		} catch (final org.omg.CORBA.BAD_PARAM e) {
			throw new org.omg.CORBA.MARSHAL(e.getMessage());
		}
	}

	private static final String _id = "IDL:sc.nmr.lorneno.de/bsms/BsmsData:1.0";
	private static org.omg.CORBA.TypeCode _tc = null;

	public static org.omg.CORBA.TypeCode type() {
		// Built on first call with the singleton ORB and reused afterwards.
		if (_tc == null) {
			final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_tc = orb.create_interface_tc(id(), "BsmsData");
		}
		return _tc;
	}

	public static String id() {
		return _id;
	}

	public static BsmsData read(
			final org.omg.CORBA.portable.InputStream istream) {
		return (BsmsData) istream
				.read_Object(de.lorneno.nmr.sc.bsms._BsmsDataStub.class);
	}

	public static void write(final org.omg.CORBA.portable.OutputStream ostream,
			final BsmsData value) {
		ostream.write_Object((org.omg.CORBA.portable.ObjectImpl) value);
	}

	/**
	 * Null gives null, a BsmsData instance is cast, a reference passing _is_a (which may contact
	 * the remote object) is wrapped in a new stub, and others raise BAD_PARAM.
	 */
	public static BsmsData narrow(final org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof BsmsData)
			return (BsmsData) obj;
		else if (obj._is_a(id())) {
			final _BsmsDataStub stub = new _BsmsDataStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)
					._get_delegate());
			return stub;
		} else
			throw new org.omg.CORBA.BAD_PARAM();
	}

	/**
	 * No type check: any other non-null reference is wrapped in a stub.
	 */
	public static BsmsData unchecked_narrow(final org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof BsmsData)
			return (BsmsData) obj;
		else {
			final _BsmsDataStub stub = new _BsmsDataStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)
					._get_delegate());
			return stub;
		}
	}

}
