/*
 * Builds the three layouts of a CU/5 status panel, a user view, a service view and a developer
 * view, as UIView objects made of titled UIParamGroup boxes that name each parameter by a string
 * key. All the work happens in the constructor, which sets the inherited userView, serviceView and
 * developerView fields. Before any layout is built, it creates one set of second-network-adapter
 * fields per view and wires which fields each control governs. It also wires a hidden compressor
 * flag to the coldhead run control, which appears only in the service view. statusTab.developerGui
 * then selects either the full developer layout or a reduced one.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.config.JacPublicDefinitions.UserLevel;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIControlBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam.DisplayType;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UILabel;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIPasswordParam;
import ch.bruker.jac.servicegui.status.ui.UIRadioBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

import java.awt.Color;
import java.util.Vector;

/**
 * The class has no methods or fields beyond its constructor and serial id; it exists to fill in
 * the view fields it inherits. Every parameter is addressed only by a string key. A misspelled key
 * therefore still compiles, and what happens at run time depends on how the UI classes handle an
 * unknown key.
 */
public class Cu5MriStatusPanel extends StatusPanel {
	/**
	 * Java serialization compares this id against a stored form of the class. Changing it makes
	 * previously serialized instances of this panel unreadable.
	 */
	private static final long serialVersionUID = 537223247426859639L;

