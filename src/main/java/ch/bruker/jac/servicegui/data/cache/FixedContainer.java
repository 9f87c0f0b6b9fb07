/*
 * Stores fixed-point samples in bitSize bits: raw 0 is NaN, 1 is negative infinity, all ones is
 * positive infinity, and any other raw value r means min + stepSize * (r - 2). E.g. with min 10
 * and step 0.5, 12 is stored as round(2 / 0.5) + 2 = 6, and raw 6 reads back as 12.
 */
package ch.bruker.jac.servicegui.data.cache;

public class FixedContainer extends NumContainer {
  private static final long serialVersionUID = 1L;
  private static final int NOT_A_NUMBER = 0x00;
  private static final int NEGATIVE_INFINITY = 0x01;
  private final double min;
  private final double stepSize;

  FixedContainer(int bitSize, int initialSize, boolean isRaw, double min, double stepSize) {
    super(bitSize, initialSize, isRaw);
    this.min = min;
    this.stepSize = stepSize;
  }

  @Override
  double getDouble(byte[] bytes, int index) {
    long val = super.getBytes(bytes, index);
    if(val == NOT_A_NUMBER) {
      return Double.NaN;
    } else if(val == NEGATIVE_INFINITY) {
      return Double.NEGATIVE_INFINITY;
    } else if(val == ((1L << bitSize) - 1L)) {
      return Double.POSITIVE_INFINITY;
    } else {
      return min + stepSize * (val - 2);
    }
  }

  @Override
  void putDouble(byte[] bytes, int index, double dVal) {
    long val = NOT_A_NUMBER;
    if(Double.isNaN(dVal)) {
      val = NOT_A_NUMBER;
    } else if(dVal <= -Double.MAX_VALUE) {
      val = NEGATIVE_INFINITY;
    } else if(dVal >= Double.MAX_VALUE) {
      val = (1L << bitSize) - 1L;
    } else {
      val = Math.round((dVal - min) / stepSize);
      val += 2;
    }
    super.putBytes(bytes, index, val);
  }
}
