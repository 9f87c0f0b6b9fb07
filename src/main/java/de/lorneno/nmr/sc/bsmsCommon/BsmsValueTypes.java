/*
 * An IDL enum in class-per-constant form: seven shared instances, ValueEmpty through ValueBoolean,
 * with codes 0 to 6, each wrapping its int code. The private constructor keeps these as the only
 * instances, so code can compare them with == or switch on value(). from_int maps a code back to
 * its instance, and readResolve uses it to keep that identity after Java deserialization.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsValueTypes
        implements org.omg.CORBA.portable.IDLEntity {
    //--------------------------------------------------------------------------
    public final static int _ValueEmpty = 0;

    public final static BsmsValueTypes ValueEmpty = new BsmsValueTypes(_ValueEmpty);

    //--------------------------------------------------------------------------
    public final static int _ValueLong = 1;

    public final static BsmsValueTypes ValueLong = new BsmsValueTypes(_ValueLong);

    //--------------------------------------------------------------------------
    public final static int _ValueUsLong = 2;

    public final static BsmsValueTypes ValueUsLong = new BsmsValueTypes(_ValueUsLong);

    //--------------------------------------------------------------------------
    public final static int _ValueFloat = 3;

    public final static BsmsValueTypes ValueFloat = new BsmsValueTypes(_ValueFloat);

    //--------------------------------------------------------------------------
    public final static int _ValueDouble = 4;

    public final static BsmsValueTypes ValueDouble = new BsmsValueTypes(_ValueDouble);

    //--------------------------------------------------------------------------
    public final static int _ValueString = 5;

    public final static BsmsValueTypes ValueString = new BsmsValueTypes(_ValueString);

    //--------------------------------------------------------------------------
    public final static int _ValueBoolean = 6;

    public final static BsmsValueTypes ValueBoolean = new BsmsValueTypes(_ValueBoolean);

    //--------------------------------------------------------------------------
    public int value() {
        // Returns the code from 0 to 6 that this constant was built with.
        return __BsmsValueTypes_value;
    }

    //--------------------------------------------------------------------------
    public static BsmsValueTypes from_int(int _BsmsValueTypes_value) {
        // Example: from_int(3) returns ValueFloat, while 7, -1 or any other code outside 0 to 6
        // throws BAD_OPERATION.
        switch (_BsmsValueTypes_value) {
            case _ValueEmpty:
                return ValueEmpty;
            case _ValueLong:
                return ValueLong;
            case _ValueUsLong:
                return ValueUsLong;
            case _ValueFloat:
                return ValueFloat;
            case _ValueDouble:
                return ValueDouble;
            case _ValueString:
                return ValueString;
            case _ValueBoolean:
                return ValueBoolean;
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    //--------------------------------------------------------------------------
    public Object readResolve() throws java.io.ObjectStreamException {
        // IDLEntity makes this class serializable; without this, a deserialized copy would be a
        // new object, and == against the constants would fail.
        return from_int(value());
    }

    //--------------------------------------------------------------------------
    private BsmsValueTypes(int _BsmsValueTypes_value) {
        __BsmsValueTypes_value = _BsmsValueTypes_value;
    }

    //--------------------------------------------------------------------------
    private final int __BsmsValueTypes_value;

    //--------------------------------------------------------------------------
    public String toString() {
        // Uses the same code table as from_int and returns the constant's name, for example
        // "ValueString" for 5.
        switch (__BsmsValueTypes_value) {
            case _ValueEmpty:
                return "ValueEmpty";
            case _ValueLong:
                return "ValueLong";
            case _ValueUsLong:
                return "ValueUsLong";
            case _ValueFloat:
                return "ValueFloat";
            case _ValueDouble:
                return "ValueDouble";
            case _ValueString:
                return "ValueString";
            case _ValueBoolean:
                return "ValueBoolean";
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

}
