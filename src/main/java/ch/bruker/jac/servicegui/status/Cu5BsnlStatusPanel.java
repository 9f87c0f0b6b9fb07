/*
 * Builds the parameter layouts that a status tab shows at three user levels: user, service and
 * developer, each a UIView made of titled UIParamGroup blocks that list parameter keys. Before the
 * views are assembled, the constructor creates the objects that views share or link: one set of
 * second-ethernet IP fields per level with their show/hide dependency chains, a hidden group
 * holding the CU5_DEFINE_BSNL_SYSTEM flag, and a hidden compressor-answer flag that controls the
 * coldhead-run field. The user and service views are always built. The developer view is built in
 * one of two forms, chosen by tab.developerGui. No methods follow construction, so callers only
 * read the three fields.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIControlBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UILabel;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIPasswordParam;
import ch.bruker.jac.servicegui.status.ui.UIRadioBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UISafetyCalibParam;
import ch.bruker.jac.servicegui.status.ui.UIServiceDefineBsnlSystemBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

import java.awt.Color;
import java.util.Vector;

/**
 * Holds no behaviour beyond its constructor: all work happens there, and the result is the three
 * UIView fields below, which code in the same package or a subclass reads.
 */
public class Cu5BsnlStatusPanel {
	/**
	 * Starts as an empty UIView from the field initializer, which runs before the constructor
	 * body; the constructor always replaces it with the user layout, so the empty instance is
	 * never what a finished object holds.
	 */
	protected UIView userView = new UIView(); 
	/**
	 * Like userView, this empty initial view is always replaced in the constructor, here by the
	 * service layout, the largest of the views shown to non-developers.
	 */
	protected UIView serviceView = new UIView();
	/**
	 * Replaced in every construction, but by one of two layouts: the full developer layout when
	 * tab.developerGui is true, or a reduced set of duty-counter, configuration, PID and
	 * vacuum-check groups when it is false. The two if blocks test exact opposites, so exactly one
	 * of them assigns this field.
	 */
	protected UIView developerView = new UIView();
	
	/**
	 * Reads tab.developerGui and tab.state.mode.isInteractive, so tab, tab.state and
	 * tab.state.mode must all be non-null or a NullPointerException is thrown during construction.
	 * The work runs in a fixed order: per-level IP field arrays and their dependency links, then
	 * the two hidden groups and the coldhead dependency, then userView, serviceView and finally
	 * developerView. Later views reference objects built in the earlier steps, so those steps must
	 * stay above the view assignments.
	 */
	Cu5BsnlStatusPanel(final StatusTab tab) {
		// Lists the three levels in the same order as the index constants below, so position 0 is
		// USER, 1 is SERVICE and 2 is DEVELOPER; keep the two in step if a level is added or
		// reordered.
		final JacPublicDefinitions.UserLevel[] userLevels = {
			JacPublicDefinitions.UserLevel.USER,
			JacPublicDefinitions.UserLevel.SERVICE,
			JacPublicDefinitions.UserLevel.DEVELOPER
		};

		// index of each user level in the ip address configuration arrays
		final int idxUSER 		 = 0;
		// Slot read by serviceView's second-ethernet group; the user view reads slot 0 and the
		// developer layout slot 2, so no view shares an IP field object with another.
		final int idxSERVICE 	 = 1;
		// Slot read only by the full developer layout; when tab.developerGui is false the reduced
		// developer view has no IP group, so this slot's fields are created by the loop but placed
		// in no view.
		final int idxDEVELOPPER = 2;

		// Sizes every per-level array below. The loop further down counts with
		// UserLevel.values().length instead, so the enum's value count and this constant must
		// agree: a larger enum would write past the end of each array, while a smaller one would
		// leave later slots null for the views that read them.
		final int nrOfUserLevels = 3;

		// define UIFields for ip address configuration and init in a loop
		final UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[nrOfUserLevels];
		// Static IP address, one instance per level; it becomes a dependent of the static/DHCP
		// control at the same index, so its display follows that control's state.
		final UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[nrOfUserLevels];
		// Subnet mask for the static setting; also a dependent of the static/DHCP control at the
		// same index.
		final UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[nrOfUserLevels];
		// Gateway for the static setting; the third of the plain string fields driven by the
		// static/DHCP control.
		final UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[nrOfUserLevels];
		// Second link in the chain: each entry is itself a dependent of the static/DHCP control,
		// and in turn controls the two DNS string fields at the same index. Showing or hiding the
		// DNS fields therefore goes through this toggle, not through the static/DHCP control
		// directly.
		final UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[nrOfUserLevels];
		// Preferred DNS server; controlled only by the use-static-DNS toggle at the same index,
		// not added to the static/DHCP control's list.
		final UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[nrOfUserLevels];
		// Alternate DNS server; paired with the preferred DNS field under the same toggle, so both
		// always share one controlling parameter.
		final UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[nrOfUserLevels];

		// Fills slot i of all seven arrays and wires that slot's two dependency lists. Each pass
		// makes fresh objects and fresh Vectors, so the three levels never share a field or a
		// dependency list. For i = 1 the service view later receives the seven objects built in
		// this pass.
		for (int i=0; i < JacPublicDefinitions.UserLevel.values().length; i++) {
			//Set an invisible param to hold the static/dhcp configuration
			jacSecondIpAddressStaticDhcpParam[i] = (UIControlBooleanParam) new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN).fallbackLabel("Ip address type");
			
			//define the param fields individually for each view
			jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
			// Created with only a key, like the address field above; the parameter key is the same
			// string in every level's instance, so all three levels edit the same underlying
			// setting through separate field objects.
			jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
			// Same key across all levels, one object per slot, as for the address and mask fields.
			jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
			// Built with the same constructor shape as the static/DHCP control (key, true, a state
			// word, HIDDEN), which makes it a second hidden control rather than a visible string
			// field.
			jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN);
			// Plain string field; its display depends on the toggle built just above, through the
			// list set up further down in this pass.
			jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
			// Last of the seven per-slot objects; after this line every array holds a non-null
			// entry at index i, which the view groups below rely on.
			jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");

			//set the fields controlled by the static/dhcp and static dns params
			Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
			// The first of four dependents of the static/DHCP control: address, mask, gateway and
			// the DNS toggle, added in that order.
			controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
			// Subnet mask at the same index; mixing indices here would link one level's control to
			// another level's fields.
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
			// Gateway at the same index, the third dependent.
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
			// Adding the DNS toggle here is what makes the chain two levels deep: the static/DHCP
			// control governs the toggle, and the toggle governs the DNS fields.
			controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
			
