/*
 * Streamable wrapper around one BsmsProperty, used by BsmsPropertyHelper.insert to put a struct
 * into an Any; its stream methods and _type delegate to the helper.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsPropertyHolder
        implements org.omg.CORBA.portable.Streamable {
    public BsmsProperty value;

    public BsmsPropertyHolder() {
    }

    public BsmsPropertyHolder(BsmsProperty value) {
        this.value = value;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = BsmsPropertyHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        BsmsPropertyHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return BsmsPropertyHelper.type();
    }
}
