/*
 * Streamable wrapper that lets a BsmsParGrpNotAvailable travel as an out argument or inside an
 * Any, with reading, writing and its TypeCode all handled by BsmsParGrpNotAvailableHelper.
 */
package de.lorneno.nmr.sc.bsms;

public final class BsmsParGrpNotAvailableHolder implements org.omg.CORBA.portable.Streamable {

	public BsmsParGrpNotAvailable value;

	public BsmsParGrpNotAvailableHolder() {
	}

	public BsmsParGrpNotAvailableHolder(final BsmsParGrpNotAvailable initial) {
		value = initial;
	}

	public void _read(final org.omg.CORBA.portable.InputStream i) {
		value = BsmsParGrpNotAvailableHelper.read(i);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream o) {
		BsmsParGrpNotAvailableHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return BsmsParGrpNotAvailableHelper.type();
	}
}
