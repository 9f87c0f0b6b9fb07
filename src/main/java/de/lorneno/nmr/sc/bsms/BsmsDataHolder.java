/*
 * Carries a BsmsData for out and inout parameters; the ORB reads and writes the public value field
 * through BsmsDataHelper, which also supplies its TypeCode.
 */
package de.lorneno.nmr.sc.bsms;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsData:1.0
//
public final class BsmsDataHolder implements org.omg.CORBA.portable.Streamable {
	public BsmsData value;

	public BsmsDataHolder() {
	}

	public BsmsDataHolder(final BsmsData initial) {
		this.value = initial;
	}

	@Override
	public void _read(final org.omg.CORBA.portable.InputStream istream) {
		this.value = BsmsDataHelper.read(istream);
	}

	@Override
	public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
		BsmsDataHelper.write(ostream, this.value);
	}

	@Override
	public org.omg.CORBA.TypeCode _type() {
		return BsmsDataHelper.type();
	}

}
