/*
 * Defines the status panel for the Alpha product by filling the user, service and developer views
 * it inherits from StatusPanel. The super constructor runs first with the status tab, then each
 * view gets one "Parameter" group of eight fields, seven numeric and one boolean, keyed by
 * parameter name.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIView;

/**
 * 
 * StatusPanel for the Alpha product
 * 
 */
public class AlphaStatusPanel extends StatusPanel 
{
	private static final long serialVersionUID = 424742685963937223L;
	
	public AlphaStatusPanel(StatusTab a_status_tab)
	{
		super( a_status_tab);
		// Each view builds its own field objects rather than sharing one array, so the three views
		// hold separate instances even though their content matches.
		this.userView = new UIView( 
			new UIParamGroup( "Parameter", 0,0,1,1, new UIField[] {
				new UINumericParam( "DISSOLUTION_FLUSH_TIME"),
				new UINumericParam( "DISSOLUTION_BOOST_TIME"),
				new UINumericParam( "DISSOLUTION_RELAX_TIME"),
				new UIBooleanParam( "SOLVENT_CONTROLLED_BY_TEMP"),
				new UINumericParam( "NEEDLE_VALVE_1_OFFSET"),
				new UINumericParam( "NEEDLE_VALVE_2_OFFSET"),
				new UINumericParam( "MICROWAVE_FREQUENCY"), 
				new UINumericParam( "MICROWAVE_POWER")}));
		// The service view lists the same eight parameters in the same order as the user view, so
		// a change to one list must be copied to the others by hand.
		this.serviceView = new UIView( 
				new UIParamGroup( "Parameter", 0,0,1,1, new UIField[] {
					new UINumericParam( "DISSOLUTION_FLUSH_TIME"),
					new UINumericParam( "DISSOLUTION_BOOST_TIME"),
					new UINumericParam( "DISSOLUTION_RELAX_TIME"),
					new UIBooleanParam( "SOLVENT_CONTROLLED_BY_TEMP"),
					new UINumericParam( "NEEDLE_VALVE_1_OFFSET"),
					new UINumericParam( "NEEDLE_VALVE_2_OFFSET"),
					new UINumericParam( "MICROWAVE_FREQUENCY"), 
					new UINumericParam( "MICROWAVE_POWER")}));
		// The developer view again repeats the same group and fields.
		this.developerView = new UIView( 
				new UIParamGroup( "Parameter", 0,0,1,1, new UIField[] {
					new UINumericParam( "DISSOLUTION_FLUSH_TIME"),
					new UINumericParam( "DISSOLUTION_BOOST_TIME"),
					new UINumericParam( "DISSOLUTION_RELAX_TIME"),
					new UIBooleanParam( "SOLVENT_CONTROLLED_BY_TEMP"),
					new UINumericParam( "NEEDLE_VALVE_1_OFFSET"),
					new UINumericParam( "NEEDLE_VALVE_2_OFFSET"),
					new UINumericParam( "MICROWAVE_FREQUENCY"), 
					new UINumericParam( "MICROWAVE_POWER")}));
	}
}