	/**
	 * Work runs in a fixed order: the per-view IP fields and their dependencies, then the
	 * compressor flag, then userView, serviceView and one of two developerView layouts. The user
	 * view, built right after the flag wiring, offers the FSM and MRI heater commands as buttons,
	 * shows a shorter sensor list and holds the slot-0 IP fields. It has no H5, H6, H7 or H9
	 * controller groups and no coldhead run entry. A null statusTab fails with a
	 * NullPointerException at the latest when statusTab.state is read for the first caution label.
	 */
	public Cu5MriStatusPanel(StatusTab statusTab) {
		// Java requires the superclass call to come first. The same tab is read again below for
		// state.mode.isInteractive, which sets the caution label colour, and for developerGui,
		// which selects the developer layout.
		super(statusTab);

		JacPublicDefinitions.UserLevel[] userLevels = { UserLevel.USER, UserLevel.SERVICE, UserLevel.DEVELOPER };

		// ip address configuration, one set of fields per user level view
		UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[3];
		// Configured static address fields, one per view slot. Each one is listed as a dependent
		// of the DHCP control in the same slot, so it follows only that slot's control.
		UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[3];
		// Static subnet mask fields, also governed by the DHCP control of the same slot.
		UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[3];
		// Static gateway fields, governed the same way as the address and mask.
		UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[3];
		// These switches play two roles. Each is a dependent of its slot's DHCP control and also
		// the controller of its slot's two DNS fields, which makes the dependency chain two levels
		// deep.
		UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[3];
		// Primary DNS fields, governed by the static-DNS switch of the same slot rather than
		// directly by the DHCP control.
		UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[3];
		// Alternate DNS fields, governed by the same switch as the primary DNS, with no control of
		// their own.
		UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[3];

		// The loop runs once per UserLevel constant, and i indexes the three-slot arrays directly,
		// so the enum may have at most three constants. Slot 0 is placed in the user view, slot 1
		// in the service view and slot 2 in the full developer view. Separate instances per slot
		// keep the wiring local: toggling the DHCP control in the service view reaches only the
		// slot-1 fields, never the fields of another view.
		for (int i = 0; i < UserLevel.values().length; i++) {
			// The chained fallbackLabel call is cast back to UIControlBooleanParam so the result
			// fits the array slot and setDependentUIFields can be called on it later. The
			// static-DNS control below skips fallbackLabel and needs no cast. The arguments true,
			// "static" and DisplayMode.HIDDEN are passed as they stand; the DNS switch uses the
			// same pattern with "enabled".
			jacSecondIpAddressStaticDhcpParam[i] = (UIControlBooleanParam) new UIControlBooleanParam(
					"JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN)
							.fallbackLabel("Ip address type");
			// JAC_SECOND_IP_ADDRESS_STATIC holds the configured static address. It is a separate
			// key from JAC_SECOND_IP_ADDRESS, which each IP group lists before the controls and
			// which is labelled Actual IP address in the user and service views.
			jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
			// Subnet mask for the static setting, one instance per slot.
			jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
			// Gateway for the static setting, one instance per slot.
			jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
			// Built with the same true and HIDDEN arguments as the DHCP control but with "enabled"
			// as its string. Unlike the DHCP control it carries no fallbackLabel. It is added to
			// the DHCP control's dependents and also receives its own dependents below.
			jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true,
					"enabled", UIField.DisplayMode.HIDDEN);
			// Primary DNS string field for this slot.
			jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
			// Alternate DNS string field for this slot.
			jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam(
					"JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");

			// set dependent fields
			Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
			// A new Vector is created on each pass, so each slot's control gets its own list. One
			// list shared across passes would tie fields from different views to the same control.
			controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
			// The mask follows the same DHCP control as the address.
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
			// The gateway follows the same DHCP control.
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
			// Adding the DNS switch here nests the wiring: the DHCP control governs the three
			// static fields and the DNS switch, and the DNS switch in turn governs the two DNS
			// fields, wired just below.
			controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
			// The Vector itself is handed to setDependentUIFields. This code does not touch the
			// list again after this call.
			jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);

			// A second list is built for the DNS switch, again new on each pass so each slot stays
			// separate.
			Vector<UIField> controlledDnsControls = new Vector<UIField>();
			// The primary DNS field for this slot is added first.
			controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
			// The alternate DNS is added to the same list, so one switch governs both DNS entries
			// together.
			controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);
			// Completes the two-level chain for slot i. The DHCP control and the DNS switch each
			// now hold only fields of the same index, matching the slot placed in one view.
			jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);
		}

		// the coldhead run control depends on a hidden compressor answer flag
		UIControlBooleanParam compressorAnswerReceived = new UIControlBooleanParam("COMPRESSOR_ANSWER_RECEIVED", false,
				"yes", UIField.DisplayMode.HIDDEN);
		// Wraps the flag in a group with an empty title at (0, 11, 1, 1). The group is passed as
		// the last argument of the service view, so the flag lives in the same view as
		// coldheadRunParam, the field it governs. The row value 11 lies past the last visible
		// group of column 0 in that view, Duty Counters at (0, 8, 1, 1).
		UIParamGroup hiddenCompressorAnswerReceived = new UIParamGroup("", 0, 11, 1, 1,
				new UIField[] { compressorAnswerReceived });
		// Keeps the whole group, title included, out of sight, while the group remains part of the
		// service view.
		hiddenCompressorAnswerReceived.setVisible(false);
		// This single instance is placed only in the service view's Digital Outputs (Switches)
		// group, between CU5_SW14_COLDHEAD_OFF and CU5_SW21_TP_RESET_ERROR. The user and developer
		// views contain no coldhead run entry. It is created before the views because the flag's
		// dependency list must refer to this same object.
		UIEnumParam coldheadRunParam = new UIEnumParam("CU5_COMPRESSOR_CHR_STATE", "CU5_COLDHEAD_RUN");
		// Initial capacity 1 matches the single dependent added next.
		Vector<UIField> comCompressorDepenentFields = new Vector<UIField>(1);
		// The run control is the only field added to the flag's dependents.
		comCompressorDepenentFields.add(coldheadRunParam);
		// Completes the wiring. Unlike the IP controls, the flag is built with false as its second
		// argument and "yes" as its string, and it governs just one enum field.
		compressorAnswerReceived.setDependentUIFields(comCompressorDepenentFields);

		// the user view panel layout
		userView = new UIView(
				new UIParamGroup("CU/5 State Machine", 0, 0, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_FSM_STATE", "CU5_FSM_COMMAND", DisplayType.BUTTONS),
								new UINumericParam("CU5_REMAINING_TIME"),
								new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
						}),
				new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_VACUUM_FSM_STATE", null)
						}),
				new UIParamGroup("H8 MRI RF Window Heater Controller", 0, 2, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_MRI_HEATER_STATE", "CU5_MRI_HEATER_COMMAND", DisplayType.BUTTONS),
								new UINumericParam("CU5_MRI_TECO_SETPOINT"),
								new UINumericParam("CU5_MRI_TECO_KP"),
								new UINumericParam("CU5_MRI_TECO_TI"),
								new UINumericParam("CU5_MRI_TECO_TD"),
								new UIBooleanParam("RESET_MRI_PID_TO_DEFAULT", "Reset")
										.fallbackLabel("Reset PID to default"),
								new UINumericParam("CU5_MRI_HEATER_POWER")
						}),
				new UIParamGroup("Sample Safety", 0, 3, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
								new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
								new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
								new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
								new UINumericParam("CU5_BACKUP_GAS_TIME")
						}),
				new UIParamGroup("Email configuration", 0, 4, 1, 1,
						new UIField[] {
								new UIBooleanParam("CU5_EMAIL_UNEXP_WARMUP"),
								new UIStringParam("JAC_SYSTEM_NAME", 15).fallbackLabel("System name"),
								new UIStringParam("JAC_EMAIL_SENDER_ADDRESS").fallbackLabel("Sender email address"),
								new UIStringParam("JAC_EMAIL_OUTGOING_SERVER").fallbackLabel("Email outgoing server"),
								new UINumericParam("JAC_EMAIL_PORT_NUMBER").fallbackLabel("Email server port number"),
								new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME")
										.fallbackLabel("Email account user name"),
								new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD")
										.fallbackLabel("Email account user password"),
								new UIStringParam("JAC_EMAIL_ADDRESSES").fallbackLabel("Email addresses"),
								new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION")
										.fallbackLabel("Email encryption"),
								new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")
										.fallbackLabel("Test email connection")
						}),
				new UIParamGroup("Sensors", 1, 0, 1, 4,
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
								new UINumericParam("CU5_LCOUT_TEMPERATURE"),
								new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
								new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
								new UINumericParam("CU5_VT_GAS_PRESSURE"),
								new UINumericParam("CU5_MRI_RF_WIN_TEMPERATURE"),
								new UINumericParam("CU5_MRI_RF_WIN_LIM_TEMPERATURE"),
								new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
								new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
								new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
						}),
				new UIParamGroup("Second ethernet adapter IP address configuration", 1, 4, 1, 1,
						new UIField[] {
								new UILabel(
										"CAUTION: Improper settings may cause serious trouble in your network!",
										statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
								new UIStringParam("JAC_SECOND_IP_ADDRESS", 15).fallbackLabel("Actual IP address"),
								jacSecondIpAddressStaticDhcpParam[0],
								jacSecondIpAddressStatic[0],
								jacSecondIpAddressStaticSubnetMask[0],
								jacSecondIpAddressStaticGateway[0],
								jacSecondIpAddressUseStaticDns[0],
								jacSecondIpAddressStaticDns[0],
								jacSecondIpAddressStaticAlternateDns[0]
						}),
				new UIParamGroup("Valves", 2, 0, 1, 3,
						new UIField[] {
								new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
								new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
								new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
								new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
								new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
								new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
								new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B"),
								new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
								new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
								new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
								new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
								new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE")
										.fallbackLabel("V14: Em. Main Valve (Bistable)"),
								new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
								new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE"),
								new UIRadioBooleanParam("CU5_V19_VT_CALIB")
						}),
				new UIParamGroup("Heaters", 2, 3, 1, 1,
						new UIField[] {
								new UINumericParam("CU5_INSERT_HEATER_POWER"),
								new UINumericParam("CU5_PREAMP_HEATER_POWER"),
								new UINumericParam("CU5_BOTTOM_HEATER_POWER")
						}),
				new UIParamGroup("Digital Outputs (Switches)", 3, 0, 1, 2,
						new UIField[] {
								new UIBooleanParam("CU5_SW2_RP_ON"),
								new UIBooleanParam("CU5_SW3_TP_ON"),
								new UIBooleanParam("CU5_SAFE_SW6_PREAMP_OFF"),
								new UIBooleanParam("CU5_SW7_COMPRESSOR_ON"),
								new UIBooleanParam("CU5_SW10_BVT_ENABLE"),
								new UIBooleanParam("CU5_SW11_SAMPLE_SUPPLY"),
								new UIBooleanParam("CU5_SW12_MRI_ALARM"),
								new UIBooleanParam("CU5_SW14_COLDHEAD_OFF"),
								new UIBooleanParam("CU5_SW21_TP_RESET_ERROR"),
						}),
				new UIParamGroup("Digital Inputs", 3, 2, 1, 1,
						new UIField[] {
								new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
								new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
								new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
								new UIEnumParam("CU5_COMPRESSOR_STATE", null),
								new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
								new UINumericParam("TURBOPUMP_DRV_POWER"),
								new UINumericParam("TURBOPUMP_TEMP_MOTOR")
						}),
				new UIParamGroup("Service", 3, 3, 1, 1,
						new UIField[] {
								new UINumericParam("CU5_NEXT_SERVICE_DAYS")
						})
		);
		// Compared with the user view, the first four groups pass an extra double: 1.0, or
		// 100000.0 for Sample Safety. Commands switch to service keys such as
		// CU5_SERVICE_FSM_COMMAND and CU5_MRI_HEATER_SERVICE_COMMAND, without DisplayType.BUTTONS.
		// Group positions follow one rule per column: the second integer is the previous group's
		// second integer plus its fourth. For example, H8 at (0, 2, 1, 2) is followed by Sample
		// Safety at (0, 4, ...). Apart from the hidden compressor group, every layout here keeps
		// this rule, so inserting a group means shifting the later ones in its column.
		this.serviceView = new UIView(
				// the service view panel layout
				new UIParamGroup("CU/5 State Machine", 0, 0, 1, 1, 1.0,
						new UIField[] {
								new UIEnumParam("CU5_FSM_STATE", "CU5_SERVICE_FSM_COMMAND"),
								new UINumericParam("CU5_REMAINING_TIME"),
								new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
						}),
				new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1, 1.0,
						new UIField[] {
								new UIEnumParam("CU5_VACUUM_FSM_STATE", "CU5_VACUUM_COMMAND"),
								new UIEnumParam("CU5_VACUUM_FSM_DETAILED_STATE", null)
						}),
				new UIParamGroup("H8 MRI RF Window Heater Controller", 0, 2, 1, 2, 1.0,
						new UIField[] {
								new UIEnumParam("CU5_MRI_HEATER_STATE", "CU5_MRI_HEATER_SERVICE_COMMAND"),
								new UINumericParam("CU5_MRI_TECO_SETPOINT"),
								new UINumericParam("CU5_MRI_TECO_SETPOINT_MIN"),
								new UINumericParam("CU5_MRI_TECO_SETPOINT_MAX"),
								new UINumericParam("CU5_MRI_TECO_KP"),
								new UINumericParam("CU5_MRI_TECO_TI"),
								new UINumericParam("CU5_MRI_TECO_TD"),
								new UIBooleanParam("RESET_MRI_PID_TO_DEFAULT", "Reset")
										.fallbackLabel("Reset PID to default"),
								new UINumericParam("CU5_MRI_HEATER_POWER")
						}),
				new UIParamGroup("Sample Safety", 0, 4, 1, 1, 100000.0,
						new UIField[] {
								new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
								new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
								new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
								new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
								new UINumericParam("CU5_BACKUP_GAS_TIME")
						}),
				new UIParamGroup("Configuration", 0, 5, 1, 2,
						new UIField[] {
								new UIBooleanParam("CU5_COOLAFTER_BREAKDOWN_ON"),
								new UIBooleanParam("CU5_COMPR_FILL_TARGET_DETECTION"),
								new UINumericParam("CU5_COMPR_FILL_TARGET"),
								new UIEnumParam("CU5_TC_TYPE", "CU5_TC_TYPE"),
								new UINumericParam("CU5_COOLDOWN_TIMEOUT"),
								new UINumericParam("CU5_ACTIVEWARMUP_TIMEOUT"),
								new UINumericParam("CU5_KEEP_WARM_TIME"),
								new UIEnumParam("CU5_CONTINUE_PUMPING_AFTER_WARMUP",
										"CU5_CONTINUE_PUMPING_AFTER_WARMUP"),
								new UIBooleanParam("CU5_INSERT_TEMP_AUTO_SUBSTITUTION"),
								new UIEnumParam("CU5_INSERT_TEMP_SENSOR", "CU5_INSERT_TEMP_SENSOR_SET"),
								new UIBooleanParam("CU5_INSERT_TEMP_REAL_ERROR_ENABLE"),
								new UINumericParam("CU5_INSERT_CC_OUT_DELTA")
										.fallbackLabel("Insert CC out delta"),
								new UIEnumParam("CU5_INSERT_T_CURVE", "CU5_INSERT_T_CURVE")
										.fallbackLabel("Insert temp. curve"),
								new UIBooleanParam("CU5_PREAMP_TEMP_AUTO_SUBSTITUTION"),
								new UIEnumParam("CU5_PREAMP_TEMP_SENSOR", "CU5_PREAMP_TEMP_SENSOR_SET"),
								new UIBooleanParam("CU5_PREAMP_TEMP_REAL_ERROR_ENABLE"),
								new UINumericParam("CU5_PREAMP_WC_OUT_DELTA")
										.fallbackLabel("Preamp WC out delta"),
								new UIBooleanParam("CU5_HAS_COLD_DISMOUNT"),
								new UIBooleanParam("CU5_COLD_DISMOUNT").fallbackLabel("Cold dismount")
						}),
				new UIParamGroup("Compressor Water Configuration", 0, 7, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_COMPRESSOR_SUPERVION", "CU5_COMPRESSOR_SUPERVION"),
								new UINumericParam("CU5_CCA_CONNECTION_MISSING_TIMEOUT"),
								new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_MISSING_TIMEOUT"),
								new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_WARNING_TIMEOUT"),
								new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_ERROR_TIMEOUT"),
								new UIBooleanParam("RESET_COMPR_TIMEOUTS_TO_DEFAULT", "Reset")
										.fallbackLabel("Reset timeouts to default")
						}),
				new UIParamGroup("Duty Counters", 0, 8, 1, 1,
						new UIField[] {
								new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
								new UINumericParam("CU5_DUTY_HOURS"),
								new UINumericParam("CU5_DUTY_CYCLES"),
								new UINumericParam("CU5_TP_DUTY_HOURS"),
								new UINumericParam("CU5_TP_DUTY_CYCLES"),
								new UINumericParam("CU5_RP_DUTY_HOURS"),
								new UINumericParam("CU5_RP_DUTY_CYCLES"),
								new UINumericParam("CU5_COMPR_DUTY_HOURS"),
								new UINumericParam("CU5_COLDH_DUTY_HOURS")
						}),
				new UIParamGroup("Sensors", 1, 0, 1, 5,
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
								new UINumericParam("CU5_LCOUT_TEMPERATURE"),
								new UINumericParam("CU5_MAIN_GAS_PRESSURE"),
								new UINumericParam("CU5_BACKUP_GAS_PRESSURE"),
								new UINumericParam("CU5_VT_GAS_PRESSURE"),
								new UINumericParam("CU5_FAN1_SPEED"),
								new UINumericParam("CU5_MRI_RF_WIN_TEMPERATURE"),
								new UINumericParam("CU5_MRI_RF_WIN_LIM_TEMPERATURE"),
								new UINumericParam("CU5_PARTIAL_LOAD_VACUUM"),
								new UINumericParam("CU5_RP_CURRENT"),
								new UINumericParam("CU5_HX_CURRENT"),
								new UINumericParam("CU5_COMPRESSOR_WATER_TEMP"),
								new UINumericParam("CU5_COMPRESSOR_WATER_FLOW")
						}),
				new UIParamGroup("H5 (H2) NMR Coil Heater Controller", 1, 5, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_INSERT_TECO_STATE", "CU5_INSERT_TECO_STATE"),
								new UINumericParam("CU5_INSERT_TECO_SETPOINT_ACT"),
								new UIEnumParam("CU5_INSERT_TECO_SENSOR_ACT", null),
								new UINumericParam("CU5_INSERT_TECO_ACT_KP"),
								new UINumericParam("CU5_INSERT_TECO_ACT_TI"),
								new UINumericParam("CU5_INSERT_TECO_ACT_TD"),
								new UINumericParam("CU5_INSERT_HEATER_POWER"),
								new UIBooleanParam("CU5_INSERT_TECO_POWER_MARGIN_MANUAL"),
								new UINumericParam("CU5_INSERT_TECO_POWER_MARGIN"),
								new UINumericParam("CU5_INSERT_TECO_MAX_SETPOINT"),
								new UIBooleanParam("CU5_INSERT_TECO_SP_MAN_ENABLED"),
								new UINumericParam("CU5_INSERT_TECO_SETPOINT_MANUAL")
						}),
				new UIParamGroup("H6 Preamp Heater Controller", 1, 6, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_PREAMP_TECO_STATE", "CU5_PREAMP_TECO_STATE"),
								new UINumericParam("CU5_PREAMP_TECO_SETPOINT_ACT"),
								new UIEnumParam("CU5_PREAMP_TECO_SENSOR_ACT", null),
								new UINumericParam("CU5_PREAMP_TECO_ACT_KP"),
								new UINumericParam("CU5_PREAMP_TECO_ACT_TI"),
								new UINumericParam("CU5_PREAMP_TECO_ACT_TD"),
								new UINumericParam("CU5_PREAMP_HEATER_POWER")
						}),
				new UIParamGroup("H7 Bottom Heater Controller", 1, 7, 1, 1,
						new UIField[] {
								new UIBooleanParam("CU5_BOTTOM_TECO_ENABLED"),
								new UINumericParam("CU5_BOTTOM_TECO_SETPOINT"),
								new UINumericParam("CU5_BOTTOM_TECO_KP"),
								new UINumericParam("CU5_BOTTOM_TECO_TI"),
								new UINumericParam("CU5_BOTTOM_TECO_TD"),
								new UIBooleanParam("RESET_BOTTOM_PID_TO_DEFAULT", "Reset")
										.fallbackLabel("Reset PID to default"),
								new UINumericParam("CU5_BOTTOM_HEATER_POWER")
						}),
				new UIParamGroup("H9 BSNL Heater Controller", 1, 8, 1, 1,
						new UIField[] {
								new UIEnumParam("CU5_BSNL_CO_STATE", "CU5_BSNL_CO_COMMAND", true),
								new UIEnumParam("CU5_BSNL_CO_SENSOR_ACT", null),
								new UINumericParam("CU5_BSNL_CO_SETPOINT_WARMUP"),
								new UINumericParam("CU5_BSNL_HEATER_POWER")
						}),
				new UIParamGroup("Valves", 2, 0, 1, 4,
						new UIField[] {
								new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
								new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
								new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
								new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
								new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
								new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
								new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B"),
								new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
								new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
								new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
								new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
								new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE"),
								new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
								new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE"),
								new UIRadioBooleanParam("CU5_V19_VT_CALIB")
						}),
				new UIParamGroup("Digital Inputs", 2, 4, 1, 1,
						new UIField[] {
								new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
								new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
								new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
								new UIEnumParam("CU5_COMPRESSOR_STATE", null),
								new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
								new UINumericParam("TURBOPUMP_DRV_POWER"),
								new UINumericParam("TURBOPUMP_TEMP_MOTOR")
						}),
				new UIParamGroup("Digital Outputs (Switches)", 2, 5, 1, 1,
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
								new UIBooleanParam("CU5_HX_TECO_ENABLED")
						}),
				new UIParamGroup("Id Res", 2, 6, 1, 1,
						new UIField[] {
								new UINumericParam("CU5_RID_CRP"),
								new UINumericParam("CU5_RID_COMPRESSOR"),
								new UINumericParam("CU5_RID_BOTTOM"),
								new UINumericParam("CU5_RID_BSNL")
						}),
				new UIParamGroup("Email configuration", 2, 7, 1, 1,
						new UIField[] {
								new UIBooleanParam("CU5_EMAIL_UNEXP_WARMUP"),
								new UIStringParam("JAC_SYSTEM_NAME", 15).fallbackLabel("System name"),
								new UIStringParam("JAC_EMAIL_SENDER_ADDRESS").fallbackLabel("Sender email address"),
								new UIStringParam("JAC_EMAIL_OUTGOING_SERVER").fallbackLabel("Email outgoing server"),
								new UINumericParam("JAC_EMAIL_PORT_NUMBER").fallbackLabel("Email server port number"),
								new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME")
										.fallbackLabel("Email account user name"),
								new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD")
										.fallbackLabel("Email account user password"),
								new UIStringParam("JAC_EMAIL_ADDRESSES").fallbackLabel("Email addresses"),
								new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION")
										.fallbackLabel("Email encryption"),
								new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")
										.fallbackLabel("Test email connection")
						}),
				new UIParamGroup("Second ethernet adapter IP address configuration", 2, 8, 1, 1,
						new UIField[] {
								new UILabel(
										"CAUTION: Improper settings may cause serious trouble in your network!",
										statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
								new UIStringParam("JAC_SECOND_IP_ADDRESS", 15).fallbackLabel("Actual IP address"),
								jacSecondIpAddressStaticDhcpParam[1],
								jacSecondIpAddressStatic[1],
								jacSecondIpAddressStaticSubnetMask[1],
								jacSecondIpAddressStaticGateway[1],
								jacSecondIpAddressUseStaticDns[1],
								jacSecondIpAddressStaticDns[1],
								jacSecondIpAddressStaticAlternateDns[1]
						}),
				hiddenCompressorAnswerReceived);

		// the developer view panel layout
		if (statusTab.developerGui) {
			// This layout is built only when statusTab.developerGui is true. It adds detailed FSM
			// states, heater resistances, per-sensor PID sets for H5, H6 and H9, and the slot-2 IP
			// fields in a fifth column whose first integer is 4. Its H8 group lists
			// CU5_MRI_HEATER_STATE three times, paired with the service, HMI and user-view button
			// command keys, so the three sit side by side. No field in this layout carries a
			// fallbackLabel, unlike the same keys in the service view. Sensors at (1, 0, 1, 4)
			// places H5 at row value 4.
			this.developerView = new UIView(
					new UIParamGroup("CU/5 State Machine", 0, 0, 1, 1, 1.0,
							new UIField[] {
									new UIEnumParam("CU5_FSM_STATE", "CU5_SERVICE_FSM_COMMAND"),
									new UIEnumParam("CU5_DETAILED_STATE", null),
									new UINumericParam("CU5_REMAINING_TIME"),
									new UINumericParam("CU5_IMPROVE_VACUUM_TIME")
							}),
					new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1, 1.0,
							new UIField[] {
									new UIEnumParam("CU5_VACUUM_FSM_STATE", "CU5_VACUUM_COMMAND"),
									new UIEnumParam("CU5_VACUUM_FSM_DETAILED_STATE", null)
							}),
					new UIParamGroup("H8 MRI RF Window Heater Controller", 0, 2, 1, 1, 1.0,
							new UIField[] {
									new UIEnumParam("CU5_MRI_HEATER_STATE", "CU5_MRI_HEATER_SERVICE_COMMAND"),
									new UIEnumParam("CU5_MRI_HEATER_DETAILED_STATE", null),
									new UIEnumParam("CU5_MRI_HEATER_STATE", "CU5_MRI_HEATER_HMI_COMMAND"),
									new UIEnumParam("CU5_MRI_HEATER_STATE", "CU5_MRI_HEATER_COMMAND", DisplayType.BUTTONS),
									new UIBooleanParam("CU5_MRI_TECO_ENABLED"),
									new UINumericParam("CU5_MRI_TECO_SETPOINT"),
									new UINumericParam("CU5_MRI_TECO_KP"),
									new UINumericParam("CU5_MRI_TECO_TI"),
									new UINumericParam("CU5_MRI_TECO_TD"),
									new UIBooleanParam("RESET_MRI_PID_TO_DEFAULT", "Reset"),
									new UINumericParam("CU5_MRI_HEATER_POWER"),
									new UINumericParam("CU5_MRI_HEATER_RESISTANCE")
							}),
					new UIParamGroup("Sample Safety", 0, 3, 1, 1, 100000.0,
							new UIField[] {
									new UIEnumParam("CU5_TEMPERATURE_RANGE", "CU5_TEMPERATURE_RANGE"),
									new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_LOW"),
									new UINumericParam("CU5_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
									new UIBooleanParam("CU5_BACKUP_GAS_INSTALLED"),
									new UINumericParam("CU5_BACKUP_GAS_TIME")
							}),
					new UIParamGroup("Sensors", 1, 0, 1, 4,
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
							}),
					new UIParamGroup("Valves", 2, 0, 1, 3,
							new UIField[] {
									new UIRadioBooleanParam("CU5_PWM_V4_WC_BYPASS_B"),
									new UIRadioBooleanParam("CU5_T_V5_HE_SUP_B"),
									new UIRadioBooleanParam("CU5_PWM_V6_HECOMP_SUP_B"),
									new UIRadioBooleanParam("CU5_PWM_V7_HECOMP_RET_B"),
									new UIRadioBooleanParam("CU5_T_V8_HE_DUMP_B"),
									new UIRadioBooleanParam("CU5_PWM_V9_WU_BYPASS_B"),
									new UIRadioBooleanParam("CU5_PWM_V10_CD_BYPASS_B"),
									new UIRadioBooleanParam("CU5_V11_PROBE_VACUUM"),
									new UIRadioBooleanParam("CU5_V12_COLDBOX_VACUUM"),
									new UIRadioBooleanParam("CU5_V13_EMERG_LIFT"),
									new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_STATE"),
									new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_ON"),
									new UIRadioBooleanParam("CU5_V14_EM_VT_GAS_OFF"),
									new UIRadioBooleanParam("CU5_V15_CRP_VACUUM"),
									new UIRadioBooleanParam("CU5_V18_PARTIAL_LOAD"),
									new UIRadioBooleanParam("CU5_V19_VT_CALIB"),
									new UIRadioBooleanParam("CU5_V20_EM_VT_GAS_CLOSE")
							}),
					new UIParamGroup("H7 Bottom Heater Controller", 2, 3, 1, 1,
							new UIField[] {
									new UIBooleanParam("CU5_BOTTOM_TECO_ENABLED"),
									new UINumericParam("CU5_BOTTOM_TECO_SETPOINT"),
									new UINumericParam("CU5_BOTTOM_TECO_KP"),
									new UINumericParam("CU5_BOTTOM_TECO_TI"),
									new UINumericParam("CU5_BOTTOM_TECO_TD"),
									new UIBooleanParam("RESET_BOTTOM_PID_TO_DEFAULT", "Reset"),
									new UINumericParam("CU5_BOTTOM_HEATER_POWER"),
									new UINumericParam("CU5_BOTTOM_HEATER_RESISTANCE")
							}),
					new UIParamGroup("Digital Inputs", 3, 0, 1, 2,
							new UIField[] {
									new UIRadioBooleanParam("CU5_TP_ON_SPEED"),
									new UIRadioBooleanParam("CU5_TP_HIGH_POWER"),
									new UIRadioBooleanParam("CU5_TP_NO_ERROR"),
									new UIEnumParam("CU5_COMPRESSOR_STATE", null),
									new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
									new UINumericParam("TURBOPUMP_DRV_POWER"),
									new UINumericParam("TURBOPUMP_TEMP_MOTOR")
							}),
					new UIParamGroup("Digital Outputs (Switches)", 3, 2, 1, 1,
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
									new UIBooleanParam("CU5_HX_TECO_ENABLED")
							}),
					new UIParamGroup("Id Res", 3, 3, 1, 1,
							new UIField[] {
									new UINumericParam("CU5_RID_CRP"),
									new UINumericParam("CU5_RID_COMPRESSOR"),
									new UINumericParam("CU5_RID_BOTTOM"),
									new UINumericParam("CU5_RID_BSNL"),
									new UINumericParam("CU5_RID_VBSNL")
							}),
					new UIParamGroup("Second ethernet adapter IP address configuration", 4, 0, 1, 4,
							new UIField[] {
									new UILabel(
											"CAUTION: Improper settings may cause serious trouble in your network!",
											statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
									new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
									jacSecondIpAddressStaticDhcpParam[2],
									jacSecondIpAddressStatic[2],
									jacSecondIpAddressStaticSubnetMask[2],
									jacSecondIpAddressStaticGateway[2],
									jacSecondIpAddressUseStaticDns[2],
									jacSecondIpAddressStaticDns[2],
									jacSecondIpAddressStaticAlternateDns[2]
							}),
					new UIParamGroup("CU/5 Configuration", 0, 4, 1, 1,
							new UIField[] {
									new UIBooleanParam("CU5_COOLAFTER_BREAKDOWN_ON"),
									new UINumericParam("CU5_NUMBER_OF_FLUSH_LOOPS"),
									new UINumericParam("CU5_COMPR_FILL_TARGET"),
									new UINumericParam("CU5_COMPR_FILL_TARGET_ACT"),

									new UIBooleanParam("CU5_CRP_VAC_CHECK_BEFORE_CD"),

									new UIEnumParam("CU5_TC_TYPE", "CU5_TC_TYPE"),
									new UINumericParam("CU5_COOLDOWN_TIMEOUT"),
									new UINumericParam("CU5_ACTIVEWARMUP_TIMEOUT"),
									new UINumericParam("CU5_KEEP_WARM_TIME"),

									new UIEnumParam("CU5_CONTINUE_PUMPING_AFTER_WARMUP",
											"CU5_CONTINUE_PUMPING_AFTER_WARMUP"),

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

									new UINumericParam("CU5_HE_LEAK_TEST_MAX_DELTA")
							}),
					new UIParamGroup("H5 (H2) NMR Coil Heater Controller", 1, 4, 1, 1,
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
									new UINumericParam("CU5_INSERT_TECO_TD_WARMUP_STAGE2"),
									new UIBooleanParam("RESET_INSERT_PID_TO_DEFAULT", "Reset")
							}),
					new UIParamGroup("H6 Preamp Heater Controller", 2, 4, 1, 1,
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
							}),
					new UIParamGroup("Duty Counters", 3, 4, 1, 1,
							new UIField[] {
									new UIEnumParam("CU5_RESET_NEXT_SERVICE_TIME_STATE",
											"CU5_RESET_NEXT_SERVICE_TIME_COMMAND", DisplayType.BUTTONS),
									new UINumericParam("CU5_NEXT_SERVICE_DAYS"),
									new UINumericParam("CU5_DUTY_HOURS"),
									new UINumericParam("CU5_DUTY_CYCLES"),
									new UINumericParam("CU5_TP_DUTY_HOURS"),
									new UINumericParam("CU5_TP_DUTY_CYCLES"),
									new UINumericParam("CU5_RP_DUTY_HOURS"),
									new UINumericParam("CU5_RP_DUTY_CYCLES"),
									new UIBooleanParam("CU5_RESET_PUMP_COUNTER", "Reset"),
									new UINumericParam("CU5_COMPR_DUTY_HOURS"),
									new UINumericParam("CU5_COLDH_DUTY_HOURS"),
									new UIBooleanParam("CU5_RESET_COLDH_COUNTER", "Reset")
							}),
					new UIParamGroup("Developper", 0, 5, 1, 1,
							new UIField[] {
									new UIBooleanParam("CU5_BUZZER_ENABLE"),
									new UIBooleanParam("TURBOPUMP_LOG_COM_ERRORS"),
									new UIBooleanParam("JAC_ALARM_OUTPUT"),
									new UINumericParam("CU5_VALVE_HOLD_PWM"),

									new UIStringParam("CU5_BSCI_HOST_IP"),
									new UINumericParam("CU5_BSCI_PORT"),
									new UIEnumParam("CU5_SAMPLE_CHANGER_STATUS",
											"CU5_SAMPLE_CHANGER_COMMAND", DisplayType.BUTTONS),
									new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING",
											"JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
									new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING",
											"JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING")

							}),
					new UIParamGroup("Compressor Water Configuration", 1, 5, 1, 1,
							new UIField[] {
									new UIEnumParam("CU5_COMPRESSOR_SUPERVION", "CU5_COMPRESSOR_SUPERVION"),
									new UINumericParam("CU5_CCA_CONNECTION_MISSING_TIMEOUT"),
									new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_MISSING_TIMEOUT"),
									new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_WARNING_TIMEOUT"),
									new UINumericParam("CU5_COMPRESSOR_WATER_SENSOR_ERROR_TIMEOUT"),
									new UIBooleanParam("RESET_COMPR_TIMEOUTS_TO_DEFAULT", "Reset")
							}),
					new UIParamGroup("H9 BSNL Heater Controller", 2, 5, 1, 1,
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
									new UIBooleanParam("RESET_BSNL_PID_TO_DEFAULT", "Reset")
							})
			);
		}

		// if no developer gui make a reduced developer view panel
		if (!statusTab.developerGui) {
			// The two developerGui tests are opposite, so exactly one of them assigns
			// developerView. This reduced layout puts the duty counters, each with an extra false
			// argument, and the reset commands, now with fallback labels, into column 0. Columns 1
			// to 4 each hold one group at (n, 0, 1, 2). Where the full layout pairs the TECO
			// sensor keys with themselves as commands, this one passes null. The four
			// CRP_VAC_CHECK_* values in Vacuum Check appear in no other layout of this class.
			this.developerView = new UIView(
					new UIParamGroup("Duty Counters", 0, 0, 1, 1,
							new UIField[] {
									new UINumericParam("CU5_NEXT_SERVICE_DAYS", false),
									new UINumericParam("CU5_DUTY_HOURS", false),
									new UINumericParam("CU5_DUTY_CYCLES", false),
									new UINumericParam("CU5_TP_DUTY_HOURS", false),
									new UINumericParam("CU5_TP_DUTY_CYCLES", false),
									new UINumericParam("CU5_RP_DUTY_HOURS", false),
									new UINumericParam("CU5_RP_DUTY_CYCLES", false),
									new UINumericParam("CU5_COMPR_DUTY_HOURS", false),
									new UINumericParam("CU5_COLDH_DUTY_HOURS", false)
							}),
					new UIParamGroup("Configuration", 0, 1, 1, 1,
							new UIField[] {
									new UIEnumParam("CU5_RESET_NEXT_SERVICE_TIME_STATE",
											"CU5_RESET_NEXT_SERVICE_TIME_COMMAND", DisplayType.BUTTONS)
													.fallbackLabel("Reset service interval"),
									new UIBooleanParam("CU5_RESET_PUMP_COUNTER", "Reset")
											.fallbackLabel("Reset pump counters"),
									new UIBooleanParam("CU5_RESET_COLDH_COUNTER", "Reset")
											.fallbackLabel("Reset coldhead counter"),
									new UINumericParam("CU5_HE_LEAK_TEST_MAX_DELTA"),
									new UIBooleanParam("CU5_IGNORE_STAGE1_TEMP")
							}),
					new UIParamGroup("H5 (H2) NMR Coil Heater Controller", 1, 0, 1, 2,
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
									new UIBooleanParam("RESET_INSERT_PID_TO_DEFAULT", "Reset")
											.fallbackLabel("Reset PID to default")
							}),
					new UIParamGroup("H6 Preamp Heater Controller", 2, 0, 1, 2,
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
									new UIBooleanParam("RESET_PREAMP_PID_TO_DEFAULT", "Reset")
											.fallbackLabel("Reset PID to default")
							}),
					new UIParamGroup("H9 BSNL Heater Controller", 3, 0, 1, 2,
							new UIField[] {
									new UINumericParam("CU5_BSNL_CO_KP_WARMUP_LCOUT"),
									new UINumericParam("CU5_BSNL_CO_TI_WARMUP_LCOUT"),
									new UINumericParam("CU5_BSNL_CO_TD_WARMUP_LCOUT"),
									new UIBooleanParam("RESET_BSNL_PID_TO_DEFAULT", "Reset")
											.fallbackLabel("Reset PID to default")
							}),
					new UIParamGroup("Vacuum Check", 4, 0, 1, 2,
							new UIField[] {
									new UIBooleanParam("CU5_CRP_VAC_CHECK_BEFORE_CD"),
									new UINumericParam("CRP_VAC_CHECK_MAX_INC")
											.fallbackLabel("Vac check vacuum increase"),
									new UINumericParam("CRP_VAC_CHECK_INC_TIMEOUT")
											.fallbackLabel("Vac check vacuum increase timeout"),
									new UINumericParam("CRP_VAC_CHECK_DEC_TIME")
											.fallbackLabel("Vac check vacuum decreasing rate"),
									new UINumericParam("CRP_VAC_CHECK_MAX_DEC")
											.fallbackLabel("Vac check max. vacuum decrease")
							})
			);
		}
	}
}
