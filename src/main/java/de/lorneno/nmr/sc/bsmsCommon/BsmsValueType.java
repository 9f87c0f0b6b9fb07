/*
 * A CORBA union holding one of six value kinds, selected by a BsmsValueTypes discriminator. Each
 * setter stores its value in its own field and switches the discriminator. Each getter returns its
 * field without checking which kind is set, so callers must test discriminator() first. Fields of
 * earlier kinds keep their old contents after a switch. BsmsValueTypeHelper reads and writes the
 * protected fields directly when marshaling.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsValueType
        implements org.omg.CORBA.portable.IDLEntity {


    /**
     * Null on a fresh instance until a setter or BsmsValueTypeHelper.read assigns it; ValueEmpty
     * is a valid discriminator with no field of its own.
     */
    protected BsmsValueTypes __d;

    //--------------------------------------------------------------------------
    /**
     * lVal Declare Methods
     */


    //--------------------------------------------------------------------------
    public BsmsValueTypes discriminator() {
        return __d;
    }

    //--------------------------------------------------------------------------
    public void LongVal(int val) {
        // Example: after FloatVal(2.5f) then LongVal(7), fVal still holds 2.5, but the
        // discriminator is ValueLong, so only LongVal() carries the current value.
        __d = BsmsValueTypes.ValueLong;
        lVal = val;
    }

    //--------------------------------------------------------------------------
    protected int lVal;

    //--------------------------------------------------------------------------
    public int LongVal() {
        // Returns lVal whatever the discriminator is; for example, it returns 0 on a fresh
        // instance.
        return lVal;
    }

    //--------------------------------------------------------------------------
    /**
     * lValu Declare Methods
     */


    //--------------------------------------------------------------------------
    public void UsLongVal(int val) {
        // Encoded as an unsigned long but stored in a signed int, so 3000000000 is stored and
        // returned as -1294967296.
        __d = BsmsValueTypes.ValueUsLong;
        lValu = val;
    }

    //--------------------------------------------------------------------------
    protected int lValu;

    //--------------------------------------------------------------------------
    public int UsLongVal() {
        return lValu;
    }

    //--------------------------------------------------------------------------
    /**
     * fVal Declare Methods
     */


    //--------------------------------------------------------------------------
    public void FloatVal(float val) {
        __d = BsmsValueTypes.ValueFloat;
        fVal = val;
    }

    //--------------------------------------------------------------------------
    protected float fVal;

    //--------------------------------------------------------------------------
    public float FloatVal() {
        return fVal;
    }

    //--------------------------------------------------------------------------
    /**
     * dVal Declare Methods
     */


    //--------------------------------------------------------------------------
    public void DoubleVal(double val) {
        __d = BsmsValueTypes.ValueDouble;
        dVal = val;
    }

    //--------------------------------------------------------------------------
    protected double dVal;

    //--------------------------------------------------------------------------
    public double DoubleVal() {
        return dVal;
    }

    //--------------------------------------------------------------------------
    /**
     * sVal Declare Methods
     */


    //--------------------------------------------------------------------------
    public void StringVal(String val) {
        __d = BsmsValueTypes.ValueString;
        sVal = val;
    }

    //--------------------------------------------------------------------------
    protected String sVal;

    //--------------------------------------------------------------------------
    public String StringVal() {
        // Like the other getters, this returns the field even when another kind is selected; on a
        // fresh instance it is null.
        return sVal;
    }

    //--------------------------------------------------------------------------
    /**
     * bVal Declare Methods
     */


    //--------------------------------------------------------------------------
    public void BooleanVal(boolean val) {
        __d = BsmsValueTypes.ValueBoolean;
        bVal = val;
    }

    //--------------------------------------------------------------------------
    protected boolean bVal;

    //--------------------------------------------------------------------------
    public boolean BooleanVal() {
        return bVal;
    }

    //--------------------------------------------------------------------------
    /**
     * Default Method
     */
    public void __default(BsmsValueTypes d) {
    }

    //--------------------------------------------------------------------------
    /**
     * Default Method
     */
    public void __default() {
    }
}
