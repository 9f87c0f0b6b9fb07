package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.data.cache.BooleanDescriptor;
import ch.bruker.jac.servicegui.data.io.Source;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Radio type boolean parameter UI element.
 * 
 */
public class UIRadioBooleanParam extends UIParam {
	private final ButtonGroup buttonGroup;
	protected JLabel labelComponent = new JLabel();
	protected JRadioButton labelFalse = new BoundedRadioButton("Foo");
	protected JRadioButton labelTrue = new BoundedRadioButton("Bar");

	/**
	 * Constructor using parameter id given by <code>paramId</code> and whether
	 * control panel is wanted in UI using parameter <code>controls</code>.
	 * 
	 * @param paramId : Parameter id name.
	 * @param controls : Whether GUI has controls.
	 */
	public UIRadioBooleanParam(String paramId, Controls controls) {
		super(paramId, controls);
		// The false button shows its text left of the dot and sits right-aligned, so the two dots
		// meet in the middle between both labels.
		labelFalse.setHorizontalTextPosition(SwingConstants.LEFT);
		labelFalse.setHorizontalAlignment(SwingConstants.RIGHT);
		// Both buttons start disabled; this class never enables them, so any enabling depends on
		// code outside it.
		labelFalse.setEnabled(false);
		labelTrue.setEnabled(false);
		
		// The group makes the two buttons mutually exclusive; clearSelection on it is the only way
		// to show neither as selected.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(labelFalse);
		buttonGroup.add(labelTrue);
	}

	/**
	 * Constructor using parameter id given by <code>propertyName</code>.
	 *
	 * @param propertyName : Property name.
	 */
	public UIRadioBooleanParam(String propertyName) {
		this(propertyName, Controls.DETECT);
	}

	/**
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#bind(ch.bruker.jac.servicegui.data.io.Source, ch.bruker.jac.servicegui.AppState)
	 */
	@Override
	void bind(Source source, AppState appState) {
		super.bind(source, appState);
	}
	
