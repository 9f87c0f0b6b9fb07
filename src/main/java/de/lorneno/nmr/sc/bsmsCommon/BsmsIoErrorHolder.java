/*
 * Streamable wrapper around one BsmsIoError that lets the exception be put into an Any; _read,
 * _write and _type all delegate to BsmsIoErrorHelper, and value stays null until it is set or
 * read.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsIoErrorHolder
        implements org.omg.CORBA.portable.Streamable {
    public BsmsIoError value;

    public BsmsIoErrorHolder() {
    }

    public BsmsIoErrorHolder(BsmsIoError value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = BsmsIoErrorHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        BsmsIoErrorHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return BsmsIoErrorHelper.type();
    }
}
