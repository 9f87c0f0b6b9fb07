/*
 * Describes a fixed-point parameter whose integer codes span its min to max range, and builds the
 * storage, text and plot objects for it. The constructor derives the code width and a per-code
 * step from the tag map and the format version. createContainer passes width, min and step to
 * FixedContainer. format turns a decoded value into padded text, and createPlot returns a
 * GraphPlot registered for updates. mock builds a one-byte instance from a minimal tag map.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.collections.FailFastHashMap;
import ch.bruker.jac.servicegui.graphical.GraphPlot;
import ch.bruker.jac.servicegui.graphical.PanelState;
import ch.bruker.jac.servicegui.graphical.Plot;

import com.google.common.base.Objects;

import java.util.IllegalFormatException;
import java.util.UnknownFormatConversionException;
import java.util.regex.Pattern;

public class FixedDescriptor extends NumericDescriptor {
    private static final long serialVersionUID = 2L;
    /**
     * Bits per stored code: bit_resolution when that tag is present, otherwise all bits of
     * byte_size.
     */
    private final byte bitLength;

    /**
     * Resolution as read from step_size; format uses it only to decide whether values print as
     * integers.
     */
    public final float specifiedResolution;

    /**
     * Value span of one code step, derived in the constructor from the range and the code width
     * rather than taken from step_size.
     */
    private final float stepSize;

    /**
     * Matches a format whose last character is not a digit, so it already ends in its conversion,
     * such as "5.2f"; an empty format does not match.
     */
    private static final Pattern FORMAT_STRING_HEURISTIC = Pattern.compile("\\D$");


    public FixedDescriptor( final FailFastHashMap<String, String> xmlTags, final String version ) {
        super(xmlTags, Byte.parseByte(xmlTags.get("byte_size")));

        // A null or unparseable version stays 0, which selects the pre-1.2 divisor below.
        float versionNumber = 0;
        try {
            versionNumber = Float.parseFloat( version );
        } catch ( final NumberFormatException ignore ) {
        } catch ( final NullPointerException ignore ) {
        }

        if (xmlTags.containsKey("bit_resolution"))
            bitLength = Byte.parseByte(xmlTags.get("bit_resolution"));
        else
            bitLength = (byte) (byteSize * 8);

        specifiedResolution = Float.parseFloat(xmlTags.get("step_size"));

        // The number of reserved codes depends on the format version
        if ( versionNumber < 1.2 ) {
            // Example: 8 bits with min 0 and max 253 gives 253 / (256 - 3) = 1 per code; from
            // version 1.2 on the divisor would be 252.
            stepSize = (float) ((max - min) / ((1L << bitLength) - 3));
        } else {
            stepSize = (float) ((max - min) / ((1L << bitLength) - 4));
        }
    }
    @Override
    public Container createContainer( final int rows, final boolean isRaw ) {
        return new FixedContainer( bitLength, rows, isRaw, min, stepSize );
    }


    @Override
    public String format( final double val ) {
        if ( Double.isNaN(val) )
            return " - ";

        // A complete format string is tried first, with a space appended; a bad format falls
        // through to the suffix forms below.
        if ( FORMAT_STRING_HEURISTIC.matcher(format).find() ) {
            try {
                return String.format( "%"+format, val )+" ";
            } catch ( final UnknownFormatConversionException ignore ) {
            } catch ( final IllegalFormatException ignore ) {
            }
        }

        // Example: step_size 1 and format "3" print Math.round(val) through "%3d ", while
        // step_size 0.5 or format ".2" use "%.2f "; an empty format gives "%d " or "%f ".
        final boolean integerMode = (specifiedResolution % 1.0f) == 0.0f && !format.contains(".");
        try {
            if ( integerMode )
                return String.format("%"+format+"d ", Math.round(val));
            else
                return String.format("%"+format+"f ", val);
        } catch ( final UnknownFormatConversionException ignore ) {
        } catch ( final IllegalFormatException ignore ) {
        }

        // Reached only when every formatting attempt above throws.
        return String.valueOf(val);
    }

    @Override
    public Plot createPlot( final PanelState state ) {
        final GraphPlot graphPlot = new GraphPlot( this, state );
        state.app.updates.register( graphPlot );
        return graphPlot;
    }

    @Override
    public int hashCode() {
        // Adds the range and the code geometry to the parent's hash, so resolution and step take
        // part in it.
        return Objects.hashCode( super.hashCode(), min, max, bitLength, specifiedResolution, stepSize );
    }

    /**
     * Builds a one-byte, 8-bit descriptor with step 1, an empty format and a GUI range equal to
     * min..max; the null version selects the pre-1.2 divisor, so stepSize is (max - min) / 253.
     */
    public static FixedDescriptor mock( final String id, final String name, final int order, final float min, final float max ) {
        final FailFastHashMap<String, String> map = new FailFastHashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("position_in_byte_sequence", "-1" );
        map.put( "gui_group", "Meta" );
        map.put("gui_order", String.valueOf(order));
        map.put("is_default_selected_on_gui", "true");
        map.put("is_logged_event_based", "false");
        map.put("byte_size", "1");
        map.put("bit_resolution", "8");
        map.put("step_size", "1");
        map.put("min_value", String.valueOf(min));
        map.put("max_value", String.valueOf(max));
        map.put("gui_default_min", String.valueOf(min));
        map.put("gui_default_max", String.valueOf(max));
        map.put("format", "");

        return new FixedDescriptor( map, null );
    }
}
