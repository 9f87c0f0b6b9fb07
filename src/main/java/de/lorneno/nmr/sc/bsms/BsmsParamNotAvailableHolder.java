/*
 * Streamable wrapper that lets a BsmsParamNotAvailable travel as an out argument or inside an Any,
 * with reading, writing and its TypeCode all handled by BsmsParamNotAvailableHelper.
 */
package de.lorneno.nmr.sc.bsms;

public final class BsmsParamNotAvailableHolder implements org.omg.CORBA.portable.Streamable {

	public BsmsParamNotAvailable value;

	public BsmsParamNotAvailableHolder() {
	}

	public BsmsParamNotAvailableHolder(final BsmsParamNotAvailable initial) {
		value = initial;
	}

	public void _read(final org.omg.CORBA.portable.InputStream i) {
		value = BsmsParamNotAvailableHelper.read(i);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream o) {
		BsmsParamNotAvailableHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return BsmsParamNotAvailableHelper.type();
	}
}
