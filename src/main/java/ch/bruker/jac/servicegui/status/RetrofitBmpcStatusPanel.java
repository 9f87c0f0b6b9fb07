/*
 * Defines the status panel for the BMPC retrofit connection settings. Its constructor fills the
 * view fields that StatusPanel.reload chooses from by user level and then binds and populates on
 * first display. No alternate views are set and useAlternate is not overridden, so the regular
 * views are the ones shown.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

public class RetrofitBmpcStatusPanel extends StatusPanel
{
	private static final long serialVersionUID = -1665840888622946147L;

	public RetrofitBmpcStatusPanel(StatusTab statusTab)
	{
		super(statusTab);
		// User and service levels each get their own view holding the same five settings in one
		// group at grid cell 0,0.
		userView = new UIView
		(
			new UIParamGroup
			(
				"BMPC Retrofit connection settings", 0, 0, 1, 1, new UIField[]
				{
					new UIStringParam("BMPC_RETROFIT_BSMS_CORBA_SERVER_NAME", 20), 
					new UIStringParam("BMPC_RETROFIT_BSMS_CORBA_PORT"), 
					new UIStringParam("BMPC_RETROFIT_BSMS_CORBA_SERVICE"),
					new UIEnumParam("BMPC_RETROFIT_SBSB_BAUDRATE", "BMPC_RETROFIT_SBSB_BAUDRATE"),
					new UINumericParam("BMPC_RETROFIT_POLLING_PERIOD"),
				}
			)
		);
		
		serviceView = new UIView
		(
			new UIParamGroup
			(
				"BMPC Retrofit connection settings", 0, 0, 1, 1, new UIField[]
				{
					new UIStringParam("BMPC_RETROFIT_BSMS_CORBA_SERVER_NAME", 20), 
					new UIStringParam("BMPC_RETROFIT_BSMS_CORBA_PORT"), 
					new UIStringParam("BMPC_RETROFIT_BSMS_CORBA_SERVICE"),
					new UIEnumParam("BMPC_RETROFIT_SBSB_BAUDRATE", "BMPC_RETROFIT_SBSB_BAUDRATE"),
					new UINumericParam("BMPC_RETROFIT_POLLING_PERIOD"),
				}
			)
		);
		
		// Developer level gets a view built with no groups.
		developerView = new UIView();
	}
}
