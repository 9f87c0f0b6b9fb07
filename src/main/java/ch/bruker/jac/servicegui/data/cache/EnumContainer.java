/*
 * Stores one-byte enumeration states, with 0x80 kept as the marker for gap slots and a bit set
 * marking downsampled slots that saw more than one state. appendDownsampled folds factor source
 * samples into each slot but fills skipped strides through appendVoid; getSample condenses a range
 * into a DiscreteSample and leaves gap slots out of its length.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.data.DiscreteSample;
import ch.bruker.jac.servicegui.data.Sample;

import java.util.BitSet;

public class EnumContainer extends ByteContainer {
  private static final long serialVersionUID = 1L;
  public static final byte UNDEFINED = (byte) 0x80;
  private final boolean signedStates;
  private BitSet glitch;

  EnumContainer(int initialSize, boolean signedStates) {
    super(Byte.SIZE, initialSize);
    this.signedStates = signedStates;
    this.glitch = new BitSet(initialSize);
  }

  @Override
  public void appendDownsampled(Container source, int offset, int factor) {
    boolean multiple;
    int state;
    // First check if there is some data that has already been appended
    // if yes, then the stepping will go from there
    if(offset >= 0 && offset < factor) {
      multiple = glitch.get(position);
      state = (int) getBytes(vals, position);
    } else {
      multiple = false;
      // With no open slot to resume, the held state starts as the first source sample.
      state = (int) source.val(0);
    }
    if(offset > 0) {
      int nulls = offset / factor;
      // E.g. offset 5 with factor 2 writes two UNDEFINED slots and leaves offset 1.
      appendVoid(nulls);
      offset += -nulls * factor;
    }
    int shift = Math.max(offset, 0);
    for(int idx = Math.max(-offset, 0); idx < source.position; ++idx) {
      if(getCapacity() <= position) {
        return;
      }
      if(state != source.val(idx)) {
        multiple = true;
      }
      // Calculate phase offset
      final int phase = (idx + 1 + shift) % factor;
      if(phase == 0) {
        putBytes(vals, position, state);
        glitch.set(position, multiple);
        ++position;
        multiple = false;
        state = (int) source.val(idx);
      }
    }
    if(position < getCapacity()) {
      putBytes(vals, position, state);
      glitch.set(position, multiple);
    }
  }

  @Override
  public void appendVoid(int size) {
    makeRoomFor(position + size);
    for(int i = 0; i < size; ++i) {
      // Writes at the current position before advancing; vals is indexed without byteSize.
      vals[position] = UNDEFINED;
      ++position;
    }
  }

  @Override
  public double val(int index) {
    if(glitch.get(index)) {
      return Double.NaN;
    } else {
      return getBytes(vals, index);
    }
  }

  @Override
  public Sample getSample(int startIdx, int len) {
    checkStartIdx(startIdx);
    if(len == 0) {
      return Sample.VOID;
    }
    int transitions = 0;
    // The previous sample, clamped into the stored range, seeds the state; the cast to byte lets
    // it compare with raw bytes such as UNDEFINED.
    int state = (byte) getBytes(vals,
        Math.min(Math.max(0, startIdx - 1), position - 1));
    int skipped = 0;
    for(int i = 0; i < len; ++i) {
      final int idx = startIdx + i;
      if(idx >= position) {
        skipped += len - i;
        break;
      }
      byte rawState = (byte) getBytes(vals, idx);
      if(rawState == UNDEFINED) {
        // Gap slots count as skipped, so a range holding only gaps returns ABSENT.
        ++skipped;
      }
      if(rawState != state) {
        transitions++;
        state = (byte) getBytes(vals, idx);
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
    // States are held as signed bytes; without negative labels a stored 200 reads as -56 and is
    // turned back into 200 here.
    if(!signedStates && state < 0) {
      state += 256;
    }
    return new DiscreteSample(state, transitions > 1, len);
  }
}
