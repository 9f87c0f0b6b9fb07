/*
 * Holds the numeric range, the GUI range and the format string shared by numeric parameter
 * descriptors, read from the tag map with any reversed pair swapped. Subclasses supply format,
 * which getRepr and formatWithUnit use to turn a sample's average into text.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.collections.FailFastHashMap;
import ch.bruker.jac.servicegui.data.ContinuousSample;
import ch.bruker.jac.servicegui.data.Sample;

import com.google.common.base.Objects;

public abstract class NumericDescriptor extends Descriptor {
    private static final long serialVersionUID = 1L;

    // Numerical stuff
    // Required fields
    public static final String IS_FLOAT_TAG = "floating_point";


    public final double min;
    public final double max;

    public final String format;
    public final double guiMin;
    public final double guiMax;

    public NumericDescriptor( final FailFastHashMap<String, String> xmlTags, final byte byteSize ) throws IllegalArgumentException {
        super(xmlTags, byteSize);

        format = xmlTags.get("format");

        double min = Double.parseDouble(xmlTags.get("min_value"));
        double max = Double.parseDouble(xmlTags.get("max_value"));

        double guiMin = Double.parseDouble(xmlTags.get("gui_default_min"));
        double guiMax = Double.parseDouble(xmlTags.get("gui_default_max"));

        // A reversed range is logged and swapped rather than rejected; e.g. min 10 with max 0
        // becomes 0..10.
        if (min > max) {
            SGUtils.log("Warning: Parameter '%s' has invalid range limits. Swap and continue…", name);
            final double tmp = max; max = min; min = tmp;
        }

        this.min = min;
        this.max = max;

        if (guiMin > guiMax) {
            SGUtils.log("Warning: Parameter '%s' has invalid gui-range limits. Swap and continue…", name);
            final double tmp = guiMax; guiMax = guiMin; guiMin = tmp;
        }

        this.guiMin = guiMin;
        this.guiMax = guiMax;
    }

    @Override public String getLabel( final Sample s ) {
        final ContinuousSample sample = (ContinuousSample) s;
        String ret = formatWithUnit( sample.avg );

        return ret;
    }

    @Override public String getRepr( final Sample s ) {
        // Invalid samples print as empty text and are never cast.
        if (!s.isValid())
            return "";
        final ContinuousSample sample = (ContinuousSample) s;
        return format( sample.avg );
    }

    public abstract String format( double val );

    public String formatWithUnit( final double val ) {
        // trim strips the padding that format may add, such as FixedDescriptor's trailing space or
        // the spaces around " - " for NaN.
        return format(val).trim()+" "+unit;
    }

    @Override
    public int hashCode() {
        // min and max are not part of this hash; FixedDescriptor adds them in its own.
        return Objects.hashCode( super.hashCode(), unit, format, guiMin, guiMax );
    }
}
