/*
 * Carries a BsmsControl for out and inout parameters: the ORB fills or reads the public value
 * field, and streaming and the TypeCode come from BsmsControlHelper.
 */
package de.lorneno.nmr.sc.bsms;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0
//
public final class BsmsControlHolder implements
		org.omg.CORBA.portable.Streamable {
	public BsmsControl value;

	public BsmsControlHolder() {
	}

	public BsmsControlHolder(final BsmsControl initial) {
		this.value = initial;
	}

	@Override
	public void _read(final org.omg.CORBA.portable.InputStream istream) {
		this.value = BsmsControlHelper.read(istream);
	}

	@Override
	public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
		BsmsControlHelper.write(ostream, this.value);
	}

	@Override
	public org.omg.CORBA.TypeCode _type() {
		return BsmsControlHelper.type();
	}

}
