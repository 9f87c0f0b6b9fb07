/*
 * Stores 64-bit double samples by writing their raw IEEE bits big-endian through the byte helpers.
 * Every slot, including those added when the array grows, starts as NaN, and so do the mins and
 * maxs slots when the container is not raw, so unwritten samples read as NaN.
 */
package ch.bruker.jac.servicegui.data.cache;

public class DoubleFloatContainer extends NumContainer {
  private static final long serialVersionUID = 1L;

  DoubleFloatContainer(int initialSize, boolean isRaw) {
    super(Double.SIZE, initialSize, isRaw);
    for(int idx = 0; idx < initialSize; ++idx) {
      putDouble(vals, idx, Double.NaN);
      if(!isRaw) {
        putDouble(mins, idx, Double.NaN);
        putDouble(maxs, idx, Double.NaN);
      }
    }
  }

  @Override
  int makeRoomFor(int n) {
    int additionalSize = super.makeRoomFor(n);
    // E.g. with 10 slots and n 10, the array grows to 20 slots and slots 10 to 19 become NaN.
    if(additionalSize > 0) {
      // Starts at vals.length / byteSize - additionalSize, so the first added slot is also
      // set to NaN here.
      for(int idx = vals.length / byteSize - additionalSize; idx < vals.length / byteSize; ++idx) {
        putDouble(vals, idx, Double.NaN);
        if(!isRaw) {
          putDouble(mins, idx, Double.NaN);
          putDouble(maxs, idx, Double.NaN);
        }
      }
    }
    return additionalSize;
  }

  @Override
  double getDouble(byte[] bytes, int index) {
    return Double.longBitsToDouble(super.getBytes(bytes, index));
  }

  @Override
  void putDouble(byte[] bytes, int index, double dval) {
    super.putBytes(bytes, index, Double.doubleToLongBits(dval));
  }
}
