package ch.bruker.jac.servicegui.status.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;

/**
 * Vertical spacer UI element.
 * 
 */
public class UISpacer extends UIField {
    private final int noActiveSpaces;
    private final int noInactiveSpaces;
    /**
     * Constructor.
     */
    public UISpacer(int noActiveSpaces, int noInactiveSpaces) {
        this.noActiveSpaces = noActiveSpaces;
        this.noInactiveSpaces = noInactiveSpaces;
    }
    
    /**
     * Get grid bag constraints to be applied for adding components using UIParamGroup.
     * @return Grid bag constraints to be used for panel layout.
     */
    @Override
    public GridBagConstraints[] getComponentGBCs(int gridy) {
        // One constraint spanning all three grid columns, so the strut fills a full row.
        return new GridBagConstraints[] {
            new GridBagConstraints(0, gridy, 3, 1, 1.0, 0.0,   
                GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                new Insets(0, 5, 0, 5),
                0, 0),
        };
    }
    
    /**
     * @return Vertical spacings.
     */
    @Override
    public Component[] getComponents() {
        // Height in pixels is 26 per active row plus 22 per inactive row; for example 2 and 1 give
        // 74.
        return new Component[] {
			Box.createVerticalStrut(26 * noActiveSpaces
					+ 22 * noInactiveSpaces)
		};
    }
}
