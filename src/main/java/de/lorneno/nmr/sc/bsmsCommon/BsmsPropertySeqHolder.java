/*
 * Streamable wrapper holding a BsmsProperty array, so a whole sequence can be inserted into an
 * Any; _read, _write and _type delegate to BsmsPropertySeqHelper.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsPropertySeqHolder
        implements org.omg.CORBA.portable.Streamable {
    public BsmsProperty[] value;

    public BsmsPropertySeqHolder() {
    }

    public BsmsPropertySeqHolder(BsmsProperty[] value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = BsmsPropertySeqHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        BsmsPropertySeqHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return BsmsPropertySeqHelper.type();
    }
}
