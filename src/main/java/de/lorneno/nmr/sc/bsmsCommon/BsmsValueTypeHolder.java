/*
 * Streamable wrapper around one BsmsValueType, so the union can be put into an Any; _read, _write
 * and _type all delegate to BsmsValueTypeHelper.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsValueTypeHolder
        implements org.omg.CORBA.portable.Streamable {
    public BsmsValueType value;

    public BsmsValueTypeHolder() {
    }

    public BsmsValueTypeHolder(BsmsValueType value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = BsmsValueTypeHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        BsmsValueTypeHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return BsmsValueTypeHelper.type();
    }
}
