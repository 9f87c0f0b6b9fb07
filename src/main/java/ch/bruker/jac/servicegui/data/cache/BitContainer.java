/*
 * Stores a boolean parameter as one bit per sample, with a second bit set that marks downsampled
 * slots where the value changed within the slot. Raw samples come from appendStream, which tests
 * the mask against a stream byte that it leaves unread; coarser levels are filled by
 * appendDownsampled from a finer container, and getSample condenses a range into a DiscreteSample.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.data.DiscreteSample;
import ch.bruker.jac.servicegui.data.Sample;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.BitSet;

class BitContainer extends Container {
  private static final long serialVersionUID = 1L;
  private BitSet states;
  private BitSet glitch;
  private final byte bitmask;

  BitContainer(int size, byte bitmask) {
    states = new BitSet(size);
    glitch = new BitSet(size);
    this.bitmask = bitmask;
    byteSize = 0;
    bitSize = 1;
  }

  @Override
  public double val(int index) {
    if(glitch.get(index)) {
      return Double.NaN;
    } else {
      return states.get(index) ? 1 : 0;
    }
  }

  @Override
  public int fit() {
    return position;
  }

  @Override
  public int getCapacity() {
    return Integer.MAX_VALUE;
  }

  @Override
  public int getWeight() {
    return states.size() * 2 / 8;
  }

  @Override
  public int appendStream(DataInputStream in, boolean isAbsolute) throws IOException {
    // Peeks the byte and rewinds, and byteSize is 0, so the stream stays on this byte; e.g. mask
    // 0x04 on byte 0x06 gives true, and in delta mode that bit is XORed with the previous sample.
    in.mark(1);
    byte bits = in.readByte();
    in.reset();
    boolean bit = (bits & bitmask) != 0;
    if(isAbsolute) {
      states.set(position, bit);
    } else {
      if(position == 0) {
        throw new IllegalArgumentException("First entry in container must be absolute!");
      }
      states.set(position, bit ^ states.get(position - 1));
    }
    ++position;
    return byteSize;
  }

  @Override
  public void appendDownsampled(Container source, int offset, int factor) {
    boolean multiple;
    boolean state;
    if(offset >= 0 && offset < factor) {
      multiple = glitch.get(position);
      state = states.get(position);
    } else {
      multiple = false;
      state = states.get(position);
    }
    // Whole strides of the offset become skipped slots: offset 7 with factor 3 moves position by 2
    // and leaves offset 1, so source index 1 closes the first slot, as (1 + 1 + 1) % 3 is 0.
    if(offset > 0) {
      int nulls = offset / factor;
      position += nulls;
      offset += -nulls * factor;
    }
    int shift = Math.max(offset, 0);
    for(int idx = Math.max(-offset, 0); idx < source.position; ++idx) {
      if(getCapacity() <= position) {
        return;
      }
      if(state != (source.val(idx) == 1)) {
        multiple = true;
      }
      // Calculate phase offset
      final int phase = (idx + 1 + shift) % factor;
      if(phase == 0) {
        states.set(position, state);
        glitch.set(position, multiple);
        ++position;
        multiple = false;
        state = source.val(idx) == 1;
      }
    }
    // The open slot is stored without advancing position, so a later call with offset in [0,
    // factor) picks it up again from states and glitch.
    if(position < getCapacity()) {
      states.set(position, state);
      glitch.set(position, multiple);
    }
  }

  @Override
  public void appendVoid(int gapSize) {
    position += gapSize;
  }

  @Override
  public Sample getSample(int startIdx, int len) {
    checkStartIdx(startIdx);
    // Initial states
    int transitions = 0;
    // Transitions count from the sample before startIdx: previous 0 and values 1, 1, 0 give two,
    // so the result is a glitch with state 0; any glitch slot adds two on its own.
    boolean state = states.get(Math.max(0, startIdx - 1));
    if(len == 0) {
      return Sample.VOID;
    }
    int skipped = 0;
    for(int i = 0; i < len; ++i) {
      final int idx = startIdx + i;
      if(idx >= position) {
        skipped += len - i;
        break;
      }
      if(states.get(idx) != state) {
        transitions++;
        state = states.get(idx);
      }
      if(glitch.get(idx)) {
        transitions += 2;
      }
    }
    len -= skipped;
    // TODO: Improve void handling
    if(len == 0) {
      return Sample.ABSENT;
    }
    return new DiscreteSample(state ? 1 : 0, transitions > 1, len);
  }
}
