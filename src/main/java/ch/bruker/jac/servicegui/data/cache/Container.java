package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.data.Sample;

import com.google.common.base.MoreObjects;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract parameter of the JAC Protocol. This class defines the minimal methods needed in
 * an implementation.
 */
public abstract class Container implements Serializable {
  private static final long serialVersionUID = 1L;
  /** An implementation specific encoding of the parameter in bytes */
  int byteSize;
  /**
   * Number of samples written so far; the next append goes to this index.
   */
  int position = 0;
  int bitSize;

  // TODO: This should be removed in a more structured design.
  public AtomicInteger remainingChildren;

  /**
   * This method reads the parameter bytes from an input data stream and stores them in a memory
   * buffer.
   *
   * @param in
   * @param isAbsolute specifies whether the incoming sample is to be interpreted as delta or
   *        absolute.
   * @return how many bytes have been successfully consumed
   * @throws IOException thrown if there are no further values to be consumed.
   */
  public abstract int appendStream(DataInputStream in, boolean isAbsolute) throws IOException;

  /**
   * This method is used to draw the same content from another buffer in downsampled form.
   * 
   * @param source from where to take the samples
   * @param offset This number of samples of the source can be skipped to align it with the
   *        boundaries of the downsampling stride.
   * @param stride To get the positioning right we need to know the resolution of this buffer
   *        compared to the current arrays's resolution.
   */
  public abstract void appendDownsampled(Container source, int offset, int stride);

  /**
   * Advances position by gapSize samples that hold no measured data.
   */
  public abstract void appendVoid(int gapSize);

  /**
   * Returns the value at index as a double; implementations return NaN for transitional or unknown
   * values.
   */
  public abstract double val(int index);

  /**
   * Reinitializes the underlying memory buffer to the smallest needed size to store the current
   * data Increases or decreases the size of the buffer to be the smallest possible. Temporary
   * memory usage can get to two times the buffer size.
   *
   * @return the number of samples fitted.
   */
  public abstract int fit();

  /**
   * @return the number of samples in this array
   */
  public int getLength() {
    return position;
  }

  /**
   * @return the maximal number of samples without allocating a new memory buffer.
   */
  public abstract int getCapacity();


  /**
   * @return number of bytes used by this instance.
   */
  public abstract int getWeight();

  /**
   * Creates a {@link Sample} from the array entries.
   *
   * @param startIdx
   * @param len number of entries to cover
   * @return a new sample instance
   */
  public abstract Sample getSample(int startIdx, int len);

  /**
   * Only rejects negative indices; zero is allowed even though the message says greater than 0.
   */
  static void checkStartIdx(int startIdx) {
    if(startIdx < 0) {
      throw new IllegalArgumentException("Start index must be greater than 0!");
    }
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("bytes", byteSize).add("position", position).toString();
  }
}
