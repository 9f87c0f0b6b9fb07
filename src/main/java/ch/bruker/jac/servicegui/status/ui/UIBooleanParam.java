/*
 * Shows a boolean parameter as a read-only text field and, when controls are present, a button
 * that writes the inverse of the current value. The display text comes from format, which maps
 * true to the first allowed-value name and false to the second. After each value update, the
 * button caption is recomputed from that text, either through the TOGGLE_VERBS table or from a
 * fixed inverseAction. getLongestTextWidth measures the two possible labels so the field can be
 * sized for either state.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.data.cache.BooleanDescriptor;

import com.google.common.collect.ImmutableMap;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * ClassicParam specialisation to display a boolean parameter
 *
 */
public class UIBooleanParam extends UIClassicParam {
    /**
     * Keys are lower-cased state labels and values are the button captions. For example, a
     * displayed state "On" becomes key "on" and gives "Turn off". Labels not in the table fall
     * back to "Toggle" in getToggleVerb.
     */
    private static final ImmutableMap<String, String> TOGGLE_VERBS = ImmutableMap.<String, String>builder()
            .put("enabled", "Disable")
            .put("disabled", "Enable")
            .put("open", "Close")
            .put("closed", "Open")
            .put("off", "Turn on")
            .put("on", "Turn off")
            .put("dhcp", "Set static")
            .put("static", "Set DHCP")
            .build();

    /**
     * When non-null, this is used as the button text in place of the TOGGLE_VERBS lookup.
     */
    private final String inverseAction;
    protected JButton button;


    public UIBooleanParam(String paramId, UIParam.Controls controls, String inverseAction) {
        super(paramId, controls);
        this.inverseAction = inverseAction;
        // The value can only be changed through the toggle button, never by typing.
        valueComponent.setEditable(false);
    }

    public UIBooleanParam(String paramId, String inverseAction) {
        this(paramId, UIParam.Controls.DETECT, inverseAction);
    }

    /**
     * true forces controls PRESENT and false forces NONE, whereas the constructors without this
     * flag leave the choice to DETECT.
     */
    public UIBooleanParam(String paramId, boolean shouldBeControllable) {
        this(paramId, shouldBeControllable ? UIParam.Controls.PRESENT : UIParam.Controls.NONE, null);
    }

    public UIBooleanParam(String paramId) {
        this(paramId, UIParam.Controls.DETECT, null);
    }

    public UIBooleanParam(String paramId, boolean shouldBeControllable, String inverseAction) {
        this(paramId, shouldBeControllable ? UIParam.Controls.PRESENT : UIParam.Controls.NONE, inverseAction);
    }

    @Override
    protected void populateComponents(boolean hasControls) {
        // This is kept so that updateValue knows whether button exists. button stays null when
        // hasControls is false.
        this.hasControls = hasControls;
        if (hasControls) {
            button = new UIField.BoundedButton("Action");
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The wait cursor covers the read-and-write round trip. The value to invert is
                    // taken from par.pull() at click time, not from the displayed text.
                    button.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    boolean current = par.pull().value.BooleanVal();
                    par.setValue(!current);
                    button.setCursor(Cursor.getDefaultCursor());
                }
            });
            setControlComponent(button);
        }
    }

    @Override
    void updateValue() {
        super.updateValue();

        // The superclass has already set the field text, and the caption is derived from the same
        // display string. The hasControls guard avoids touching a button that was never created.
        par.getValue( new ValueUpdate() {
            @Override
            public void update(String value) {
                if( hasControls )
                    button.setText(getToggleVerb(value));
            }
        });
    }

    /**
     * For example, "Closed" is lower-cased to "closed" and maps to "Open". An unknown label such
     * as "Ready" gives "Toggle".
     */
    private String getToggleVerb(String stateLabel) {
        if (inverseAction == null) {
            String key = stateLabel.toLowerCase();
            return TOGGLE_VERBS.containsKey(key) ? TOGGLE_VERBS.get(key) : "Toggle";
        } else return inverseAction;
    }

    @Override
    Component[] getControlComponents() {
        // Only the button is returned, unlike UIClassicParam, which also returns the value field
        // as an editing control.
        return new Component[]{controlComponent};
    }

    @Override
    public String format(JacControl.JacPropertyExt prop) {
        // Index 0 is the label for true and index 1 the label for false. The result is stored in
        // formattedValue, which the superclass uses to colour edited text and to restore it on
        // Escape.
        formattedValue = prop.value.BooleanVal() ? prop.allowedValues[0].name : prop.allowedValues[1].name;
        return formattedValue;
    }

    @Override
    public String formatDefaultValue(JacControl.JacPropertyExt prop) {
        // Returns null when the default value is not of boolean type.
        if( prop.defaultValue.discriminator() == JacCommon.JacValueTypes.ValueBoolean )
            return prop.defaultValue.BooleanVal() ? prop.allowedValues[0].name : prop.allowedValues[1].name;
        return null;
    }

    @Override
    protected int getLongestTextWidth() {
        // The result is the larger of the two labels' pixel widths, so the field does not need
        // resizing when the state flips.
        FontMetrics fm = valueComponent.getFontMetrics(valueComponent.getFont());
        // Placeholder text that gives a minimum width when no labels are known.
        String labelFalse = "dummywidth";
        String labelTrue = "";
        // Labels from an event-logged descriptor take precedence over the property's allowed
        // values. A descriptor that is not a BooleanDescriptor keeps the placeholders and logs an
        // error.
        if( par.descriptor != null && par.descriptor.eventLogged ) {
            if( par.descriptor instanceof BooleanDescriptor ) {
                BooleanDescriptor d = (BooleanDescriptor) par.descriptor;
                labelFalse = d.labelFalse;
                labelTrue = d.labelTrue;
            } else
                SGUtils.log("Error: Parameter is not a boolean: %s", par.parId);
        } else if( !par.prop.equals( NOT_AVAILABLE ) ) {
            // Only the maximum width is used, so the order in which the two names are assigned
            // does not change the result.
            labelFalse = par.prop.allowedValues[ 0 ].name;
            labelTrue = par.prop.allowedValues[ 1 ].name;
        }
        return Math.max(fm.stringWidth(labelFalse), fm.stringWidth(labelTrue));
    }

}
