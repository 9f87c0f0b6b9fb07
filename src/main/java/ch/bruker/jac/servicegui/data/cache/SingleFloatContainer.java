/*
 * Encodes each slot as the bit pattern of a 32-bit float, so doubles lose precision when written,
 * and keeps every unwritten slot at NaN, both at construction and after growth.
 */
package ch.bruker.jac.servicegui.data.cache;

public class SingleFloatContainer extends NumContainer {
    private static final long serialVersionUID = 1L;

    SingleFloatContainer( final int initialSize, final boolean isRaw ) {
        super( 32, initialSize, isRaw );
        for ( int idx = 0; idx < initialSize; idx++ ) {
            putDouble( vals, idx, Double.NaN );
            // Raw containers alias mins and maxs to vals, so only non-raw ones need separate
            // filling.
            if (!isRaw) {
                putDouble( mins, idx, Double.NaN );
                putDouble(maxs, idx, Double.NaN );
            }
        }
    }

    @Override int makeRoomFor( final int n ) {
        final int additionalSize = super.makeRoomFor( n );
        // Fills newly added slots with NaN, starting at the first new index.
        if (additionalSize > 0)
            for ( int idx = vals.length/byteSize - additionalSize; idx < vals.length/byteSize; idx++ ) {
                putDouble( vals, idx, Double.NaN );
                if (!isRaw) {
                    putDouble( mins, idx, Double.NaN );
                    putDouble( maxs, idx, Double.NaN );
                }
            }
        return additionalSize;
    }

    @Override double getDouble( final byte[] vals, final int i ) {
        // The cast keeps the low 32 bits of the stored slot, which hold the float's bits.
        return Float.intBitsToFloat( (int) super.getBytes( vals, i ) );
    }

    @Override void putDouble( final byte[] vals, final int i, final double dval ) {
        super.putBytes( vals, i, Float.floatToIntBits( (float) dval ) );
    }
}
