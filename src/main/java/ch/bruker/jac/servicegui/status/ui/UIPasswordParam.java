/*
 * Shows a string parameter in a JPasswordField, so the typed value is masked; set after the super
 * constructor, replacing its value component.
 */
package ch.bruker.jac.servicegui.status.ui;

import javax.swing.JPasswordField;

public class UIPasswordParam extends UIStringParam {

    public UIPasswordParam(String paramId) {
        super(paramId);
        this.valueComponent = new JPasswordField();
    }

    public UIPasswordParam(String paramId, boolean shouldBeControllable) {
        super(paramId, shouldBeControllable);
        this.valueComponent = new JPasswordField();
    }
}
