/*
 * A modal preferences dialog that shows one label and editor row per setting, fills each editor
 * from the current Settings values and, on Save, writes every value back and posts repaint and
 * rebuild triggers on the event bus. The constructor builds and shows the dialog itself. Closing
 * without Save discards the edits, but the color reset applies at once.
 */
package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.systems.Settings;
import ch.bruker.util.DirSelector;

import com.google.common.eventbus.EventBus;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

class SettingsDialog extends JDialog {

	SettingsDialog(final JFrame parent, final Settings settings, final EventBus updates) {
		super(parent);
		
		this.setResizable(false);
		this.getContentPane().setLayout(new GridBagLayout());
		this.setTitle("Preferences");
		
		GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new java.awt.Insets(4, 10, 4, 10);
		constraints.anchor = GridBagConstraints.WEST;
		// Starting at -1 lets every row begin with gridy++, so the first row lands on 0.
		constraints.gridy = -1;

		Insets def = constraints.insets;
		// Only the first row gets 20 pixels of top space; def still holds the shared 4/10 insets
		// and is restored after that row.
		constraints.insets = new java.awt.Insets(20, def.left, def.bottom, def.right);

		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Graph scaling method"), constraints);
		constraints.gridx++;
		// The combo lists the enum constants in declaration order, so the index that Save stores
		// equals the chosen constant's ordinal.
		final JComboBox scalingMethodCombo = comboBoxFor(settings.scaling);		
		getContentPane().add(scalingMethodCombo, constraints);

		constraints.insets = def;
		
		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Time Zone"), constraints);
		constraints.gridx++;
		final JComboBox timeZoneCombo = comboBoxFor(settings.timeZoneSource);		
		getContentPane().add(timeZoneCombo, constraints);


		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Show textlog in graph tab"), constraints);
		constraints.gridx++;
		// textLogInTimeLine, workingPath and openDialogPath are static on Settings, unlike the
		// instance fields used for the other rows.
		final JCheckBox textlogBox = checkBoxFor(Settings.textLogInTimeLine);
		getContentPane().add(textlogBox, constraints);

		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Shade outliers"), constraints);
		constraints.gridx++;
		final JCheckBox peakDetBox = checkBoxFor(settings.shadeOutliers);
		getContentPane().add(peakDetBox, constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Show axes"), constraints);
		constraints.gridx++;
		final JCheckBox axesBox = checkBoxFor(settings.showAxes);
		getContentPane().add(axesBox, constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Round axis range"), constraints);
		constraints.gridx++;
		final JCheckBox roundAxesBox = checkBoxFor(settings.roundAxisRange);
		getContentPane().add(roundAxesBox, constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Show grid"), constraints);
		constraints.gridx++;
		final JCheckBox gridBox = checkBoxFor(settings.showGrid);
		getContentPane().add(gridBox, constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Working directory"), constraints);
		constraints.gridx++;
		final DirSelector workingDirSelector = dirSelectorFor(Settings.workingPath);
		getContentPane().add(workingDirSelector, constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("'Open file…'-Location"), constraints);
		constraints.gridx++;
		final DirSelector openDirectorySelector = dirSelectorFor(Settings.openDialogPath);
		getContentPane().add(openDirectorySelector, constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		getContentPane().add(new JLabel("Reset user-defined graph colors"), constraints);
		constraints.gridx++;
		// NONE keeps the buttons at their preferred width instead of stretching them across the
		// column.
		constraints.fill = GridBagConstraints.NONE;
		JButton resetUserGraphColorsButton = new JButton("Reset to defaults");
		resetUserGraphColorsButton.addActionListener(new ActionListener() {
			// Takes effect at once, without Save: the user color map is emptied and listeners are
			// told through the resetColors trigger.
			@Override public void actionPerformed(ActionEvent e) {
				settings.colors.set(new HashMap<String, java.awt.Color>());
				updates.post(new Trigger("resetColors"));
			}
		});
		getContentPane().add(resetUserGraphColorsButton, constraints);
		
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridx++;
		// Save goes in column 1 of its own row, with 20 pixels above and below it, anchored to the
		// lower right.
		constraints.insets = new Insets(20, def.left, 20, def.right);
		JButton save = new JButton("Save");
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.SOUTHEAST;
		getContentPane().add(save, constraints);
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every setting is written before the triggers are posted, so listeners for
				// timeLineRepaint and panelRebuild read the new values; dispose runs last.
				settings.scaling.set(scalingMethodCombo.getSelectedIndex());
				settings.timeZoneSource.set(timeZoneCombo.getSelectedIndex());
				Settings.textLogInTimeLine.set(textlogBox.isSelected());
				settings.shadeOutliers.set(peakDetBox.isSelected());
				settings.showAxes.set(axesBox.isSelected());
				settings.roundAxisRange.set(roundAxesBox.isSelected());
				settings.showGrid.set(gridBox.isSelected());
				Settings.openDialogPath.set(openDirectorySelector.getPath());
				Settings.workingPath.set(workingDirSelector.getPath());
				updates.post(new Trigger("timeLineRepaint"));
				updates.post(new Trigger("panelRebuild"));
				dispose();
			}
		});

		// pack fixes the size before the dialog is centred on the parent; modality is set before
		// setVisible, which then blocks until the dialog closes.
		pack();
		setLocationRelativeTo(parent);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setVisible(true);
	}
	
	
	private JCheckBox checkBoxFor(Settings.Field field) {
		JCheckBox box = new JCheckBox();
		box.setSelected(field.getBoolean()); 
		return box;
	}

	@SuppressWarnings("unchecked")
	private <E extends Enum<E>> JComboBox comboBoxFor(Settings.SpecificEnumField<E> field) {
		JComboBox box = new JComboBox(field.clazz.getEnumConstants());
		box.setSelectedItem(field.get());
		return box;
	}
	
	/**
	 * Starts from the field's string value; Save writes back getPath.
	 */
	private DirSelector dirSelectorFor(Settings.Field field) {
		return new DirSelector(field.getString());
	}

}
