/*
 * A plain data struct sent over CORBA that holds a parameter ID, current, minimum, maximum and
 * step values, and a format string; BsmsPropertyExtHelper marshals these fields in the order they
 * are declared here.
 */
package de.lorneno.nmr.sc.bsms.BsmsControlPackage;

import de.lorneno.nmr.sc.bsmsCommon.BsmsValueType;

public final class BsmsPropertyExt implements org.omg.CORBA.portable.IDLEntity
{
  public String parId = null;
  public BsmsValueType value = null;
  public BsmsValueType min = null;
  public BsmsValueType max = null;
  public BsmsValueType stepSize = null;
  public String format = null;

  /**
   * Leaves every field null; BsmsPropertyExtHelper.read fills them in after construction.
   */
  public BsmsPropertyExt ()
  {
  } // ctor

  public BsmsPropertyExt (String _parId, BsmsValueType _value, BsmsValueType _min, BsmsValueType _max, BsmsValueType _stepSize, String _format)
  {
    parId = _parId;
    value = _value;
    min = _min;
    max = _max;
    stepSize = _stepSize;
    format = _format;
  } // ctor

} // class BsmsPropertyExt
