/*
 * Describes a floating-point parameter stored in four or eight bytes, chosen by whether the
 * floating_point tag reads "double". The same choice later selects the single- or double-precision
 * container. format renders values through the format string from the tags, and createPlot returns
 * a registered GraphPlot.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.collections.FailFastHashMap;
import ch.bruker.jac.servicegui.graphical.GraphPlot;
import ch.bruker.jac.servicegui.graphical.PanelState;
import ch.bruker.jac.servicegui.graphical.Plot;

import java.util.IllegalFormatException;
import java.util.UnknownFormatConversionException;

public class FloatDescriptor extends NumericDescriptor {
    private static final long serialVersionUID = 1L;

    private final boolean doublePrecision;


    public FloatDescriptor( final FailFastHashMap<String, String> xmlTags ) throws IllegalArgumentException {
        // Any tag value other than "double" gives a 4-byte width.
        super(xmlTags, (byte)(xmlTags.get(IS_FLOAT_TAG).equals("double") ? 8 : 4) );

        doublePrecision = xmlTags.get(IS_FLOAT_TAG).equals("double");

        // Non-positive bounds only log a warning; construction continues with the values
        // unchanged.
        if (min <= 0)
            SGUtils.log("Warning: Parameter '%s' has an invalid lower bound of %f.", name, min);

        if (guiMin <= 0)
            SGUtils.log("Warning: Parameter '%s' has an invalid lower bound (GUI) of %f.", name, guiMin);
    }

    @Override
    public String format( final double val ) {
        if ( Double.isNaN( val ) )
            return " - ";

        // First treats format as a complete specifier such as "8.3e"; unlike the fixed-point
        // descriptor, no trailing space is added.
        try {
            return String.format( "%"+format, val );
        } catch ( final UnknownFormatConversionException ignore ) {
        } catch ( final IllegalFormatException ignore ) {
        }

        try {
            // A format without a conversion, e.g. "8.3", fails above and is retried here as
            // "%8.3f".
            return String.format( "%"+format+"f", val );
        } catch ( final UnknownFormatConversionException ignore ) {
        } catch ( final IllegalFormatException ignore ) {
        }

        // failing all that, just return the toString() version of the double
        return String.valueOf( val );
    }

    @Override
    public Container createContainer( final int rows, final boolean isRaw ) {
        if (doublePrecision) {
            return new DoubleFloatContainer( rows, isRaw );
        } else {
            return new SingleFloatContainer( rows, isRaw );
        }
    }


    @Override
    public Plot createPlot( final PanelState state ) {
        final GraphPlot graphPlot = new GraphPlot( this, state );
        state.app.updates.register( graphPlot );
        return graphPlot;
    }
}
