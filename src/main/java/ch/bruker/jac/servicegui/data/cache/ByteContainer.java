/*
 * Base storage for parameters packed into whole bytes: each sample takes ceil(bitSize / 8) bytes
 * in one flat array, stored big-endian. appendStream decodes stream bytes and drops the padding
 * bits, while subclasses read and write samples through getBytes and putBytes.
 */
package ch.bruker.jac.servicegui.data.cache;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

abstract class ByteContainer extends Container {
  private static final long serialVersionUID = 1L;

  byte[] vals;
  private final int padding;

  ByteContainer(int bitSize, int initialSize) {
    final int byteSize = (int) Math.ceil(bitSize / (double) 8);
    this.byteSize = byteSize;
    this.bitSize = bitSize;
    // Number of unused bits when bitSize is not a multiple of 8
    padding = 8 * byteSize - bitSize;
    vals = new byte[byteSize * initialSize];
  }

  long getBytes(byte[] bytes, int index) {
    // Always read as unsigned values
    long val = 0;
    for(int i = 0; i < byteSize; ++i) {
      val <<= 8;
      val |= (0xFFL & bytes[index * byteSize + i]);
    }
    return val;
  }

  void putBytes(byte[] bytes, int index, long val) {
    for(int i = byteSize - 1; i >= 0; --i) {
      bytes[byteSize * index + i] = (byte) (val & 0xFF);
      val >>>= 8;
    }
  }

  @Override
  public int fit() {
    if(position != byteSize * vals.length) {
      vals = Arrays.copyOf(vals, byteSize * position);
    }
    return vals.length / byteSize;
  }

  @Override
  public int getWeight() {
    return vals.length * byteSize;
  }

  @Override
  public int getCapacity() {
    return vals.length / byteSize;
  }

  /**
   * Grows when the capacity is at most n samples, to 2n samples, and returns n; otherwise returns
   * 0. appendStream asks for position + 1, so with 4 slots and position 3 the array grows to 8
   * slots.
   */
  int makeRoomFor(int n) {
    if(vals.length <= byteSize * n) {
      final int newSize = n * 2 * byteSize;
      vals = Arrays.copyOf(vals, newSize);
      return n;
    }
    return 0;
  }

  @Override
  public int appendStream(DataInputStream in, boolean isAbsolute) throws IOException {
    int val = 0;
    for(int i = 0; i < byteSize; ++i) {
      val <<= 8;
      val |= 0xFF & in.readByte();
    }
    if(padding != 0) {
      // E.g. bitSize 12 gives byteSize 2 and padding 4, so bytes 0xAB 0xC0 become 0xABC0 and then
      // 0x0ABC.
      val >>>= padding;
    }
    makeRoomFor(position + 1);
    for(int i = byteSize - 1; i >= 0; --i) {
      vals[byteSize * position + i] = (byte) (val & 0xFF);
      val >>>= 8;
      // Delta bytes are XORed with the previous sample's bytes, so a zero delta repeats that
      // sample.
      if(!isAbsolute) {
        if(position == 0) {
          throw new IllegalArgumentException("First entry in container must be absolute!");
        }
        vals[byteSize * position + i] ^= vals[byteSize * (position - 1) + i];
      }
    }
    ++position;
    return byteSize;
  }
}