	/**
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#populateComponents(boolean)
	 */
	@Override
	protected void populateComponents(boolean hasControls) {
		this.hasControls = hasControls;
		/*
		 * Add interaction listeners to buttons with response to user selection
		 */
		if (hasControls) {
			// One shared listener for both buttons: the new value is simply whether the true
			// button ends up selected, whichever button fired.
			ActionListener actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Sends a boolean; the server-side text for it comes from allowedValues, where
					// index 0 means true.
					UIRadioBooleanParam.this.par.setValue(
							UIRadioBooleanParam.this.labelTrue.isSelected());
				}
			};
			labelFalse.addActionListener(actionListener);
			labelTrue.addActionListener(actionListener);
		}
	}

	/**
	 * @return Array of {@link JLabel} label additions.
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#getLabelComponents()
	 */
	@Override
	Component[] getLabelComponents() {
		return new Component[] { labelComponent };
	}

	/**
	 * @return Array of radio button components for the false and true values.
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#getValueComponents()
	 */
	@Override
	Component[] getValueComponents() {
		return new Component[] { labelFalse, labelTrue };
	}

	
	@Override
	Component[] getControlComponents() {
		return new Component[] { labelFalse, labelTrue };
	}

	/**
	 * Update UI label of parameter name and enum text items.
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#updateLabel()
	 */
	void updateLabel() {
		labelComponent.setText(par.getName());
		// Without a descriptor or available property both entries stay empty strings.
		String[] entries = getEntryText("", "");
		labelFalse.setText(entries[0]);
		labelTrue.setText(entries[1]);
	}
	
	@Override
	public GridBagConstraints[] getComponentGBCs(int gridy) {
		return new GridBagConstraints[] {
			new GridBagConstraints(0, gridy, 1, 1, 1.0, 0.0,   
					GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					new Insets(3, 5, 3, 25),
					0, 0),
			new GridBagConstraints(1, gridy, 1, 1, 1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.BOTH,
					new Insets(3, 5, 3, 3),
					0, 0),
			new GridBagConstraints(2, gridy, 1, 1, 1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.BOTH,
					new Insets(3, 3, 3, 5),
					0, 0)
		};
	}

	/**
	 * Update item selection using the current parameter value.
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#updateValue()
	 */
	void updateValue() {
		if (!isActive()) {
			buttonGroup.clearSelection();
			return;
		}
		par.getValue(new ValueUpdate() {
			@Override
			public void update(String value) {
				// Selection is cleared first so a value matching neither label leaves no button
				// selected.
				UIRadioBooleanParam.this.buttonGroup.clearSelection();
				// True matches the descriptor's true label or allowedValues[0]. Both tests may
				// run, so a value equal to both labels ends up with the false button selected, as
				// it is set last.
				if ((UIRadioBooleanParam.this.par.descriptor != null
						&& value.equals(((BooleanDescriptor) UIRadioBooleanParam.this.par.descriptor).labelTrue))
						|| (!UIRadioBooleanParam.this.par.prop.equals(UIParam.NOT_AVAILABLE)
							&& value.equals(UIRadioBooleanParam.this.par.prop.allowedValues[0].name))) {
					UIRadioBooleanParam.this.labelTrue.setSelected(true);
				}
				if ((UIRadioBooleanParam.this.par.descriptor != null
						&& value.equals(((BooleanDescriptor) UIRadioBooleanParam.this.par.descriptor).labelFalse))
						|| (!UIRadioBooleanParam.this.par.prop.equals(UIParam.NOT_AVAILABLE)
						&& value.equals(UIRadioBooleanParam.this.par.prop.allowedValues[1].name))) {
					UIRadioBooleanParam.this.labelFalse.setSelected(true);
				}
			}
				
		});
	}

	/**
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#format(ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt)
	 */
	@Override
	public String format(JacControl.JacPropertyExt prop) {
		// allowedValues[0] holds the text for true and [1] the text for false; the same order is
		// used when matching in updateValue.
		this.formattedValue = prop.value.BooleanVal() ? prop.allowedValues[0].name : prop.allowedValues[1].name;
		return formattedValue;
	}

	/**
	 * @see ch.bruker.jac.servicegui.status.ui.UIParam#formatDefaultValue(ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt)
	 */
	@Override
	public String formatDefaultValue(JacControl.JacPropertyExt prop) {
		// Any non-boolean default yields null instead of a label.
		if (prop.defaultValue.discriminator() == JacCommon.JacValueTypes.ValueBoolean) {
			return prop.defaultValue.BooleanVal() ? prop.allowedValues[0].name : prop.allowedValues[1].name;
		}
		return null;
	}

	/**
	 * @return Width of field for two values considered
	 */
	@Override
	protected int getLongestTextWidth() {
		/* Consider longest entry text item */
		FontMetrics fm = labelFalse.getFontMetrics(labelFalse.getFont());
		// The placeholder keeps the width nonzero when no labels are known yet; the result is the
		// sum of both label widths because the buttons share one row.
		String[] entryText = getEntryText("dummywidth", "");
		return fm.stringWidth(entryText[0]) + fm.stringWidth(entryText[1]);
	}

	/**
	 * Obtains text items of entries.
	 * 
	 * @return Text entries to be used.
	 */
	private String[] getEntryText(String defaultEntry0Text, String defaultEntry1Text) {
		String[] entryText = { defaultEntry0Text, defaultEntry1Text };
		// The cast assumes any descriptor bound here is a BooleanDescriptor; another type throws
		// ClassCastException.
		BooleanDescriptor d = (BooleanDescriptor) this.par.descriptor;
		/*
		 * Read labels from the descriptor or from the property's allowed values,
		 * otherwise keep the default entries.
		 */
		if (d != null && !d.eventLogged) {
			entryText[0] = d.labelFalse;
			entryText[1] = d.labelTrue;
		}
		else if (this.par.prop!= null && !this.par.prop.equals(UIParam.NOT_AVAILABLE)) {
			// Entry 0 is the false button, so it takes allowedValues[1]; entry 1 takes
			// allowedValues[0].
			entryText[0] = this.par.prop.allowedValues[1].name;
			entryText[1] = this.par.prop.allowedValues[0].name;
		}
		return entryText;
	}
}
