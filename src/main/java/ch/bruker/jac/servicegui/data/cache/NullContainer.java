/*
 * Stands in for a parameter that stores no values: it only counts positions, reports every value
 * as NaN and every sample as absent, and takes up no room.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.data.Sample;

import java.io.DataInputStream;

/**
 * Placeholder class for parameters without stored values.
 */
public class NullContainer extends Container {
    private static final long serialVersionUID = 1L;

    public NullContainer( final int size ) {
        // The length starts at size; zero bit and byte size is how NumContainer.appendDownsampled
        // recognizes this container.
        position = size;
        bitSize = 0;
        byteSize = 0;
    }

    @Override public int appendStream( final DataInputStream in, final boolean isAbsolute ) {
        throw new UnsupportedOperationException();
    }

    @Override public void appendDownsampled( final Container source, final int offset, final int factor ) {
        // Advances by the number of target buckets; e.g. length 10, offset 2 and factor 4 add 3
        // positions.
        appendVoid( (source.getLength() + offset) / factor );
    }

    @Override public void appendVoid( final int gapSize ) {
        position += gapSize;
    }

    @Override public double val( final int index ) {
        return Double.NaN;
    }

    @Override public int fit() {
        return position;
    }

    @Override public int getCapacity() {
        return Integer.MAX_VALUE;
    }

    @Override public int getWeight() {
        return 0;
    }

    @Override public Sample getSample( final int startIdx, final int len ) {
        checkStartIdx( startIdx );
        return Sample.ABSENT;
    }
}
