/*
 * Stores continuous numeric samples as bytes, with parallel min and max arrays so that downsampled
 * containers keep each bucket's extremes. Raw containers alias mins and maxs to vals and grow
 * through makeRoomFor. Non-raw containers do not grow and are filled by appendDownsampled from
 * another NumContainer or a null container. Subclasses supply getDouble and putDouble, which fix
 * how a slot's bytes encode a double, and getSample folds a range of slots into a
 * ContinuousSample.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.data.ContinuousSample;
import ch.bruker.jac.servicegui.data.Sample;

import java.util.Arrays;

/**
 * Container for continuous data
 */
public abstract class NumContainer extends ByteContainer {
    private static final long serialVersionUID = 1L;

    /**
     * In raw mode both arrays are the vals array itself, so a raw slot's min and max equal its
     * value.
     */
    byte[] mins;
    byte[] maxs;

    @Override int makeRoomFor( final int n ) {
        if (!isRaw)
            throw new IllegalStateException( "DS-Containers should not grow." );
        final int additionalSize = super.makeRoomFor( n );

        // super may replace vals with a larger array, so the aliases are refreshed here or they
        // would keep pointing at the old one.
        mins = vals;
        maxs = vals;
        return additionalSize;
    }

    final boolean isRaw;

    NumContainer( final int bitSize, final int initialSize, final boolean isRaw ) {
        super( bitSize, initialSize );
        this.isRaw = isRaw;
        if (isRaw) {
            mins = vals;
            maxs = vals;
        } else {
            mins = new byte[initialSize * byteSize];
            maxs = new byte[initialSize * byteSize];
        }
    }

    abstract double getDouble( byte[] bytes, int index );

    abstract void putDouble( byte[] bytes, int i, double val );

    @Override public double val( final int index ) {
        return getDouble( vals, index );
    }

    public double min( final int index ) {
        return getDouble( mins, index );
    }

    public double max( final int index ) {
        return getDouble( maxs, index );
    }

    @Override public int fit() {
        if (position == byteSize * vals.length)
            return vals.length/byteSize;
        // Trims vals to position slots, then re-aliases or trims mins and maxs to match; the slot
        // count is returned.
        vals = Arrays.copyOf(vals, byteSize* position);
        if ( isRaw ) {
            maxs = vals;
            mins = vals;
        } else {
            maxs = Arrays.copyOf( maxs, byteSize * position );
            mins = Arrays.copyOf( mins, byteSize * position );
        }
        return vals.length/byteSize;
    }

    @Override public void appendVoid( final int size ) {
        // makeRoomFor throws for non-raw containers, so only raw containers accept gaps.
        makeRoomFor( position + size );
        for ( int i = 0; i < size; i++ ) {
            putDouble( vals, position, Double.NaN );
            putDouble( maxs, position, Double.NaN );
            putDouble( mins, position, Double.NaN );
            position++;
        }
    }

    @Override public void appendDownsampled( final Container rawSource, int offset, final int factor ) {
        if (rawSource.bitSize == 0) {
            // Null Container does not need a value -- just increase position
            position += (rawSource.position + offset) / factor;
            return;
        }
        final NumContainer source = (NumContainer) rawSource;

        if (isRaw)
            throw new IllegalStateException();

        double sum;
        double min;
        double max;
        int n = 0;

        // Restarts the open bucket from its stored average, counted as offset samples.
        if (offset > 0 && offset < factor) {
            n = offset;
            sum = n*val( position );
            min = min( position );
            max = max( position );
        } else {
            sum = 0.;
            min = +Float.POSITIVE_INFINITY;
            max = -Float.POSITIVE_INFINITY;
        }

        // Whole empty buckets in the offset are skipped without being written; e.g. offset 6 with
        // factor 4 skips one bucket and leaves offset 2.
        if (offset >= factor) {
            final int nulls = offset/factor;
            position += nulls;
            offset -= nulls * factor;
        }

        // A positive offset shifts the bucket boundaries so the first bucket closes after factor -
        // offset new samples; a negative offset skips that many leading source samples.
        final int shift = Math.max( offset, 0 );
        for ( int idx = Math.max( -offset, 0 ); idx < source.position; idx++ ) {
            if ( getCapacity() <= position ) {
                return;
            }
            // NaN values are left out of the sum, count and extrema.
            if ( !Double.isNaN( source.val( idx ) ) ) {
                sum += source.val( idx );
                n++;
                min = Math.min( min, source.min( idx ) );
                max = Math.max( max, source.max( idx ) );
            }
            // Example: factor 4 and offset 1, idx 0 to 2 join the resumed bucket, and at idx 2 the
            // phase is 0, so the average of four samples is written.
            final int phase = (idx + 1 + shift) % factor;
            if ( phase == 0 ) {
                // A bucket holding only NaNs has n equal to 0, so its average is NaN and its
                // extremes stay at the infinities.
                putDouble( vals, position, 1.*sum/n );
                putDouble( mins, position, min );
                putDouble( maxs, position, max );
                position++;
                n = 0;
                sum = 0.;
                min = +Float.POSITIVE_INFINITY;
                max = -Float.POSITIVE_INFINITY;
            }
        }

        // Store the partially filled last bucket
        if ( position < getCapacity() ) {
            // position is not advanced, so a later call can resume this bucket by passing the
            // number of samples it holds as offset.
            putDouble( vals, position, 1.*sum/n );
            putDouble( mins, position, min );
            putDouble( maxs, position, max );
        }
    }

    void putVal( final double val ) {
        if (!isRaw)
            throw new IllegalStateException();
        putDouble( vals, position, val );
        position++;
    }


    @Override public Sample getSample( final int startIdx, int len ) {
        checkStartIdx(startIdx);

        if (len == 0)
            return Sample.VOID;

        double sum = 0.;
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        int skipped = 0;

        for ( int i = 0; i < len; i++ ) {
            final int idx = startIdx + i;
            // Unused data?
            if (idx >= position) {
                // Slots past position count as skipped; e.g. start 8, len 4 and position 10
                // average only slots 8 and 9.
                skipped += len - i;
                break;
            }
            // Skip NaNs
            if ( Double.isNaN( val( idx ) ) || Double.isNaN( min( idx ) ) || Double.isNaN( max( idx ) ) ) {
                skipped++;
                continue;
            }
            sum += val( idx );
            min  = Math.min( min,  min( idx ) );
            max  = Math.max( max,  max( idx ) );
        }

        // The average divides by the number of usable slots, not by the requested length; a range
        // with no usable slot is ABSENT, while an empty range was VOID above.
        len -= skipped;
        if (len == 0)
            return Sample.ABSENT;
        return new ContinuousSample( sum/len, min, max, len );
    }
}
