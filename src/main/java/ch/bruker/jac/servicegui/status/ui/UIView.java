package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.data.io.Source;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * UI view with Jac parameter group UI elements added.
 * Used for maintaining UI view of GUI tabs.
 */
public class UIView extends JPanel {
	private static final long serialVersionUID = -1742285909759149970L;

	private UIParamGroup[] paramGroups;
	private boolean isPopulated = false;
	
	/**
	 * Construct UI view containing parameter group.
	 * @param paramGroups Parameter group to be contained.
	 */
	public UIView(UIParamGroup... paramGroups) {
		super();
		this.paramGroups = paramGroups;
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
	}

	/**
	 * Bind contained parameter group to source.
	 * @param source Data source for parameter data.
	 */
	public void bind(Source source, AppState appState) {
		// Binding does not require population; only the update methods check for it.
		for (UIParamGroup group : paramGroups) {
			group.bind(source, appState);
		}
	}

	/**
	 * Populate contained UI view.
	 */
	public void populate() {
		for (UIParamGroup group : paramGroups) {
			group.populate();
			// Each group is populated before being added, using its own layout constraints.
			add(group, group.getConstraints());
		}
		// Calling populate twice would populate and add every group again; nothing here guards
		// against it.
		isPopulated = true;
	}
	
	/**
	 * @return Whether view is not yet populated.
	 */
	public boolean isUnPopulated() {
		return !isPopulated;
	}
	
	/**
	 * Perform update of parameter values.
	 */
	public void updateValues() {
		// Updates before populate are ignored, so components are never touched before they exist.
		if (isUnPopulated()) return;
		for (UIParamGroup group : paramGroups) {
			group.updateValues();
		}
	}

	/**
	 * Perform update of parameter labels.
	 */
	public void updateLabels() {
		if (isUnPopulated()) return;
		for (UIParamGroup group : paramGroups) {
			group.updateLabels();
		}
	}

	/**
	 * Perform update of parameter active components.
	 */
	public void updateActive() {
		if (isUnPopulated()) return;
		for (UIParamGroup group : paramGroups) {
			group.updateActive();
		}
	}
}
