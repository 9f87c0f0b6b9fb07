/*
 * A boolean parameter that switches the display mode of other fields. After each value update,
 * every dependent field becomes ACTIVE when the displayed value equals enableText, and
 * inactiveDisplayMode otherwise.
 */
package ch.bruker.jac.servicegui.status.ui;

import java.util.Vector;

/**
 * Variant of @see UIBooleanParam to be used for parameters used to control dependent user options
 *
 */
public class UIControlBooleanParam extends UIBooleanParam {
    private final String enableText;
    private final UIField.DisplayMode inactiveDisplayMode;
    /**
     * Must be set through setDependentUIFields before a value update, since the loop iterates it
     * without a null check.
     */
    private Vector<? extends UIField> dependentUIFields;


    public UIControlBooleanParam(String paramId, boolean shouldBeControllable, String enableText, UIField.DisplayMode inactiveDisplayMode) {
        super(paramId, shouldBeControllable);
        this.enableText = enableText;
        this.inactiveDisplayMode = inactiveDisplayMode;
    }

    public void setDependentUIFields(Vector<? extends UIField> dependentUIFields) {
        this.dependentUIFields = dependentUIFields;
    }

    @Override
    public void updateValue() {
        super.updateValue();

        par.getValue( new ValueUpdate() {
            @Override
            public void update(String value) {
                // The comparison is exact and case-sensitive. With enableText "On", the value "On"
                // gives ACTIVE and "Off" gives inactiveDisplayMode.
                boolean enabled = enableText.equals(value);
                UIField.DisplayMode displayMode = enabled ? UIField.DisplayMode.ACTIVE : inactiveDisplayMode;
                for (UIField dependentUIField : dependentUIFields) {
                    dependentUIField.setInactivityMode(displayMode);
                }
            }
        });
    }
}