			// Hands the four-field list to the control for this slot; each control receives its
			// own Vector built in this pass of the loop.
			jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);

			// A separate list for the DNS toggle, so the two DNS fields depend only on it and are
			// absent from the static/DHCP control's list.
			Vector<UIField> controlledDnsControls = new Vector<UIField>();
			// Preferred DNS at index i, first dependent of the toggle.
			controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
			// Alternate DNS at index i, second and last dependent of the toggle.
			controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);

			// Completes the chain for this slot. After the loop, each of the three slots holds a
			// static/DHCP control with four dependents, one of which is a DNS toggle with two
			// dependents.
			jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);

		}
		
		// Wraps CU5_DEFINE_BSNL_SYSTEM in its own group built with false, while the service view
		// and full developer view construct the same parameter class with true in their
		// configuration groups. This one object is placed in userView and, when tab.developerGui
		// is false, also in the reduced developerView, so both views hold the very same group
		// instance.
		final UIParamGroup hiddenserviceDefineBsnlSystemGroup = new UIParamGroup("", 0, 10, 1, 1,
			new UIField[] {
				new UIServiceDefineBsnlSystemBooleanParam("CU5_DEFINE_BSNL_SYSTEM", false),
			});
		// Hidden before being added to any view; since userView and the reduced developerView hold
		// the same object, this one call covers the group in both places.
		hiddenserviceDefineBsnlSystemGroup.setVisible(false);

		
		
		// Hidden control flag for COMPRESSOR_ANSWER_RECEIVED, built with false and the state word
		// "yes"; its only job in this panel is to drive the coldhead-run field through the
		// dependency list set a few lines below.
		final UIControlBooleanParam  compressorAnswerReceived =
			new UIControlBooleanParam("COMPRESSOR_ANSWER_RECEIVED", false,"yes", UIField.DisplayMode.HIDDEN);

		// Puts the hidden flag in a group of its own so it can be added to serviceView; that view
		// also holds coldheadRunParam, so the control and its dependent sit in the same view.
		final UIParamGroup hiddenCompressorAnswerReceived =
			new UIParamGroup("", 0, 11, 1, 1,
				new UIField[] {
					compressorAnswerReceived
			});
		// The flag must be part of a view to be in the layout, but the group itself is kept out of
		// sight here; it is appended as the last entry of serviceView.
		hiddenCompressorAnswerReceived.setVisible(false);
		
		// Kept in a local instead of being built inline because two places need the same object:
		// the dependency list of compressorAnswerReceived and the Digital Outputs group of
		// serviceView. It pairs the state key CU5_COMPRESSOR_CHR_STATE with the command key
		// CU5_COLDHEAD_RUN.
		final UIEnumParam coldheadRunParam = new UIEnumParam("CU5_COMPRESSOR_CHR_STATE", "CU5_COLDHEAD_RUN");
		// Capacity 1 matches the single field the list will hold; adding more only grows the
		// Vector.
		Vector<UIField> comCompressorDepenentFields = new Vector<UIField>(1);
		// The list holds the same coldheadRunParam object that serviceView places among its
		// switches, so the link acts on the field that view shows; a new UIEnumParam here would be
		// a different, unshown object.
		comCompressorDepenentFields.add(coldheadRunParam);
		// Links the hidden flag to the coldhead-run field. This link is set before serviceView is
		// built, and both objects are placed only in serviceView; the user view and both developer
		// layouts list neither of them.
		compressorAnswerReceived.setDependentUIFields(comCompressorDepenentFields);

		
		//------------------------------------------------------------------------	
		
		userView = new UIView(
			//--------------------- Main Page ---------------------
			new UIParamGroup(
				"CU/5 State Machine", 0, 0, 1, 1,
				new UIField[] {
						new UIEnumParam("CU5_FSM_STATE", "CU5_FSM_COMMAND", UIEnumParam.DisplayType.BUTTONS),
						new UINumericParam("CU5_REMAINING_TIME"),
						new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
				}
			),
			new UIParamGroup(
					"Vacuum State Machine", 0, 1, 1, 1, 
					new UIField[] {
						new UIEnumParam("CU5_VACUUM_FSM_STATE", null)
					}
			),
			new UIParamGroup
			(
				"BSNL State Machine", 0, 2, 1, 1,
				new UIField[] {
						new UIEnumParam("CU5_BSNL_STATUS", "CU5_BSNL_COMMAND"),
						new UINumericParam("CU5_AVERAGE_ZBO").fallbackLabel("Average ZBO")
				}
			),

			new UIParamGroup
			(
				"Sample Safety", 0, 3, 1, 1, 
				new UIField[] {
						new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
						new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
						new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
						new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
						new UINumericParam("CU5_BACKUP_GAS_TIME"),
				}
			),

			new UIParamGroup(
				"Email configuration", 0, 4, 1, 1,
				new UIField[] {
					new UIBooleanParam("CU5_EMAIL_UNEXP_WARMUP").setToolTipText("<html>"
							+ "If the BSNL is running and the email settings are correctly configured, " +
							"an email will always be sent if an unexpected warmup occurs.<br>" +
							"This parameter has only an effect if the BSNL is off.</html>"),
				}
			),

			new UIParamGroup
			(
				"Sensors", 1, 0, 1, 4,
				new UIField[] {
						new UINumericParam("CU5_INSERT_TEMPERATURE_SW"),
						new UINumericParam("CU5_STAGE1_TEMPERATURE"),
						new UINumericParam("CU5_STAGE2_TEMPERATURE"),
						new UINumericParam("CU5_CRP_VACUUM"),
						new UINumericParam("CU5_PREAMP_TEMPERATURE_SW"),
						new UINumericParam("CU5_CCIN_TEMPERATURE"),
						new UINumericParam("CU5_CCOUT_TEMPERATURE"),
						new UINumericParam("CU5_WCIN_TEMPERATURE"),
						new UINumericParam("CU5_WCOUT_TEMPERATURE"),
						new UINumericParam("CU5_SAMPLE_TEMPERATURE"),
						new UINumericParam("CU5_BOTTOM_TEMPERATURE"),
						new UINumericParam("CU5_HESUP_PRESSURE"),
						new UINumericParam("CU5_HERET_PRESSURE"),
						new UINumericParam("CU5_CU_VACUUM"),
						new UINumericParam("CU5_N2_LEVEL"),
						new UINumericParam("CU5_N2_PRESSURE"),
						new UINumericParam("CU5_BSNL_TEMPERATURE"),
						new UINumericParam("CU5_LCOUT_TEMPERATURE"),
						new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
						new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
						new UINumericParam("CU5_VT_GAS_PRESSURE"),
						new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
						new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
						new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
				}
			),
			new UIParamGroup
			(
				"Second ethernet adapter IP address configuration", 1, 4, 1, 1,
				new UIField[] {
					new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", (tab.state.mode.isInteractive) ? Color.RED : Color.BLACK),
					new UIStringParam("JAC_SECOND_IP_ADDRESS", 15).fallbackLabel("Actual IP address"),
					jacSecondIpAddressStaticDhcpParam[idxUSER],
					jacSecondIpAddressStatic[idxUSER],
					jacSecondIpAddressStaticSubnetMask[idxUSER],
					jacSecondIpAddressStaticGateway[idxUSER],
					jacSecondIpAddressUseStaticDns[idxUSER],
					jacSecondIpAddressStaticDns[idxUSER],
					jacSecondIpAddressStaticAlternateDns[idxUSER],
				}
			),
			new UIParamGroup
			(
				"Valves", 2, 0, 1, 3,
				new UIField[] {
						new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
						new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
						new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
						new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
						new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
						new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
						new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B") ,
						new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
						new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
						new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
						new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
						new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE").fallbackLabel("V14: Em. Main Valve (Bistable)"),
						new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
						new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE"),
						new UIRadioBooleanParam("CU5_V19_VT_CALIB")
				}
			),
			new UIParamGroup
			(
				"Heaters", 2, 3, 1, 1,
				new UIField[] {
						new UINumericParam("CU5_INSERT_HEATER_POWER"),
						new UINumericParam("CU5_PREAMP_HEATER_POWER"),
						new UINumericParam("CU5_BOTTOM_HEATER_POWER"),
						new UINumericParam("CU5_BSNL_HEATER_POWER"),
				}
			),
			new UIParamGroup(
				"Digital Outputs (Switches)", 3, 0, 1, 2,
				new UIField[] {
						new UIBooleanParam("CU5_SW2_RP_ON"),
						new UIBooleanParam("CU5_SW3_TP_ON"),
						new UIBooleanParam("CU5_SAFE_SW6_PREAMP_OFF"),
						new UIBooleanParam("CU5_SW7_COMPRESSOR_ON"),
						new UIBooleanParam("CU5_SW10_BVT_ENABLE"),
						new UIBooleanParam("CU5_SW11_SAMPLE_SUPPLY"),
						new UIBooleanParam("CU5_SW14_COLDHEAD_OFF"),
						new UIBooleanParam("CU5_SW21_TP_RESET_ERROR"),
				}
			),
			new UIParamGroup
			(
				"Digital Inputs", 3, 2, 1, 1,
				new UIField[] {
						new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
						new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
						new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
						new UIEnumParam("CU5_COMPRESSOR_STATE",null),
						new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
						new UINumericParam("TURBOPUMP_DRV_POWER"),
						new UINumericParam("TURBOPUMP_TEMP_MOTOR")
				}
			),
			new UIParamGroup(
					"Service", 3, 3, 1, 1, 
					new UIField[] {
							new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
					}
			),
				hiddenserviceDefineBsnlSystemGroup
		);
		
		//------------------------------------------------------------------------
		
		serviceView = new UIView(
				//--------------------- Main Page ---------------------
				new UIParamGroup(
					"CU/5 State Machine", 0, 0, 1, 1, 1,
					new UIField[] {
							 new UIEnumParam("CU5_FSM_STATE", "CU5_SERVICE_FSM_COMMAND"),
							 new UINumericParam("CU5_REMAINING_TIME"),
							 new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
					}
				),
				new UIParamGroup(
						"Vacuum State Machine", 0, 1, 1, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_VACUUM_FSM_STATE", "CU5_VACUUM_COMMAND"),
								new UIEnumParam("CU5_VACUUM_FSM_DETAILED_STATE",null),
						}
				),
			 new UIParamGroup
			 (
 				"BSNL  State Machine", 0, 2, 1, 1,
					new UIField[] {
							new UIEnumParam("CU5_BSNL_STATUS", "CU5_BSNL_COMMAND"),
							new UIStringParam("CU5_BSNL_ERROR_TEXT", 30).fallbackLabel("BSNL Error Text"),
							new UINumericParam("CU5_AVERAGE_ZBO").fallbackLabel("Average ZBO")
					}
			 ),

				new UIParamGroup
				(
					"Sample Safety", 0, 3, 1, 1, 100000,
					new UIField[] {
							new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
							new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
							new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
							new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
							new UINumericParam("CU5_BACKUP_GAS_TIME"),
					}
				),

				new UIParamGroup
				(
					"Configuration", 0, 4, 1, 2,
					new UIField[] {
							new UIServiceDefineBsnlSystemBooleanParam("CU5_DEFINE_BSNL_SYSTEM", true),
							new UIBooleanParam("CU5_COOLAFTER_BREAKDOWN_ON"),
							new UIBooleanParam("CU5_COMPR_FILL_TARGET_DETECTION"),
							new UINumericParam("CU5_COMPR_FILL_TARGET"),
							new UIEnumParam("CU5_TC_TYPE", "CU5_TC_TYPE"),
							new UINumericParam("CU5_COOLDOWN_TIMEOUT"),
							new UINumericParam("CU5_ACTIVEWARMUP_TIMEOUT"),
							new UINumericParam("CU5_KEEP_WARM_TIME"),
							new UIEnumParam("CU5_CONTINUE_PUMPING_AFTER_WARMUP", "CU5_CONTINUE_PUMPING_AFTER_WARMUP"),
							new UIBooleanParam("CU5_INSERT_TEMP_AUTO_SUBSTITUTION"),
							new UIEnumParam("CU5_INSERT_TEMP_SENSOR", "CU5_INSERT_TEMP_SENSOR_SET"),
							new UIBooleanParam("CU5_INSERT_TEMP_REAL_ERROR_ENABLE"),
							new UINumericParam("CU5_INSERT_CC_OUT_DELTA").fallbackLabel("Insert CC out delta"),
							new UIEnumParam("CU5_INSERT_T_CURVE", "CU5_INSERT_T_CURVE").fallbackLabel("Insert temp. curve"),
							new UIBooleanParam("CU5_PREAMP_TEMP_AUTO_SUBSTITUTION"),
							new UIEnumParam("CU5_PREAMP_TEMP_SENSOR", "CU5_PREAMP_TEMP_SENSOR_SET"),
							new UIBooleanParam("CU5_PREAMP_TEMP_REAL_ERROR_ENABLE"),
							new UINumericParam("CU5_PREAMP_WC_OUT_DELTA").fallbackLabel("Preamp WC out delta"),
							new UIBooleanParam("CU5_HAS_COLD_DISMOUNT"),
							new UIBooleanParam("CU5_COLD_DISMOUNT").fallbackLabel("Cold dismount"),
							new UISafetyCalibParam("CU5_HEATER_SAFETY_TEMP_CAL").fallbackLabel("Heater Safety Temp. Calib"),
							new UIBooleanParam("CU5_SMART_EM_VT_GAS")
					}
				),
				new UIParamGroup
				(
					"BSNL Configuration", 0, 6, 1, 3,
					new UIField[] {
							new UIBooleanParam("CU5_DUMMY_CRP"),
							new UIEnumParam("CU5_OVERWRITE_DUMMY_CRP", "CU5_OVERWRITE_DUMMY_CRP"),
							new UIBooleanParam("CU5_ZBO_LOST_ERROR_ENABLE").fallbackLabel("Zbo lost error"),
							new UINumericParam("CU5_LN2_STARTUP_LIMIT"),
							new UINumericParam("CU5_PN2_STARTUP_LIMIT"),
							new UINumericParam("CU5_PN2_LEAKY_LIMIT"),
							new UINumericParam("CU5_N2_PRESSURE_LIMIT_MIN"),
							new UINumericParam("CU5_N2_PRESSURE_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CU5_N2_PRESSURE_LIMIT_QUENCH"),
							new UINumericParam("CU5_N2_PRESSURE_LIMIT_QUENCH_TIMEOUT"),
							new UINumericParam("CU5_BSNL_IO_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CU5_BSNL_PRELOAD_HP"),
							new UINumericParam("CU5_BSNL_HEATER_POWER_LIMIT_MAX"),
							new UINumericParam("CU5_BSNL_HEATER_POWER_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CU5_BSNL_TEMPERATURE_LIMIT_MIN"),
							new UINumericParam("CU5_BSNL_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CU5_BSNL_TEMPERATURE_MISSING_TIMEOUT"),
							new UINumericParam("CU5_CU5_IO_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CU5_LCOUT_TEMPERATURE_MISSING_TIMEOUT"),
							new UINumericParam("CU5_LCOUT_TEMPERATURE_LIMIT_MIN"),
							new UINumericParam("CU5_LCOUT_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CU5_MICS_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CU5_LN2_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CU5_ABSOLUTE_MINIMUM_N2_LEVEL"),
							new UINumericParam("CU5_N2_LEVEL_LIMIT_LOWEST_TIMEOUT"),
							new UINumericParam("CU5_N2_LEVEL_LIMIT_MIN"),
							new UINumericParam("CU5_N2_LEVEL_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CU5_N2_LEVEL_SENSOR_MISSING_TIMEOUT")
					}
				),
				new UIParamGroup
				(
					"Compressor Water Configuration", 0, 9, 1, 1,
					new UIField[] {
							new UIEnumParam("CU5_COMPRESSOR_SUPERVION", "CU5_COMPRESSOR_SUPERVION"),
							new UINumericParam("CU5_CCA_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_MISSING_TIMEOUT"),
							new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_WARNING_TIMEOUT"),
							new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_ERROR_TIMEOUT"),
							new UIBooleanParam("RESET_COMPR_TIMEOUTS_TO_DEFAULT", "Reset").fallbackLabel("Reset timeouts to default"),
					}
				),
				new UIParamGroup(
						"Duty Counters", 0, 10, 1, 1, 
						new UIField[] {
								new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
								new UINumericParam("CU5_DUTY_HOURS"),
								new UINumericParam("CU5_DUTY_CYCLES"),
								new UINumericParam("CU5_TP_DUTY_HOURS"),
								new UINumericParam("CU5_TP_DUTY_CYCLES"),
								new UINumericParam("CU5_RP_DUTY_HOURS"),
								new UINumericParam("CU5_RP_DUTY_CYCLES"),
								new UINumericParam("CU5_COMPR_DUTY_HOURS"),
								new UINumericParam("CU5_COLDH_DUTY_HOURS"),
						}
				),
				// --------------------- Page 1 --------------------- 
				new UIParamGroup
				(
					"Sensors", 1, 0, 1, 5,
					new UIField[] {
							new UINumericParam("CU5_INSERT_TEMPERATURE"),
							new UINumericParam("CU5_INSERT_TEMPERATURE_SW"),
							new UINumericParam("CU5_STAGE1_TEMPERATURE"),
							new UINumericParam("CU5_STAGE2_TEMPERATURE"),
							new UINumericParam("CU5_CRP_VACUUM"),
							new UINumericParam("CU5_PREAMP_TEMPERATURE"),
							new UINumericParam("CU5_PREAMP_TEMPERATURE_SW"),
							new UINumericParam("CU5_CCIN_TEMPERATURE"),
							new UINumericParam("CU5_CCOUT_TEMPERATURE"),
							new UINumericParam("CU5_WCIN_TEMPERATURE"),
							new UINumericParam("CU5_WCOUT_TEMPERATURE"),
							new UINumericParam("CU5_SAMPLE_TEMPERATURE"),
							new UINumericParam("CU5_BOTTOM_TEMPERATURE"),
							new UINumericParam("CU5_HESUP_PRESSURE"),
							new UINumericParam("CU5_HERET_PRESSURE"),
							new UINumericParam("CU5_CU_VACUUM"),
							new UINumericParam("CU5_N2_LEVEL"),
							new UINumericParam("CU5_N2_PRESSURE"),
							new UINumericParam("CU5_BSNL_TEMPERATURE"),
							new UINumericParam("CU5_LCOUT_TEMPERATURE"),
							new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
							new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
							new UINumericParam("CU5_VT_GAS_PRESSURE"),
							new UINumericParam("CU5_FAN1_SPEED"),
							new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
							new UINumericParam("CU5_RP_CURRENT"),
							new UINumericParam("CU5_HX_CURRENT"),
							new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
							new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
					}
				),
				new UIParamGroup
				(
					"H5 (H2) NMR Coil Heater Controller", 1, 5, 1, 1,
					new UIField[] {
							new UIEnumParam("CU5_INSERT_TECO_STATE", "CU5_INSERT_TECO_STATE"),
							new UINumericParam("CU5_INSERT_TECO_SETPOINT_ACT"),
							new UIEnumParam("CU5_INSERT_TECO_SENSOR_ACT",null),
							new UINumericParam("CU5_INSERT_TECO_ACT_KP"),
							new UINumericParam("CU5_INSERT_TECO_ACT_TI"),
							new UINumericParam("CU5_INSERT_TECO_ACT_TD"),
							new UINumericParam("CU5_INSERT_HEATER_POWER"),
							new UIBooleanParam("CU5_INSERT_TECO_POWER_MARGIN_MANUAL"),
							new UINumericParam("CU5_INSERT_TECO_POWER_MARGIN"),
							new UINumericParam("CU5_INSERT_TECO_MAX_SETPOINT"),
							new UIBooleanParam("CU5_INSERT_TECO_SP_MAN_ENABLED"),
							new UINumericParam("CU5_INSERT_TECO_SETPOINT_MANUAL"),
							new UIBooleanParam("CU5_AUTO_INS_SP_TUNE"),
							new UINumericParam("CU5_INSERT_TECO_SETPOINT_DUMMY")
					}
				),
				new UIParamGroup
				(
					"H6 Preamp Heater Controller", 1, 6, 1, 1,
					new UIField[] {
							new UIEnumParam("CU5_PREAMP_TECO_STATE", "CU5_PREAMP_TECO_STATE"),
							new UINumericParam("CU5_PREAMP_TECO_SETPOINT_ACT"),
							new UIEnumParam("CU5_PREAMP_TECO_SENSOR_ACT", null),
							new UINumericParam("CU5_PREAMP_TECO_ACT_KP"),
							new UINumericParam("CU5_PREAMP_TECO_ACT_TI"),
							new UINumericParam("CU5_PREAMP_TECO_ACT_TD"),
							new UINumericParam("CU5_PREAMP_HEATER_POWER")
					}
				),

				new UIParamGroup
				(
					"H7 Bottom Heater Controller", 1, 7, 1, 1,
					new UIField[] {
							new UIBooleanParam("CU5_BOTTOM_TECO_ENABLED"),
							new UINumericParam("CU5_BOTTOM_TECO_SETPOINT"),
							new UINumericParam("CU5_BOTTOM_TECO_KP"),
							new UINumericParam("CU5_BOTTOM_TECO_TI"),
							new UINumericParam("CU5_BOTTOM_TECO_TD"),
							new UIBooleanParam("RESET_BOTTOM_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default"),
							new UINumericParam("CU5_BOTTOM_HEATER_POWER"),
					}
				),

				new UIParamGroup
				(
					"H9 BSNL Heater Controller", 1, 8, 1, 1, 
					new UIField[] {
								new UIEnumParam("CU5_BSNL_CO_STATE", "CU5_BSNL_CO_STATE", true),
								new UIEnumParam("CU5_BSNL_CO_SENSOR_ACT", null),
								new UINumericParam("CU5_BSNL_CO_SETPOINT_ACT"),
								new UINumericParam("CU5_BSNL_CO_ACT_KP"),
								new UINumericParam("CU5_BSNL_CO_ACT_TI"),
								new UINumericParam("CU5_BSNL_CO_ACT_TD"),
								new UINumericParam("CU5_BSNL_HEATER_POWER"),
								new UIBooleanParam("CU5_BSNL_HQ_TECO_ENABLED"),
								new UINumericParam("CU5_BSNL_HQ_TECO_SETPOINT")
					}
			    ),
			 new UIParamGroup
			 (
					"Email configuration", 1, 9, 1, 1,
					new UIField[] {
						new UIBooleanParam("CU5_EMAIL_UNEXP_WARMUP").setToolTipText("<html>"
								+ "If the BSNL is running and the email settings are correctly configured, " +
								"an email will always be sent if an unexpected warmup occurs.<br>" +
								"This parameter has only an effect if the BSNL is off.</html>"),
						new UIStringParam("JAC_SYSTEM_NAME", false, 15).fallbackLabel("System name"),
						new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false).fallbackLabel("Sender email address"),
						new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false).fallbackLabel("Email outgoing server"),
						new UINumericParam("JAC_EMAIL_PORT_NUMBER", false).fallbackLabel("Email server port number"),
						new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false).fallbackLabel("Email account user name"),
						new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false).fallbackLabel("Email account user password"),
						new UIStringParam("JAC_EMAIL_ADDRESSES", false).fallbackLabel("Email addresses"),
						new UIEnumParam("JAC_EMAIL_AUTHENTICATION", null).fallbackLabel("Encryption"),
						new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD").fallbackLabel("Test email connection"),
					}
			 ),
			 new UIParamGroup
			 (
					"Second ethernet adapter IP address configuration", 1, 10, 1, 1,
					new UIField[] {
						new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", (tab.state.mode.isInteractive) ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15).fallbackLabel("Actual IP address"),
						jacSecondIpAddressStaticDhcpParam[idxSERVICE],
						jacSecondIpAddressStatic[idxSERVICE],
						jacSecondIpAddressStaticSubnetMask[idxSERVICE],
						jacSecondIpAddressStaticGateway[idxSERVICE],
						jacSecondIpAddressUseStaticDns[idxSERVICE],
						jacSecondIpAddressStaticDns[idxSERVICE],
						jacSecondIpAddressStaticAlternateDns[idxSERVICE],
					}
				),

				
				// --------------------- Page 2 --------------------- 
				new UIParamGroup
				(
					"Valves", 2, 0, 1, 4,
					new UIField[] {
							new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
							new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
							new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
							new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
							new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
							new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
							new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B") ,
							new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
							new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
							new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
							new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
							new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE"),
							new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
							new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE"),
							new UIRadioBooleanParam("CU5_V19_VT_CALIB")
				}
			),
				new UIParamGroup
				(
					"Digital Inputs", 2, 4, 1, 1,
					new UIField[] {
							new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
							new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
							new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
							new UIEnumParam("CU5_COMPRESSOR_STATE",null),
							new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
							new UINumericParam("TURBOPUMP_DRV_POWER"),
					new UINumericParam("TURBOPUMP_TEMP_MOTOR")
					}
				),

				new UIParamGroup(
					"Digital Outputs (Switches)", 2, 5, 1, 1,
					new UIField[] {
							new UIBooleanParam("CU5_SW2_RP_ON"),
							new UIBooleanParam("CU5_SW3_TP_ON"),
							new UIBooleanParam("CU5_SAFE_SW6_PREAMP_OFF"),
							new UIBooleanParam("CU5_SW7_COMPRESSOR_ON"),
							new UIBooleanParam("CU5_SW10_BVT_ENABLE"),
							new UIBooleanParam("CU5_SW11_SAMPLE_SUPPLY"),
							new UIBooleanParam("CU5_SW12_MRI_ALARM"),
							new UIBooleanParam("CU5_SW14_COLDHEAD_OFF"),
							coldheadRunParam,
							new UIBooleanParam("CU5_SW21_TP_RESET_ERROR"),
							new UIBooleanParam("CU5_STAGE1_TECO_ENABLED"),
							new UIBooleanParam("CU5_HX_TECO_ENABLED"),
						}
				),
 			new UIParamGroup(
   					"Id Res", 2, 6, 1, 1, 
   					new UIField[] {
   							new UINumericParam("CU5_RID_CRP"),
   							new UINumericParam("CU5_RID_COMPRESSOR"),
   							new UINumericParam("CU5_RID_BOTTOM"),
   							new UINumericParam("CU5_RID_BSNL"),
   					}
 			),
				hiddenCompressorAnswerReceived
		);


		// make developper dialog
		if (tab.developerGui) {
			// Builds the full developer layout, used only when tab.developerGui is true. Except
			// for the developer slot of the IP arrays, every field here is a new object, even
			// where the key also appears in the user or service view. This layout adds keys the
			// other views lack, such as detailed state machine states, per-sensor state enums,
			// extra valves, heater resistances, reset-counter commands and a Developper group. It
			// has no copy of the hidden CU5_DEFINE_BSNL_SYSTEM group; instead the "CU/5
			// Configuration" group carries a visible instance of that parameter built with true.
			// Most fields here carry no fallbackLabel, unlike their service-view counterparts.
			developerView = new UIView(
				//--------------------- Main Page ---------------------
				new UIParamGroup(
					"CU/5 State Machine", 0, 0, 1, 1,
					1,
					new UIField[] {
							 new UIEnumParam("CU5_FSM_STATE", "CU5_SERVICE_FSM_COMMAND"),
							 new UIEnumParam("CU5_DETAILED_STATE", null),
							 new UINumericParam("CU5_REMAINING_TIME"),
							 new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
					}
				),
				new UIParamGroup(
						"Vacuum dtate Machine", 0, 1, 1, 1, 
						1,
						new UIField[] {
								new UIEnumParam("CU5_VACUUM_FSM_STATE", "CU5_VACUUM_COMMAND"),
								new UIEnumParam("CU5_VACUUM_FSM_DETAILED_STATE",null),
						}
				),
			 new UIParamGroup
			 (
 				"BSNL  State Machine", 0, 2, 1, 1, 
					new UIField[] {
							new UIEnumParam("CU5_BSNL_ENABLED", "CU5_BSNL_COMMAND"),
							new UIEnumParam("CU5_BSNL_FSM_STATE", null),
							new UIEnumParam("CU5_BSNL_FSM_DETAILED_STATE", null),
							new UIEnumParam("CU5_BSNL_STATUS", null),
							new UIStringParam("CU5_BSNL_ERROR_TEXT", 30),
							new UINumericParam("CU5_AVERAGE_ZBO"),
						  new UIBooleanParam("CU5_BSNL_LEAKY")
					}
			 ),
			 new UIParamGroup(
 		    "Duty Counters", 0, 3, 1, 1,
				new UIField[] {
						new UIEnumParam("CU5_RESET_NEXT_SERVICE_TIME_STATE","CU5_RESET_NEXT_SERVICE_TIME_COMMAND", UIEnumParam.DisplayType.BUTTONS),
						new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
						new UINumericParam("CU5_DUTY_HOURS"),
						new UINumericParam("CU5_DUTY_CYCLES"),
						new UINumericParam("CU5_TP_DUTY_HOURS"),
						new UINumericParam("CU5_TP_DUTY_CYCLES"),
						new UINumericParam("CU5_RP_DUTY_HOURS"),
						new UINumericParam("CU5_RP_DUTY_CYCLES"),
						new UIBooleanParam("CU5_RESET_PUMP_COUNTER","Reset"),
						new UINumericParam("CU5_COMPR_DUTY_HOURS"),
						new UINumericParam("CU5_COLDH_DUTY_HOURS"),
						new UIBooleanParam("CU5_RESET_COLDH_COUNTER","Reset")
				}
 			),
			new UIParamGroup
			(
				"Sample Safety", 0, 4, 1, 1, 
				100000,
				new UIField[] {
						new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
						new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
						new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
						new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
						new UINumericParam("CU5_BACKUP_GAS_TIME"),
				}
			),

				// --------------------- Page 1 --------------------- 		
				new UIParamGroup
				(
					"Sensors", 1, 0, 1, 5,
					new UIField[] {
							new UINumericParam("CU5_INSERT_TEMPERATURE"),
							new UINumericParam("CU5_INSERT_TEMPERATURE_SW"),
							new UINumericParam("CU5_STAGE1_TEMPERATURE"),
							new UINumericParam("CU5_STAGE2_TEMPERATURE"),
							new UINumericParam("CU5_CRP_VACUUM"),
							new UINumericParam("CU5_PREAMP_TEMPERATURE"),
							new UINumericParam("CU5_PREAMP_TEMPERATURE_SW"),
							new UINumericParam("CU5_CCIN_TEMPERATURE"),
							new UINumericParam("CU5_CCOUT_TEMPERATURE"),
							new UINumericParam("CU5_WCIN_TEMPERATURE"),
							new UINumericParam("CU5_WCOUT_TEMPERATURE"),
							new UINumericParam("CU5_SAMPLE_TEMPERATURE"),
							new UINumericParam("CU5_BOTTOM_TEMPERATURE"),
							new UINumericParam("CU5_HESUP_PRESSURE"),
							new UINumericParam("CU5_HERET_PRESSURE"),
							new UINumericParam("CU5_CU_VACUUM"),
							new UINumericParam("CU5_N2_LEVEL"),
							new UIEnumParam("CU5_N2_LEVEL_STATE", null),
							new UINumericParam("CU5_N2_PRESSURE"),
							new UIEnumParam("CU5_N2_PRESSURE_STATE", null),
							new UINumericParam("CU5_BSNL_TEMPERATURE"),
							new UIEnumParam("CU5_BSNL_TEMPERATURE_STATE", null),
							new UINumericParam("CU5_LCOUT_TEMPERATURE"),
							new UIEnumParam("CU5_LCOUT_TEMPERATURE_STATE", null),
							new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
							new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
							new UINumericParam("CU5_VT_GAS_PRESSURE"),
							new UINumericParam("CU5_FAN1_SPEED"),
							new UINumericParam("CU5_MRI_RF_WIN_TEMPERATURE"),
							new UINumericParam("CU5_MRI_RF_WIN_LIM_TEMPERATURE"),
							new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
							new UINumericParam("CU5_RP_CURRENT"),
							new UINumericParam("CU5_HX_CURRENT"),
							new UINumericParam("CU5_CU5IO_BOARD_TEMPERATURE"),
							new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
							new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
					}
				),
				// --------------------- Page 2 --------------------- 
				new UIParamGroup
				(
					"Valves", 2, 0, 1, 4,
					new UIField[] {
							new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
							new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
							new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
							new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
							new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
							new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
							new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B") ,
							new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
							new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
							new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
							new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE"),
							new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_ON"),
							new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_OFF"),
							new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
							new UIRadioBooleanParam("CU5_V17_BSNL"),
							new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
							new UIRadioBooleanParam("CU5_V19_VT_CALIB"),
							new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE")
				}
			),
				new UIParamGroup
				(
					"H7 Bottom Heater Controller", 2, 4, 1, 1,
					new UIField[] {
							new UIBooleanParam("CU5_BOTTOM_TECO_ENABLED"),
							new UINumericParam("CU5_BOTTOM_TECO_SETPOINT"),
							new UINumericParam("CU5_BOTTOM_TECO_KP"),
							new UINumericParam("CU5_BOTTOM_TECO_TI"),
							new UINumericParam("CU5_BOTTOM_TECO_TD"),
							new UIBooleanParam("RESET_BOTTOM_PID_TO_DEFAULT", "Reset"),
							new UINumericParam("CU5_BOTTOM_HEATER_POWER"),
							new UINumericParam("CU5_BOTTOM_HEATER_RESISTANCE")
					}
				),
				new UIParamGroup
				(
					"Digital Inputs", 3, 0, 1, 2,
					new UIField[] {
							new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
							new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
							new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
							new UIEnumParam("CU5_COMPRESSOR_STATE",null),
							new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
							new UINumericParam("TURBOPUMP_DRV_POWER"),
					new UINumericParam("TURBOPUMP_TEMP_MOTOR")
				}
			),

				new UIParamGroup(
					"Digital Outputs (Switches)", 3, 2, 1, 2, 
					new UIField[] {
							new UIBooleanParam("CU5_SW2_RP_ON"),
							new UIBooleanParam("CU5_SW3_TP_ON"),
							new UIBooleanParam("CU5_SW6_PREAMP_OFF"),
							new UIBooleanParam("CU5_SAFE_SW6_PREAMP_OFF"),
							new UIBooleanParam("CU5_SW7_COMPRESSOR_ON"),
							new UIBooleanParam("CU5_SW10_BVT_ENABLE"),
							new UIBooleanParam("CU5_SW11_SAMPLE_SUPPLY"),
							new UIBooleanParam("CU5_SW12_MRI_ALARM"),
							new UIBooleanParam("CU5_SW14_COLDHEAD_OFF"),
							new UIBooleanParam("CU5_SW20_TP_REM_PRIO"),
							new UIBooleanParam("CU5_SW21_TP_RESET_ERROR"),
				new UIBooleanParam("CU5_STAGE1_TECO_ENABLED"),
				new UIBooleanParam("CU5_HX_TECO_ENABLED"),
			}
				),
 			new UIParamGroup(
   				"Id Res", 3, 4, 1, 1, 
   				new UIField[] {
   						new UINumericParam("CU5_RID_CRP"),
   						new UINumericParam("CU5_RID_COMPRESSOR"),
   						new UINumericParam("CU5_RID_BOTTOM"),
   						new UINumericParam("CU5_RID_BSNL"),
   						new UINumericParam("CU5_RID_VBSNL"),
   				}
 			),
			new UIParamGroup
			(
				"Email configuration", 4, 0, 1, 3,
				new UIField[] {
					new UIStringParam("JAC_SYSTEM_NAME", 15),
					new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
					new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
					new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
					new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
					new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
					new UIStringParam("JAC_EMAIL_ADDRESSES"),
					new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
					new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD"),
				}
			),
			
			//------------------------------------------------------------------------
			 new UIParamGroup
			 (
					"Second ethernet adapter IP address configuration", 5, 0, 1, 3,
					new UIField[] {
						new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", (tab.state.mode.isInteractive) ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
						jacSecondIpAddressStaticDhcpParam[idxDEVELOPPER],
						jacSecondIpAddressStatic[idxDEVELOPPER],
						jacSecondIpAddressStaticSubnetMask[idxDEVELOPPER],
						jacSecondIpAddressStaticGateway[idxDEVELOPPER],
						jacSecondIpAddressUseStaticDns[idxDEVELOPPER],
						jacSecondIpAddressStaticDns[idxDEVELOPPER],
						jacSecondIpAddressStaticAlternateDns[idxDEVELOPPER],
					}
				),

				new UIParamGroup
				(
					"CU/5 Configuration", 0, 5, 1, 1,						
					new UIField[] {
							new UIServiceDefineBsnlSystemBooleanParam("CU5_DEFINE_BSNL_SYSTEM", true),
							new UIBooleanParam("CU5_COOLAFTER_BREAKDOWN_ON"),
							new UINumericParam("CU5_NUMBER_OF_FLUSH_LOOPS"),
							new UINumericParam("CU5_COMPR_FILL_TARGET"),
							new UINumericParam("CU5_COMPR_FILL_TARGET_ACT"),
							new UIEnumParam("CU5_TC_TYPE", "CU5_TC_TYPE"),
							new UINumericParam("CU5_COOLDOWN_TIMEOUT"),
							new UINumericParam("CU5_ACTIVEWARMUP_TIMEOUT"),
							new UINumericParam("CU5_KEEP_WARM_TIME"),
							new UIEnumParam("CU5_CONTINUE_PUMPING_AFTER_WARMUP", "CU5_CONTINUE_PUMPING_AFTER_WARMUP"),
							new UIBooleanParam("CU5_INSERT_TEMP_AUTO_SUBSTITUTION"),
							new UIEnumParam("CU5_INSERT_TEMP_SENSOR", "CU5_INSERT_TEMP_SENSOR_SET"),
							new UIBooleanParam("CU5_INSERT_TEMP_REAL_ERROR_ENABLE"),
							new UINumericParam("CU5_INSERT_CC_OUT_DELTA"),
							new UIEnumParam("CU5_INSERT_T_CURVE", "CU5_INSERT_T_CURVE"),
							new UIEnumParam("PICS_INSERT_TEMP_CURVE", "PICS_INSERT_TEMP_CURVE"),
							new UIBooleanParam("CU5_PREAMP_TEMP_AUTO_SUBSTITUTION"),
							new UIEnumParam("CU5_PREAMP_TEMP_SENSOR", "CU5_PREAMP_TEMP_SENSOR_SET"),
							new UIBooleanParam("CU5_PREAMP_TEMP_REAL_ERROR_ENABLE"),
							new UINumericParam("CU5_PREAMP_WC_OUT_DELTA"),
							new UIBooleanParam("CU5_IGNORE_STAGE1_TEMP"),
							new UIBooleanParam("CU5_HAS_COLD_DISMOUNT"),
							new UIBooleanParam("CU5_COLD_DISMOUNT"),
							new UISafetyCalibParam("CU5_HEATER_SAFETY_TEMP_CAL"),
							new UINumericParam("CU5_HE_LEAK_TEST_MAX_DELTA"),
					}
				),
				new UIParamGroup
				(
					"BSNL Configuration", 0, 6, 1, 1, 
					new UIField[] {
						new UIBooleanParam("CU5_DUMMY_CRP"),
						new UIEnumParam("CU5_OVERWRITE_DUMMY_CRP", "CU5_OVERWRITE_DUMMY_CRP"),
						new UIBooleanParam("CU5_ZBO_LOST_ERROR_ENABLE"),
						new UINumericParam("CU5_LN2_STARTUP_LIMIT"),
						new UINumericParam("CU5_PN2_STARTUP_LIMIT"),
						new UINumericParam("CU5_PN2_LEAKY_LIMIT"),
						new UINumericParam("CU5_N2_PRESSURE_LIMIT_MIN"),
						new UINumericParam("CU5_N2_PRESSURE_LIMIT_MIN_TIMEOUT"),
						new UINumericParam("CU5_N2_PRESSURE_LIMIT_QUENCH"),
						new UINumericParam("CU5_N2_PRESSURE_LIMIT_QUENCH_TIMEOUT"),
						new UINumericParam("CU5_BSNL_IO_CONNECTION_MISSING_TIMEOUT"),
						new UINumericParam("CU5_BSNL_HEATER_POWER_LIMIT_MAX"),
						new UINumericParam("CU5_BSNL_HEATER_POWER_LIMIT_MAX_TIMEOUT"),
						new UINumericParam("CU5_BSNL_TEMPERATURE_LIMIT_MIN"),
						new UINumericParam("CU5_BSNL_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
						new UINumericParam("CU5_BSNL_TEMPERATURE_MISSING_TIMEOUT"),
						new UINumericParam("CU5_CU5_IO_CONNECTION_MISSING_TIMEOUT"),
						new UINumericParam("CU5_LCOUT_TEMPERATURE_MISSING_TIMEOUT"),
						new UINumericParam("CU5_LCOUT_TEMPERATURE_LIMIT_MIN"),
						new UINumericParam("CU5_LCOUT_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
						new UINumericParam("CU5_MICS_CONNECTION_MISSING_TIMEOUT"),
						new UINumericParam("CU5_LN2_CONNECTION_MISSING_TIMEOUT"),
						new UINumericParam("CU5_N2_LEVEL_LIMIT_MIN"),
						new UINumericParam("CU5_N2_LEVEL_LIMIT_MIN_TIMEOUT"),
						new UINumericParam("CU5_N2_LEVEL_SENSOR_MISSING_TIMEOUT")
				}
			),
			new UIParamGroup
			(
				"Compressor Water Configuration", 1, 6, 1, 1,
				new UIField[] {
						new UIEnumParam("CU5_COMPRESSOR_SUPERVION", "CU5_COMPRESSOR_SUPERVION"),
						new UINumericParam("CU5_CCA_CONNECTION_MISSING_TIMEOUT"),
						new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_MISSING_TIMEOUT"),
						new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_WARNING_TIMEOUT"),
						new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_ERROR_TIMEOUT"),
						new UIBooleanParam("RESET_COMPR_TIMEOUTS_TO_DEFAULT", "Reset")
				}
			),
				new UIParamGroup
				(
					"H5 (H2) NMR Coil Heater Controller", 1, 5, 1, 1,
					new UIField[] {
							new UIEnumParam("CU5_INSERT_TEMP_STATUS", null),
							new UIBooleanParam("CU5_INSERT_TECO_ENABLED"),
							new UIEnumParam("CU5_INSERT_TECO_PROCESS", "CU5_INSERT_TECO_PROCESS"),
							new UINumericParam("CU5_INSERT_TECO_SETPOINT"),
							new UIEnumParam("CU5_INSERT_TECO_SENSOR", "CU5_INSERT_TECO_SENSOR"),
							new UINumericParam("CU5_INSERT_TECO_SETPOINT_WARMUP"),
							new UIEnumParam("CU5_INSERT_TECO_SENSOR_WARMUP", "CU5_INSERT_TECO_SENSOR_WARMUP"),
							new UINumericParam("CU5_INSERT_HEATER_POWER"),
							new UINumericParam("CU5_INSERT_HEATER_RESISTANCE"),
							new UIBooleanParam("CU5_INSERT_TECO_POWER_MARGIN_MANUAL"),
							new UINumericParam("CU5_INSERT_TECO_POWER_MARGIN"),
							new UINumericParam("CU5_INSERT_TECO_MAX_SETPOINT"),
							new UIBooleanParam("CU5_INSERT_TECO_SP_MAN_ENABLED"),
							new UINumericParam("CU5_INSERT_TECO_SETPOINT_MANUAL"),
							new UIBooleanParam("CU5_AUTO_INS_SP_TUNE"),
							new UINumericParam("CU5_INSERT_TECO_SETPOINT_DUMMY"),
							new UINumericParam("CU5_INSERT_TECO_KP_INSERT"),
							new UINumericParam("CU5_INSERT_TECO_TI_INSERT"),
							new UINumericParam("CU5_INSERT_TECO_TD_INSERT"),
							new UINumericParam("CU5_INSERT_TECO_KP_CCOUT"),
							new UINumericParam("CU5_INSERT_TECO_TI_CCOUT"),
							new UINumericParam("CU5_INSERT_TECO_TD_CCOUT"),
							new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_INSERT"),
							new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_INSERT"),
							new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_INSERT"),
							new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCIN"),
							new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCIN"),
							new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCIN"),
							new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCOUT"),
							new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCOUT"),
							new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCOUT"),
							new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_STAGE2"),
							new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_STAGE2"),
							new UIBooleanParam("RESET_INSERT_PID_TO_DEFAULT", "Reset")
					}
				),
				new UIParamGroup
				(
					"H6 Preamp Heater Controller", 2, 5, 1, 1,
					new UIField[] {
							new UIEnumParam("CU5_PREAMP_TEMP_STATUS", null),
							new UIBooleanParam("CU5_PREAMP_TECO_ENABLED"),
							new UIEnumParam("CU5_PREAMP_TECO_PROCESS", "CU5_PREAMP_TECO_PROCESS"),
							new UINumericParam("CU5_PREAMP_TECO_SETPOINT"),
							new UIEnumParam("CU5_PREAMP_TECO_SENSOR", "CU5_PREAMP_TECO_SENSOR"),
							new UINumericParam("CU5_PREAMP_TECO_SETPOINT_WARMUP"),
							new UIEnumParam("CU5_PREAMP_TECO_SENSOR_WARMUP", "CU5_PREAMP_TECO_SENSOR_WARMUP"),
							new UINumericParam("CU5_PREAMP_HEATER_POWER"),
							new UINumericParam("CU5_PREAMP_HEATER_RESISTANCE"),
							new UINumericParam("CU5_PREAMP_TECO_KP_PREAMP"),
							new UINumericParam("CU5_PREAMP_TECO_TI_PREAMP"),
							new UINumericParam("CU5_PREAMP_TECO_TD_PREAMP"),
							new UINumericParam("CU5_PREAMP_TECO_KP_WCIN"),
							new UINumericParam("CU5_PREAMP_TECO_TI_WCIN"),
							new UINumericParam("CU5_PREAMP_TECO_TD_WCIN"),
							new UINumericParam("CU5_PREAMP_TECO_KP_WCOUT"),
							new UINumericParam("CU5_PREAMP_TECO_TI_WCOUT"),
							new UINumericParam("CU5_PREAMP_TECO_TD_WCOUT"),
							new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_PREAMP"),
							new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_PREAMP"),
							new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_PREAMP"),
							new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCIN"),
							new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCIN"),
							new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCIN"),
							new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCOUT"),
							new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCOUT"),
							new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCOUT"),
							new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_STAGE1"),
							new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_STAGE1"),
							new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_STAGE1"),
							new UIBooleanParam("RESET_PREAMP_PID_TO_DEFAULT", "Reset")
					}
				),
				new UIParamGroup(
						"Vacuum Check", 2, 6, 1, 1, 
						new UIField[] {
								new UIBooleanParam("CU5_CRP_VAC_CHECK_BEFORE_CD"),
								new UINumericParam("CRP_VAC_CHECK_MAX_INC"),
								new UINumericParam("CRP_VAC_CHECK_INC_TIMEOUT"),
								new UINumericParam("CRP_VAC_CHECK_DEC_TIME"),
								new UINumericParam("CRP_VAC_CHECK_MAX_DEC")
						}
				),
				new UIParamGroup
				(
					"H9 BSNL Heater Controller", 3, 5, 1, 1,
					new UIField[] {
							new UIBooleanParam("CU5_BSNL_CO_ENABLED"),
							new UIEnumParam("CU5_BSNL_CO_PROCESS", "CU5_BSNL_CO_PROCESS"),
							new UINumericParam("CU5_BSNL_CO_SETPOINT"),
							new UIEnumParam("CU5_BSNL_CO_SENSOR", "CU5_BSNL_CO_SENSOR"),
							new UINumericParam("CU5_BSNL_CO_SETPOINT_WARMUP"),
							new UIEnumParam("CU5_BSNL_CO_SENSOR_WARMUP", "CU5_BSNL_CO_SENSOR_WARMUP"),
							new UINumericParam("CU5_BSNL_HEATER_POWER"),
							new UINumericParam("CU5_BSNL_HEATER_RESISTANCE"),
							new UINumericParam("CU5_BSNL_CO_KP_PBSNL"),
							new UINumericParam("CU5_BSNL_CO_TI_PBSNL"),
							new UINumericParam("CU5_BSNL_CO_TD_PBSNL"),
							new UINumericParam("CU5_BSNL_CO_KP_WARMUP_LCOUT"),
							new UINumericParam("CU5_BSNL_CO_TI_WARMUP_LCOUT"),
							new UINumericParam("CU5_BSNL_CO_TD_WARMUP_LCOUT"),
							new UIBooleanParam("RESET_BSNL_PID_TO_DEFAULT", "Reset"),
							new UIBooleanParam("CU5_BSNL_HQ_TECO_ENABLED"),
							new UINumericParam("CU5_BSNL_HQ_TECO_SETPOINT")
					}
				),
 			new UIParamGroup(
   				"Developper", 0, 10, 1, 1, 
   				new UIField[] {
   						new UIBooleanParam("CU5_BUZZER_ENABLE"),
   						new UIBooleanParam("TURBOPUMP_LOG_COM_ERRORS"),
   						new UIBooleanParam("BSNL_IO_BUZZER_ON"),
   						new UIEnumParam("BSNL_IO_JUMBO_LED_COLOR", null),
   						new UIEnumParam("BSNL_IO_MICS_LED_COLOR", null),
   						new UIEnumParam("BSNL_IO_COMPRESSOR_LED_COLOR", null),
   						new UIBooleanParam("JAC_ALARM_OUTPUT"),
   						new UINumericParam("CU5_VALVE_HOLD_PWM"),
   						new UIStringParam("CU5_BSCI_HOST_IP"),
   						new UINumericParam("CU5_BSCI_PORT"),
   						new UIEnumParam("CU5_SAMPLE_CHANGER_STATUS","CU5_SAMPLE_CHANGER_COMMAND", UIEnumParam.DisplayType.BUTTONS),
						new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING","JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
   						new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING","JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING"),
   				}
 			)
			);
		} //eo developerGUI

		
		// Runs exactly when the block above does not, so developerView is always assigned once. It
		// builds six named groups and one reused object: the duty counters (numeric fields built
		// with false as second argument), a configuration group that gathers the service-interval,
		// pump and coldhead reset commands with fallback labels, the insert, preamp and BSNL
		// heater PID groups whose sensor enums take null as second argument, and the vacuum-check
		// group. The final layout also appends hiddenserviceDefineBsnlSystemGroup, the same hidden
		// object already in userView, so the defining flag is carried without being shown here.
		if (!tab.developerGui) {
	 			// ----------------- Duty counters ---------------------------  	 		
	   		final UIParamGroup groupDutyCountersDevel = 
		 		new UIParamGroup(
		 		"Duty Counters", 0, 0, 1, 1, 
		 		new UIField[] {
									 		new UINumericParam("CU5_NEXT_SERVICE_DAYS",false),
									 		new UINumericParam("CU5_DUTY_HOURS", false),
									 		new UINumericParam("CU5_DUTY_CYCLES", false),
									 		new UINumericParam("CU5_TP_DUTY_HOURS", false),
									 		new UINumericParam("CU5_TP_DUTY_CYCLES", false),
									 		new UINumericParam("CU5_RP_DUTY_HOURS", false),
									 		new UINumericParam("CU5_RP_DUTY_CYCLES", false),
									 		new UINumericParam("CU5_COMPR_DUTY_HOURS", false),
									 		new UINumericParam("CU5_COLDH_DUTY_HOURS", false),
	   			} 
		 		);
	   		
	    //----------------Configuration-----------------------------
		final UIParamGroup groupCu5Configuration =
	    	new UIParamGroup(
	    	"Configuration", 0, 1, 1, 1, 
	    	new UIField[] {
			   		new UIEnumParam("CU5_RESET_NEXT_SERVICE_TIME_STATE", "CU5_RESET_NEXT_SERVICE_TIME_COMMAND", UIEnumParam.DisplayType.BUTTONS).fallbackLabel("Reset service interval"),
			   		new UIBooleanParam("CU5_RESET_PUMP_COUNTER","Reset").fallbackLabel("Reset pump counters"),
			   		new UIBooleanParam("CU5_RESET_COLDH_COUNTER","Reset").fallbackLabel("Reset coldhead counter"),
			   		new UINumericParam("CU5_HE_LEAK_TEST_MAX_DELTA"),
			   		new UIBooleanParam("CU5_IGNORE_STAGE1_TEMP"),
	    		} 
	    	);

		// ----------------INSERT PID ---------------------------------
	  final UIParamGroup   groupCu5InsertPid  =
			new UIParamGroup(
	    		"H5 (H2) NMR Coil Heater Controller", 1, 0, 1, 2, 
	    		new UIField[] {
			   			 		new UINumericParam("CU5_INSERT_TECO_SETPOINT"),
			   			 		new UIEnumParam("CU5_INSERT_TECO_SENSOR", null),
				
			   			 		new UINumericParam("CU5_INSERT_TECO_KP_INSERT"),
		   			 		new UINumericParam("CU5_INSERT_TECO_TI_INSERT"),
		   			 		new UINumericParam("CU5_INSERT_TECO_TD_INSERT"),
				
		   			 		new UINumericParam("CU5_INSERT_TECO_KP_CCOUT"),
		   			 		new UINumericParam("CU5_INSERT_TECO_TI_CCOUT"),
		   			 		new UINumericParam("CU5_INSERT_TECO_TD_CCOUT"),	
			   			 		
			   			 		new UINumericParam("CU5_INSERT_TECO_SETPOINT_WARMUP"),
			   			 		new UIEnumParam("CU5_INSERT_TECO_SENSOR_WARMUP", null),			        
							
			   			 		new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_INSERT"),
					 		new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_INSERT"),
					 		new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_INSERT"),
					
			   			 		new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCIN"),
					 		new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCIN"),
					 		new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCIN"),
					
			   			 		new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_CCOUT"),
					 		new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_CCOUT"),
					 		new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_CCOUT"),
					
			   			 		new UINumericParam("CU5_INSERT_TECO_KP_WARMUP_STAGE2"),
					 		new UINumericParam("CU5_INSERT_TECO_TI_WARMUP_STAGE2"),
					 		new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_STAGE2"),
					 		new UIBooleanParam("RESET_INSERT_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default")
	    				} 
	    			);
			
	    // ----------------PREAMP PID ---------------------------------
	    final UIParamGroup   groupCu5PreampPid =
	    		new UIParamGroup(
		    		"H6 Preamp Heater Controller", 2, 0, 1, 2,  
		    		new UIField[] {
				   			 		new UINumericParam("CU5_PREAMP_TECO_SETPOINT"),       		 		
				   			 		new UIEnumParam("CU5_PREAMP_TECO_SENSOR", null),
				
				   			 		new UINumericParam("CU5_PREAMP_TECO_KP_PREAMP"),
			   			 		new UINumericParam("CU5_PREAMP_TECO_TI_PREAMP"),
			   			 		new UINumericParam("CU5_PREAMP_TECO_TD_PREAMP"),
			   			 		
			   			 		new UINumericParam("CU5_PREAMP_TECO_KP_WCIN"),
			   			 		new UINumericParam("CU5_PREAMP_TECO_TI_WCIN"),
			   			 		new UINumericParam("CU5_PREAMP_TECO_TD_WCIN"),
			   			 		
			   			 		new UINumericParam("CU5_PREAMP_TECO_KP_WCOUT"),
			   			 		new UINumericParam("CU5_PREAMP_TECO_TI_WCOUT"),
			   			 		new UINumericParam("CU5_PREAMP_TECO_TD_WCOUT"),
			   			 		
			   			 		new UINumericParam("CU5_PREAMP_TECO_SETPOINT_WARMUP"),
			   			 		new UIEnumParam("CU5_PREAMP_TECO_SENSOR_WARMUP", null),			        
							
			   			 		new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_PREAMP"),
					 		new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_PREAMP"),
					 		new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_PREAMP"),
					
			   			 		new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCIN"),
					 		new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCIN"),
					 		new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCIN"),
					
			   			 		new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_WCOUT"),
					 		new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_WCOUT"),
					 		new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_WCOUT"),
					
			   			 		new UINumericParam("CU5_PREAMP_TECO_KP_WARMUP_STAGE1"),
					 		new UINumericParam("CU5_PREAMP_TECO_TI_WARMUP_STAGE1"),
					 		new UINumericParam("CU5_PREAMP_TECO_TD_WARMUP_STAGE1"),
					 		
			   			 		new UIBooleanParam("RESET_PREAMP_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default"),	
		    			} 
	    			);

	   // ---------------- VAPORIZER PID ---------------------------------
	  final UIParamGroup groupCu5VaporizerPid =
				  new UIParamGroup(
	    		"H9 BSNL Heater Controller", 3, 0, 1, 2,  
	    		new UIField[] {
			    				new UINumericParam("CU5_BSNL_CO_SETPOINT"),
			    				new UINumericParam("CU5_BSNL_CO_KP_PBSNL"),
			    				new UINumericParam("CU5_BSNL_CO_TI_PBSNL"),
			    				new UINumericParam("CU5_BSNL_CO_TD_PBSNL"),
			    				new UINumericParam("CU5_BSNL_CO_SETPOINT_WARMUP"),
			    				new UINumericParam("CU5_BSNL_CO_KP_WARMUP_LCOUT"),
			    				new UINumericParam("CU5_BSNL_CO_TI_WARMUP_LCOUT"),
			    				new UINumericParam("CU5_BSNL_CO_TD_WARMUP_LCOUT"),
							new UIBooleanParam("RESET_BSNL_PID_TO_DEFAULT", "Reset").fallbackLabel("Reset PID to default")
	    			}
	    		);
	  
			 // ---------------------------------------------------------------------------------
			 
			//create the panelgroup for the vacuum check parameters
	  final UIParamGroup groupCu5VacuumChecker  =
	    		new UIParamGroup(
						"Vacuum Check", 4, 0, 1, 2, 
						new UIField[] {
									    	new UIBooleanParam("CU5_CRP_VAC_CHECK_BEFORE_CD"),
									    	new UINumericParam("CRP_VAC_CHECK_MAX_INC").fallbackLabel("Vac check vacuum increase"),
									    	new UINumericParam("CRP_VAC_CHECK_INC_TIMEOUT").fallbackLabel("Vac check vacuum increase timeout"),
									    	new UINumericParam("CRP_VAC_CHECK_DEC_TIME").fallbackLabel("Vac check vacuum decreasing rate"),
									    	new UINumericParam("CRP_VAC_CHECK_MAX_DEC").fallbackLabel("Vac check max. vacuum decrease"),
						} 
	    			);

	  // ----------------- *** LAYOUT *** ---------------------------------

	  developerView = new UIView(
			    groupDutyCountersDevel, groupCu5Configuration,
			    groupCu5InsertPid, groupCu5PreampPid, groupCu5VaporizerPid, groupCu5VacuumChecker,
			    hiddenserviceDefineBsnlSystemGroup);

	  }
	} // eo constructor
}
