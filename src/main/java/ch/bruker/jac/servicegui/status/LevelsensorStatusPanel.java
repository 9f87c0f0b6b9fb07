/*
 * Builds one view of four numeric sensor calibration parameters and uses it at every user level,
 * so the user, service and developer views show identical content.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIView;

/**
 * Status Panel for the levelsensor sensor interface
 */
public class LevelsensorStatusPanel extends StatusPanel {

	private static final long serialVersionUID = 268596395372232474L;

	public LevelsensorStatusPanel(final StatusTab statusTab) {
		super(statusTab);
		
		userView = new UIView(
			new UIParamGroup("Sensor Calibration", 0,0,1,1,
					new UIField[]{
							new UINumericParam("LSENS_CALIB1"),
							new UINumericParam("LSENS_CALIB2"),
							new UINumericParam("LSENS_CALIB3"),
							new UINumericParam("LSENS_CALIB4")
					})
			);
		// All three view fields hold the same UIView instance, not copies.
		serviceView = userView;
		developerView = userView;
	}
		
}
