/*
 * A CORBA struct that pairs a parameter id string with a BsmsValueType union. BsmsPropertyHelper
 * encodes parId first and the union directly after it. The no-argument constructor leaves both
 * fields null until they are assigned or read.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsProperty
        implements org.omg.CORBA.portable.IDLEntity {
    //--------------------------------------------------------------------------
    public java.lang.String parId;

    //--------------------------------------------------------------------------
    public BsmsValueType value;


    //--------------------------------------------------------------------------
    public BsmsProperty() {
    } // ctor

    //--------------------------------------------------------------------------
    public BsmsProperty(java.lang.String parId, BsmsValueType value) {
        this.parId = parId;
        this.value = value;
    } // ctor
}
