/*
 * Shows a fixed text, optionally colored, as a single label spanning three grid columns of its
 * row.
 */
package ch.bruker.jac.servicegui.status.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class UILabel extends UIField {
    private JLabel textField;

    public UILabel(String text) {
        textField = new JLabel(text);
    }

    public UILabel(String text, Color color) {
        textField = new JLabel(text);
        textField.setForeground(color);
    }

    @Override
    public GridBagConstraints[] getComponentGBCs(int gridy) {
        // Takes all extra horizontal space, with 3-pixel top and bottom and 5-pixel side insets.
        return new GridBagConstraints[] {
            new GridBagConstraints(0, gridy, 3, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                   new Insets(3, 5, 3, 5), 0, 0)
        };
    }

    @Override
    public Component[] getComponents() {
        return new Component[] {textField};
    }
}
