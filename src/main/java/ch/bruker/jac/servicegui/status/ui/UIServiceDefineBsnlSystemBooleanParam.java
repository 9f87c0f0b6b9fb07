package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.data.io.Source;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Boolean value parameter UI component handling modifications of BSNL
 * boolean system definition requiring a CU application restart.
 */
public class UIServiceDefineBsnlSystemBooleanParam extends UIBooleanParam {
	/**
     * Construct instance using property name.
     * @param propertyName Property name of parameter.
     * @param shouldBeControllable If <code>true</code> then parameter should be controllable.
     */
    public UIServiceDefineBsnlSystemBooleanParam(String propertyName, boolean shouldBeControllable)
    {
        super(propertyName, shouldBeControllable);
    }
    
	protected void populateComponents(boolean hasControls)
    {
		super.populateComponents(hasControls);
		if (hasControls) {
			// Listeners added by the superclass are removed first so a click only runs the
			// confirmation below, not a direct toggle as well.
			for (ActionListener al : this.button.getActionListeners()) {
				this.button.removeActionListener(al);
			}
	        this.button.addActionListener(new ActionListener() {
	        	@Override
	            public void actionPerformed(ActionEvent e) {
	        		Object[] options = {"Yes", "No"};
	        		int userAction = JOptionPane.showOptionDialog(getOwningWindow(),
	        				"Do you really want to change the BSNL system definition now?\n"
	        				+ "This will abort the current system state and restart the Cooling Unit application.",
	        				"Change BSNL System Definition",
	        				JOptionPane.YES_NO_OPTION,
	        				JOptionPane.WARNING_MESSAGE,
	        				null,
	        				options,
	        				options[1]);
	        		// Index 0 is "Yes"; closing the dialog returns -1 and changes nothing.
	        		if (userAction == 0) {
	        			// The current value is fetched fresh before inverting, instead of relying
	        			// on what the UI shows.
	        			boolean current = par.pull().value.BooleanVal();
	        			par.setValue(!current);
	        		}
	            }
	        });
		}
    }
	
	@Override
    public void bind(Source source, AppState appState)
    {
        super.bind(source, appState);
    }
}
