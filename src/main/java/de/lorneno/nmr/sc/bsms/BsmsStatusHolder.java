/*
 * Streamable wrapper that carries a BsmsStatus reference as an out argument or inside an Any,
 * delegating reading, writing and its TypeCode to BsmsStatusHelper.
 */
package de.lorneno.nmr.sc.bsms;

public final class BsmsStatusHolder implements org.omg.CORBA.portable.Streamable {

	public BsmsStatus value;

	public BsmsStatusHolder() {
	}

	public BsmsStatusHolder(final BsmsStatus initial) {
		value = initial;
	}

	public void _read(final org.omg.CORBA.portable.InputStream i) {
		value = BsmsStatusHelper.read(i);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream o) {
		BsmsStatusHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return BsmsStatusHelper.type();
	}
}
