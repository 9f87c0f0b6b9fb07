/*
 * Streamable wrapper that lets a BsmsIsLocked travel as an out argument or inside an Any,
 * delegating reading, writing and its TypeCode to BsmsIsLockedHelper.
 */
package de.lorneno.nmr.sc.bsms;

public final class BsmsIsLockedHolder implements org.omg.CORBA.portable.Streamable {

	public BsmsIsLocked value;

	public BsmsIsLockedHolder() {
	}

	public BsmsIsLockedHolder(final BsmsIsLocked initial) {
		value = initial;
	}

	public void _read(final org.omg.CORBA.portable.InputStream i) {
		value = BsmsIsLockedHelper.read(i);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream o) {
		BsmsIsLockedHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return BsmsIsLockedHelper.type();
	}
}
