/*
 * An enum type with three fixed constants mapped to the ints 0 to 2. Each constructor call stores
 * its instance in a static array at its own value, so from_int returns the shared constant and
 * readResolve makes deserialized copies resolve back to it.
 */
package de.lorneno.nmr.sc.bsms.BsmsDataPackage;

import java.io.ObjectStreamException;

public final class FailedSystemRequest implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * __size and __array must be declared before the constants, because static initializers run in
   * text order and each constructor writes into __array.
   */
  private static int __size = 3;
  private static de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest[] __array = new de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest [__size];

  public static final int _OpenRequest = 0;
  public static final de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest OpenRequest = new de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest (_OpenRequest);
  public static final int _ReadRequest = 1;
  public static final de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest ReadRequest = new de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest (_ReadRequest);
  public static final int _WriteRequest = 2;
  public static final de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest WriteRequest = new de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest (_WriteRequest);
  public int value ()
  {
    return __value;
  }

  public static de.lorneno.nmr.sc.bsms.BsmsDataPackage.FailedSystemRequest from_int (int value)
  {
    // Example: from_int(1) returns ReadRequest, while 3 or -1 throws BAD_OPERATION.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private FailedSystemRequest (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  // keep the enum constants unique after deserialization
  public Object readResolve () throws ObjectStreamException
  {
    return from_int (value ());
  }

  public String toString ()
  {
    switch (__value)
    {
      case _OpenRequest:
        return "OpenRequest";
      case _ReadRequest:
        return "ReadRequest";
      case _WriteRequest:
        return "WriteRequest";
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
    }
  }
} // class FailedSystemRequest
