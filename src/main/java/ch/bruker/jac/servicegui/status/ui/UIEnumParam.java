/*
 * Shows an enum parameter read-only and can add controls that write to a separate action
 * parameter. bind creates that action Par, and populateComponents waits for it to load and enables
 * controls only if it is accessible. On each updateValue the action value is fetched
 * asynchronously, and the control panel is rebuilt from the action's allowed values as buttons or
 * a dropdown. Picking an option writes the option's integer key through deferUpdate. In AUTO mode
 * two or fewer options become buttons and more become a dropdown.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.data.cache.EnumDescriptor;
import ch.bruker.jac.servicegui.data.io.Source;

import com.google.common.collect.HashBiMap;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UIEnumParam extends UIClassicParam {
	/**
	 * Upper limit on options shown as buttons in AUTO mode.
	 */
	private static final int MAX_NR_OF_BUTTONS = 2;
	/**
	 * Marker kept in currentAction when the action value matches no allowed label.
	 */
	private static final int READ_ONLY_OPTION = Integer.MAX_VALUE;
	
	public enum DisplayType { DROPDOWN, BUTTONS, AUTO}
	
    private DisplayType displayType;
	
	private JPanel controlPanel = new JPanel();
	/**
	 * Maps keys to labels; the inverse view turns a chosen label back into the key to write.
	 */
	private HashBiMap<Integer, String> allowedActions = HashBiMap.create();
	/**
	 * Stays -1 until the first action value arrives.
	 */
	private int currentAction = -1;
	private final String actionParId;
	protected UIParam.Par actionPar;
	
	public UIEnumParam(String paramId, String actionParId, DisplayType displayType) {
		super(paramId, Controls.DETECT);
		this.actionParId = actionParId;
		this.displayType = displayType;
	}
	
    public UIEnumParam(String paramId, String actionParId, boolean forceDropdown) {
    	this(paramId, actionParId, forceDropdown ? DisplayType.DROPDOWN : DisplayType.AUTO);
    }

	public UIEnumParam(String paramId, String actionParId) {
		this(paramId, actionParId, DisplayType.AUTO);
	}
	
	@Override
	void bind(Source source, AppState appState) {
		super.bind(source, appState);
		if (actionParId != null) {
			// A new Par is created on every bind. A null actionParId leaves actionPar null, which
			// makes hasControls false.
			actionPar = new UIParam.Par(actionParId);
		} else {
			actionPar = null;
		}
	}
	
	@Override
    protected void populateComponents(boolean hasControls) {
		if (actionPar != null) {
			// Waits for the property to load first so that checkAccess sees its real access
			// rights.
			awaitLoaded(actionPar);
		}
		this.hasControls = (actionPar != null && actionPar.checkAccess());
		// The value field is never edited directly; changes go only through the control panel.
		valueComponent.setEditable(false);
	    if (this.hasControls) {
			setControlComponent(controlPanel);
		}
	}
	
    @Override
    boolean isControllable() {
        // Access is checked again on each call, and controls also need tracking mode. A false
        // hasControls short-circuits before actionPar is used.
        return hasControls && actionPar.checkAccess() && appState.isMode(GuiMode.TRACKING);
    }
    
    @Override
    Component[] getControlComponents() {
    	return new Component[]{controlComponent};
    }
    
	@Override
	void updateValue() {
		super.updateValue();
		if(actionPar == null) {
		    return;
		}
		// The callback receives the action's current label and rebuilds the controls before
		// refreshing whether they are enabled.
		actionPar.getValue(new UIParam.ValueUpdate() {
			@Override
			public void update(final String actionParValue) {
			    UIEnumParam.this.updateAllowedActions(actionParValue);
	            UIEnumParam.this.updateControllable();
			}
		});
	}
	
	private void updateAllowedActions(final String actionValue) {
	    if (!hasControls) {
			return;
		}
	    
	    HashBiMap<Integer, String> latestActions = actionPar.getAllowedValues();
		
	    /*
	     * Some enum parameters do not directly indicate what action they 
	     * imply, they simply represent a number. In this case we should
	     * use a dedicated READ_ONLY_OPTION to indicate that we really don't
	     * know what we can do.  
	     */
	    if (latestActions.containsValue(actionValue)) {
	    	// Inverse lookup from label to key: if key 1 has label "Start", an action value of
	    	// "Start" sets currentAction to 1.
	    	currentAction = latestActions.inverse().get(actionValue);
	    } else {
	    	// This is the same value as READ_ONLY_OPTION.
	    	currentAction = Integer.MAX_VALUE;
	    }
	    
		allowedActions = latestActions;

	    try {
	        // The panel is not rebuilt while the dropdown popup is open, so a periodic update does
	        // not close it under the user. If the first component is a button the cast fails and
	        // the rebuild goes ahead. The maps were already updated above.
	        if(controlPanel.getComponents().length > 0 && ((JComboBox)controlPanel.getComponents()[0]).isPopupVisible()) {
	            return;
	        }
	    } catch(ClassCastException ignore) { /* not a dropdown combo */ }

	    // The panel is rebuilt from scratch on every update.
	    controlPanel.removeAll();
		controlPanel.setLayout(new GridBagLayout());
		
		DisplayType currentType = displayType;
		if (currentType == DisplayType.AUTO) {
			// Example: three allowed actions give a dropdown, two give two buttons.
			currentType = allowedActions.size() > MAX_NR_OF_BUTTONS ? DisplayType.DROPDOWN : DisplayType.BUTTONS;
		}

		if (currentType == DisplayType.BUTTONS) {

			int index = 0;
			for (final Map.Entry<Integer, String> allowedValue : allowedActions.entrySet()) {
				JButton button = new BoundedButton(allowedValue.getValue());
				Dimension d = button.getPreferredSize();
				d.height = new JLabel("[dummy]").getPreferredSize().height; // ensure same height for text and button
				button.setPreferredSize(d);
				// Each button gets its own grid column in map iteration order, with equal
				// horizontal weight.
				controlPanel.add(button, 
						new GridBagConstraints(index++, 0, 1, 1, 1.0, 1.0, 
	                GridBagConstraints.WEST, GridBagConstraints.BOTH, 
	                new Insets(0, 2, 0, 2), 0, 0));
				button.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The entry captured by this button supplies the integer key to write.
						deferUpdate(allowedValue.getKey());

						// Move the focus away from the control
						valueComponent.getParent().requestFocus(); 
					}
				});
			}
		} else {
			final String SELECT_STRING = "[Please Choose]";
			final JComboBox combo = new BoundedCombo();
			boolean found = false;
			for (Map.Entry<Integer, String> allowedAction : allowedActions.entrySet()) {
				combo.addItem(allowedAction.getValue());
				// Preselects the current action. If nothing matches, which includes the marker
				// value, the placeholder goes first and is selected.
				if (currentAction == allowedAction.getKey()) {
					combo.setSelectedItem(allowedAction.getValue());
					found = true;
				}
			}
			if (!found) {
				combo.insertItemAt(SELECT_STRING, 0);
				combo.setSelectedItem(SELECT_STRING);
			} 

			// A Swing client property that the basic combo UI reads to treat the box like a table
			// cell editor, which changes how keyboard navigation commits a selection.
			combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

			controlPanel.add(combo, 
					new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
					                       GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					                       new Insets(0, 2, 0, 2), 0, 0));
			combo.addActionListener(new ActionListener() {	
				@Override
				public void actionPerformed(ActionEvent e) {
					// Selecting the placeholder writes nothing.
					if (SELECT_STRING.equals(combo.getSelectedItem())) {
						return;
					}
					// Turns the chosen label back into its key through the inverse map.
					int val = allowedActions.inverse().get(combo.getSelectedItem());
					deferUpdate(val);
					
					// Move the focus away from the JComboBox
					valueComponent.getParent().requestFocus();
				}
			});
			
		}
		controlPanel.revalidate();
	}
	
	public void deferUpdate(final int val) {
		// setValue runs on the event thread, so a wait cursor covers the write.
		controlPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		actionPar.setValue(val);
		controlPanel.setCursor(Cursor.getDefaultCursor());
	}
	
    @Override
	public String format(JacControl.JacPropertyExt prop) {
		// Shows "-" when no allowed entry matches the current value; if several match, the last
		// one wins.
		formattedValue = "-";
		for(JacControl.JacPropertyEntryName allowedValue : prop.allowedValues)
			if(allowedValue.value.Int32Val() == prop.value.Int32Val())
				formattedValue = allowedValue.name;

		return formattedValue;
	}


    @Override
    public String formatDefaultValue(JacControl.JacPropertyExt prop) {
        // Check if we have an enum...
        if(prop.defaultValue.discriminator() == JacCommon.JacValueTypes.ValueInt32) {
            // Same lookup as format, but against the default value; non-Int32 defaults return
            // null.
            formattedValue = "-";
            for(JacControl.JacPropertyEntryName allowedValue : prop.allowedValues)
                if(allowedValue.value.Int32Val() == prop.defaultValue.Int32Val())
                    formattedValue = allowedValue.name;
            
            return formattedValue;
        } else {
            return null; // UI does not understand
        }
    }


	@Override
	protected int getLongestTextWidth() {
		FontMetrics fm = valueComponent.getFontMetrics(valueComponent.getFont());
		// 100 pixels is the minimum width.
		int width = 100;
		// Uses the action's labels when the action parameter is available, otherwise the labels
		// from the parameter's enum descriptor.
		if (actionPar != null && !actionPar.prop.equals(NOT_AVAILABLE)) {
			for(String allowedValue : allowedActions.values()) {
				width = Math.max(width, fm.stringWidth(allowedValue));
			}
		} else {
			if (par.descriptor != null && par.descriptor instanceof EnumDescriptor) {
				EnumDescriptor d = (EnumDescriptor)par.descriptor;
				for(String val : d.getLabels().values()) {
					width = Math.max(width, fm.stringWidth(val));
				}
			}
		}
		return width;
	}

}
