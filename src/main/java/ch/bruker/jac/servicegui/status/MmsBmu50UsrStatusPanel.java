/*
 * Builds the three parameter layouts this status panel can hold: a user view, a service view and a
 * developer view. Each one is a UIView made of titled UIParamGroup blocks, and each block holds
 * UIField objects bound to controller parameters by name strings. All the work runs in the
 * constructor. It first creates three matching sets of second-adapter address fields and wires
 * which fields each toggle governs through setDependentUIFields. It then builds the views in
 * order, putting set 0 into the user view, set 1 into the service view and set 2 into the
 * developer view. The views are stored in inherited fields; nothing here reads them back.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIConfigureMonitoringParam;
import ch.bruker.jac.servicegui.status.ui.UIControlBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UILabel;
import ch.bruker.jac.servicegui.status.ui.UILoadCompressorLimitsParam;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIPasswordParam;
import ch.bruker.jac.servicegui.status.ui.UISpacer;
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

import java.awt.Color;
import java.util.Vector;

/**
 * Declares no fields or methods of its own apart from the serialization id. What it adds is the
 * content of the three views set in the constructor, so changing what one user level sees means
 * editing that view's block. A parameter shown in several views, or twice in one view, gets a
 * separate field object at every place it appears, as the repeated entries below do.
 */
public class MmsBmu50UsrStatusPanel extends StatusPanel {
	
	/**
	 * Fixed serialization version for this class. Java serialization compares it when reading an
	 * object back and rejects a stream whose stored value differs.
	 */
	private static final long serialVersionUID = 537223247888859639L;
	
	/**
	 * Needs a fully set-up tab, because statusTab.state.mode.isInteractive is read three times
	 * further down, once for each view's caution label. Order matters inside the body. The seven
	 * second-address arrays and their dependency lists must be filled before the view blocks,
	 * because those blocks place the array entries by index. Building a view first would put null
	 * entries into its WAN adapter group.
	 */
	public MmsBmu50UsrStatusPanel(StatusTab statusTab) {
		// Java requires the superclass call to come first. The same statusTab reference is still
		// used later for the caution label colour.
		super(statusTab);
		final JacPublicDefinitions.UserLevel u = JacPublicDefinitions.UserLevel.USER;
		final JacPublicDefinitions.UserLevel s = JacPublicDefinitions.UserLevel.SERVICE;
		final JacPublicDefinitions.UserLevel d = JacPublicDefinitions.UserLevel.DEVELOPER;
		JacPublicDefinitions.UserLevel[] userLevels = { u, s, d };
		
		// One set of second IP address controls per user level view
		final UIControlBooleanParam jacSecondIpAddressStaticDhcpParam[] = new UIControlBooleanParam[3];
		// Static address field, one per view. It goes into the DHCP toggle's dependency list in
		// the loop.
		final UIStringParam jacSecondIpAddressStatic[] = new UIStringParam[3];
		// Subnet mask field, one per view, also governed directly by the DHCP toggle.
		final UIStringParam jacSecondIpAddressStaticSubnetMask[] = new UIStringParam[3];
		// Gateway field, one per view, the third address field under the DHCP toggle.
		final UIStringParam jacSecondIpAddressStaticGateway[] = new UIStringParam[3];
		// Second-level toggle. It is itself one of the fields the DHCP toggle governs, and it in
		// turn governs the two DNS entries. That gives a two-step chain from DHCP toggle to DNS
		// fields.
		final UIControlBooleanParam jacSecondIpAddressUseStaticDns[] = new UIControlBooleanParam[3];
		// Primary DNS field, listed only under the static-DNS toggle, not directly under the DHCP
		// toggle.
		final UIStringParam jacSecondIpAddressStaticDns[] = new UIStringParam[3];
		// Alternate DNS field, governed together with the primary DNS field by the static-DNS
		// toggle.
		final UIStringParam jacSecondIpAddressStaticAlternateDns[] = new UIStringParam[3];
		// Runs once per UserLevel constant, while the arrays above were created with three slots.
		// The count of constants and the array length must stay equal, with indices 0, 1 and 2
		// each used by exactly one view below. A fresh object is made for every slot, so the three
		// views never share a second-address field instance.
		for (int i = 0; i < JacPublicDefinitions.UserLevel.values().length; i++) {
			// Uses the same argument pattern as the static-DNS toggle further on. The two differ
			// only in the parameter name and the third string.
			jacSecondIpAddressStaticDhcpParam[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN);
			// The address fields are created before the dependency vectors because those vectors
			// store references to these exact objects. The same objects are later placed into the
			// view.
			jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
			// Stored at the same index as its toggle, so the toggle and its governed field end up
			// in the same view.
			jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
			// Last of the three plain address fields that the DHCP toggle governs.
			jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
			
			// Created before its own dependents exist. Its dependency list is attached only after
			// the two DNS fields have been made a few steps later.
			jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN);
			// Governed by the static-DNS toggle of the same index.
			jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
			// Second DNS entry, paired with the primary one in the same dependency list.
			jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
			
			// A new vector is made on every pass. Each toggle's list therefore holds only fields
			// of its own index, and changing one view's list cannot affect another view.
			Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
			controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
			controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
			// Four dependents: the static address, mask, gateway and the static-DNS toggle.
			// Because that toggle carries its own list, the DNS fields are reached from the DHCP
			// toggle only through it.
			jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);
			
			// Separate vector for the DNS pair, kept apart from the DHCP list so the two DNS
			// fields hang under the static-DNS toggle instead.
			Vector<UIField> controlledDnsControls = new Vector<UIField>();
			controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
			controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);
			// Finishes the chain for this index. After this call, all seven fields of slot i are
			// created and linked, ready to be placed into the matching view.
			jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);
		}
		// The smallest view, with nine groups. Several enum fields pass null as the second
		// argument where the service view passes a name; for example, MMS_BMU_MODE gets null here
		// but a name and DROPDOWN there. The He Level mode pairs MMS_HELEV_MODE with
		// MMS_HELEV_CMD_USER, while the other views pair it with itself. Only this view puts
		// JAC_SYSTEM_NAME in the WAN configuration group. MMS_L1_HE_LEVEL appears twice, in
		// Sensors and in He Level, as two separate objects. The WAN adapter group uses the index 0
		// entries, and its caution label is red when the tab's mode is interactive and black
		// otherwise.
		userView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[] {
						new UINumericParam("JAC_FIRMWARE_DATE"),
						new UIEnumParam("MMS_BMU_MODE", null),
						new UIEnumParam("MMS_ALARM_LEVEL", null),
						new UIStringParam("MMS_ERROR_TEXT"),
						new UIBooleanParam("MMS_BO_BUTTON_PUSHED", "Buzzer off"),
						new UIConfigureMonitoringParam("MMS_REMOTE_MON_ENA"),
						new UIStringParam("MMS_RM_LAST_CONTACT", false, 28),
						new UIBooleanParam("MMS_RM_SEND_DATA", "Send data"),
						new UINumericParam("MMS_NEXT_SERVICE_DAYS")
				}),
				new UIParamGroup("He Pressure Conroller", 0, 1, 1, 1, new UIField[] {
						new UINumericParam("MMS_CONTROLLER1_SETPOINT"),
						new UINumericParam("MMS_CONTROLLER1_HEATER_MW"),
				}),
				new UIParamGroup("Compressor", 0, 2, 1, 3, new UIField[] {
						new UINumericParam("MMS_COMPRESSOR_FLOW_1"),
						new UINumericParam("MMS_COMPRESSOR_TEMP_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_1"),
						new UINumericParam("COMPRESSOR_TEMP_DISCHARGE_1"),
						new UINumericParam("COMPRESSOR_TEMP_WATER_OUT_1"),
						new UINumericParam("COMPRESSOR_TEMP_WATER_IN_1"),
						new UINumericParam("COMPRESSOR_TEMP_OIL_1"),
						new UINumericParam("COMPRESSOR_PRES_RETURN_1"),
						new UINumericParam("COMPRESSOR_PRES_SUPPLY_1"),
						new UINumericParam("COMPRESSOR_OP_HRS_1"),
						new UILabel("Sumitomo only:"),
						new UIStringParam("COMPRESSOR_FW_VERSION_1")
				}),
				new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 2, new UIField[] {
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UINumericParam("MMS_P1_HEPRESS_FILT"),
						new UINumericParam("MMS_BAT_CHARGE"),
						new UIBooleanParam("MMS_S5_BURST_DISK_BROKEN"),
						new UIBooleanParam("MMS_S6_FIELD_DET"),
						new UIBooleanParam("MMS_MAGNET_CN"),
						new UIBooleanParam("MMS_WARNING_LAMP_CN"),
				}),
				new UIParamGroup("Screening & Remote Alarm", 1, 2, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_SCREENING_ON_CMD"),
						new UIBooleanParam("JAC_ALARM_OUTPUT"),
						new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST"),
				}),
				new UIParamGroup("He Level", 1, 3, 1, 1, new UIField[] {
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_CMD_USER"),
				}),
				new UIParamGroup("WAN configuration**", 2, 0, 1, 2, new UIField[] {
						new UIStringParam("JAC_SYSTEM_NAME", 15),
						new UIBooleanParam("MMS_REMOTE_MON_ENA_WAN"),
						new UIBooleanParam("MMS_SEND_EMAIL_WAN"),
						new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
						new UIStringParam("JAC_EMAIL_ADDRESSES"),
						new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
						new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
						new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
						new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
						new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
						new UIBooleanParam("MMS_EMAIL_TEST_CONN", "Test"),
				}),
				new UIParamGroup("WAN adapter IP address configuration**", 3, 0, 1, 2, new UIField[] {
					new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
					new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
					jacSecondIpAddressStaticDhcpParam[0],
					jacSecondIpAddressStatic[0],
					jacSecondIpAddressStaticSubnetMask[0],
					jacSecondIpAddressStaticGateway[0],
					jacSecondIpAddressUseStaticDns[0],
					jacSecondIpAddressStaticDns[0],
					jacSecondIpAddressStaticAlternateDns[0],
			}),
				new UIParamGroup("Http Proxy (For Remote Monitoring)", 2, 2, 1, 2, new UIField[] {
						new UIBooleanParam("MMS_PROXY_SERV_ENA"),
						new UIStringParam("MMS_PROXY_SERV_HOST"),
						new UINumericParam("MMS_PROXY_SERV_PORT"),
						new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
						new UIStringParam("MMS_PROXY_USER_NAME"),
						new UIPasswordParam("MMS_PROXY_USER_PASSWORD")
				})
		);
		// Thirteen groups, adding Limits, Error Modes, monitor-only timeouts, Settings and Quench
		// to the user content. Most Limits fields pass false as a second argument;
		// MMS_HEATER_1_LIMIT_LOW and MMS_HEATER_1_LIMIT_TOO_LOW do not. The reset field is built
		// by chaining setToolTipText inside the array, so that call must return something
		// assignable to UIField. Most Error Modes entries pair a name ending in _READ with the
		// same name without that suffix, but several pass null where the developer view gives the
		// name. This view has no modem error modes. The WAN adapter group uses index 1 of the
		// arrays.
		serviceView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[] {
						new UINumericParam("JAC_FIRMWARE_DATE"),
						new UIEnumParam("MMS_BMU_MODE", "MMS_BMU_MODE", UIEnumParam.DisplayType.DROPDOWN),
						new UIEnumParam("MMS_ALARM_LEVEL", null),
						new UIStringParam("MMS_ERROR_TEXT"),
						new UIBooleanParam("MMS_BO_BUTTON_PUSHED", "Buzzer off"),
						new UIConfigureMonitoringParam("MMS_REMOTE_MON_ENA"),
						new UIStringParam("MMS_RM_LAST_CONTACT", false, 28),
						new UIBooleanParam("MMS_RM_SEND_DATA", "Send data"),
						new UINumericParam("MMS_NEXT_SERVICE_DAYS")
				}),
				new UIParamGroup("He Pressure Conroller", 0, 1, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_CONTROLLER1_ENABLED"),
						new UINumericParam("MMS_CONTROLLER1_SETPOINT"),
						new UINumericParam("MMS_HEAT1_VOLT"),
						new UINumericParam("MMS_CONTROLLER1_HEATER_CURR"),
						new UINumericParam("MMS_CONTROLLER1_HEATER_MW"),
						new UINumericParam("MMS_CONTROLLER1_HEATER_RESISTANCE")
				}),
				new UIParamGroup("Compressor", 0, 2, 1, 3, new UIField[] {
						new UIEnumParam("MMS_COMPRESSOR_TYPE_1", null, true),
						new UIBooleanParam("MMS_CCA2_AVAILABLE_1"),
						new UIBooleanParam("MMS_COMPRESSOR_COMMAND_1"),
						new UIBooleanParam("MMS_COMPRESSOR_STATE_1"),
						new UINumericParam("MMS_COMPRESSOR_FLOW_1"),
						new UINumericParam("MMS_COMPRESSOR_TEMP_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_1"),
						new UINumericParam("MMS_COMPRESSOR_ADA_VOLT_1"),
						new UIEnumParam("COMPRESSOR_ONOFF_TYPE_1", null),
						new UIEnumParam("COMPRESSOR_SERIAL_COM_TYPE_1", "COMPRESSOR_SERIAL_COM_TYPE_1"),
						new UIEnumParam("COMPRESSOR_BAUDRATE_1", "COMPRESSOR_BAUDRATE_1"),
						new UINumericParam("COMPRESSOR_TEMP_DISCHARGE_1"),
						new UINumericParam("COMPRESSOR_TEMP_WATER_OUT_1"),
						new UINumericParam("COMPRESSOR_TEMP_WATER_IN_1"),
						new UINumericParam("COMPRESSOR_TEMP_OIL_1"),
						new UINumericParam("COMPRESSOR_PRES_RETURN_1"),
						new UINumericParam("COMPRESSOR_PRES_SUPPLY_1"),
						new UINumericParam("COMPRESSOR_OP_HRS_1"),
						new UIBooleanParam("COMPRESSOR_ON_STATE_DIG_1"),
						new UINumericParam("COMPRESSOR_ALARM_DIG_1"),
						new UILabel("Sumitomo only:"),
						new UIStringParam("COMPRESSOR_FW_VERSION_1"),
						new UIEnumParam("COMPRESSOR_STATE_DIG_1", null),
						new UIBooleanParam("COMPRESSOR_SOLENOID_ON_STATE_DIG_1")
				}),
				new UIParamGroup("Limits", 0, 5, 1, 1, new UIField[] {
						new UILoadCompressorLimitsParam("MMS_COMPR_H2O_LIMITS_XML_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPRESSOR_FLOW_1", "MMS_COMPRESSOR_TEMP_1", "MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1", "MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1", "MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1", "MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1", true, true),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1", false),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1", false),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1", false),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1", false),
						new UINumericParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_1", false),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_1", false),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_1", false),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MIN", false),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MAX", false),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_ABSMAX", false),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_CRITICAL", false),
						new UINumericParam("MMS_ICING_DET_HP", false),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_ICING", false),
						new UINumericParam("MMS_HE_LEVEL_LIMIT_LOW", false),
						new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL", false),
						new UINumericParam("MMS_HE_LEVEL_DECREASING_LIMIT", false),
						new UIBooleanParam("MMS_RESET_HE_LEVEL_T0", "Reset").setToolTipText("Sets the last measured Helium level as the base for the Helium level decreasing check."),
						new UINumericParam("MMS_HE_LEVEL_DECREASING_LIMIT_HP", false),
						new UINumericParam("MMS_HEATER_1_LIMIT_HIGH", false),
						new UINumericParam("MMS_HEATER_1_LIMIT_LOW"),
						new UINumericParam("MMS_HEATER_1_LIMIT_TOO_LOW"),
						new UINumericParam("MMS_BATTERY_LOW_LEVEL", false),
						new UINumericParam("MMS_BATTERY_CRITICAL_LEVEL", false),
						new UINumericParam("MMS_NEXT_SERVICE_WARN_TIME", false)
				}),
				new UIParamGroup("Error Modes", 1, 5, 1, 1, new UIField[] {
						new UIEnumParam("MMS_IO_CONNECTION_MISSING_MODE_READ", "MMS_IO_CONNECTION_MISSING_MODE"),
						new UIEnumParam("MMS_BURST_DISK_BROKEN_MODE_READ", "MMS_BURST_DISK_BROKEN_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_MISSING_MODE_READ", "MMS_HE_PRESSURE_MISSING_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_MIN_MODE_READ", "MMS_HE_PRESSURE_LIMIT_MIN_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_MAX_MODE_READ", "MMS_HE_PRESSURE_LIMIT_MAX_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_ABSMAX_MODE_READ", "MMS_HE_PRESSURE_LIMIT_ABSMAX_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_CRITICAL_MODE_READ", "MMS_HE_PRESSURE_LIMIT_CRITICAL_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_ICING_MODE_READ", null),
						new UIEnumParam("MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_TOO_OLD_MODE_READ", "MMS_HE_LEVEL_TOO_OLD_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_MISSING_MODE_READ", "MMS_HE_LEVEL_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_LIMIT_LOW_MODE_READ", "MMS_HE_LEVEL_LIMIT_LOW_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_LIMIT_CRITICAL_MODE_READ", "MMS_HE_LEVEL_LIMIT_CRITICAL_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_DECREASING_MODE_READ", null),
						new UIEnumParam("MMS_HEATER_1_DISCONNECTED_MODE_READ", "MMS_HEATER_1_DISCONNECTED_MODE"),
						new UIEnumParam("MMS_HEATER_1_SHORT_MODE_READ", "MMS_HEATER_1_SHORT_MODE"),
						new UIEnumParam("MMS_HEATER_1_HIGH_MODE_READ", "MMS_HEATER_1_HIGH_MODE"),
						new UIEnumParam("MMS_HEATER_1_LOW_MODE_READ", "MMS_HEATER_1_LOW_MODE"),
						new UIEnumParam("MMS_HEATER_1_TOO_LOW_MODE_READ", "MMS_HEATER_1_TOO_LOW_MODE"),
						new UIEnumParam("MMS_QB_PRESSED_MODE_READ", null),
						new UIEnumParam("MMS_QB_DEFECTIVE_MODE_READ", null),
						new UIEnumParam("MMS_QH_TOO_OLD_MODE_READ", null),
						new UIEnumParam("MMS_QH_DEFECTIVE_MODE_READ", null),
						new UIEnumParam("MMS_QB_R1_MIS_MODE_READ", null),
						new UIEnumParam("MMS_QB_R2_MIS_MODE_READ", "MMS_QB_R2_MIS_MODE"),
						new UIEnumParam("MMS_QB_CHASSIS_MIS_MODE_READ", null),
						new UIEnumParam("MMS_BAT_MIS_MODE_READ", null),
						new UIEnumParam("MMS_BAT_NOT_OPT_MODE_READ", null),
						new UIEnumParam("MMS_BAT_LOW_MODE_READ", null),
						new UIEnumParam("MMS_BAT_EMPTY_MODE_READ", null),
						new UIEnumParam("MMS_VAC_BF_CN_MODE_READ", "MMS_VAC_BF_CN_MODE"),
						new UIEnumParam("MMS_MAG_NO_FIELD_MODE_READ", "MMS_MAG_NO_FIELD_MODE"),
						new UIEnumParam("MMS_VENT_STATE_MODE_READ", "MMS_VENT_STATE_MODE"),
						new UIEnumParam("MMS_WARNING_LAMP_CN_MODE_READ", "MMS_WARNING_LAMP_CN_MODE"),
						new UIEnumParam("MMS_ROUTER_CONN_MISS_MODE_READ", "MMS_ROUTER_CONN_MISS_MODE"),
						new UIEnumParam("MMS_HMI_CONN_MISS_MODE_READ", "MMS_HMI_CONN_MISS_MODE"),
						new UIEnumParam("MMS_CCA_CONNECTION_MISSING_MODE_1_READ", "MMS_CCA_CONNECTION_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_CONTROL_MODE_1_READ", "MMS_COMPRESSOR_CONTROL_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_COM_MODE_1_READ", "MMS_COMPRESSOR_COM_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_OFF_MODE_1_READ", "MMS_COMPRESSOR_OFF_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_FLOW_MISSING_MODE_1_READ", "MMS_COMPRESSOR_FLOW_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_TEMP_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_APPROVED_RANGE_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1_READ", "MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1"),
						new UIEnumParam("MMS_GET_TIME_FAILED_MODE_READ", "MMS_GET_TIME_FAILED_MODE"),
						new UIEnumParam("MMS_DIRECT_RM_SEND_FAILED_MODE_READ", "MMS_DIRECT_RM_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_NEXT_SERVICE_MODE_READ", "MMS_NEXT_SERVICE_MODE"),
						new UIEnumParam("MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ", "MMS_DIRECT_EMAIL_SEND_FAILED_MODE")
				}),
				new UIParamGroup("Temporary Monitor Only Error Mode Timeouts", 2, 5, 1, 1, new UIField[] {
						new UISpacer(3, 0),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MIN_MODE_MO_TIME"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MAX_MODE_MO_TIME"),
						new UISpacer(9, 2),
						new UINumericParam("MMS_HEATER_1_HIGH_MODE_MO_TIME"),
						new UINumericParam("MMS_HEATER_1_LOW_MODE_MO_TIME"),
						new UINumericParam("MMS_HEATER_1_TOO_LOW_MODE_MO_TIME")
				}),
				new UIParamGroup("Http Proxy (For Remote Monitoring)", 2, 2, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_PROXY_SERV_ENA"),
						new UIStringParam("MMS_PROXY_SERV_HOST"),
						new UINumericParam("MMS_PROXY_SERV_PORT"),
						new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
						new UIStringParam("MMS_PROXY_USER_NAME"),
						new UIPasswordParam("MMS_PROXY_USER_PASSWORD")
				}),
				new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 2, new UIField[] {
						new UINumericParam("MMS_T1"),
						new UINumericParam("MMS_T2"),
						new UINumericParam("MMS_T7_OHM"),
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UINumericParam("MMS_P1_HEPRESS_FILT"),
						new UINumericParam("MMS_BAT_CHARGE"),
						new UIBooleanParam("MMS_QUENCH_STARTED"),
						new UIBooleanParam("MMS_QUENCH_ON_STATE"),
						new UIBooleanParam("MMS_QUENCH_CN"),
						new UIBooleanParam("MMS_QUENCH_R1_CN"),
						new UIBooleanParam("MMS_QUENCH_R2_CN"),
						new UIBooleanParam("MMS_QUENCH_TG_CN"),
						new UIBooleanParam("MMS_QUENCH_R1_TG_CN"),
						new UIBooleanParam("MMS_QUENCH_R2_TG_CN"),
						new UIBooleanParam("MMS_QUENCH_TEST_RESISTORS_CN"),
						new UIBooleanParam("MMS_QUENCH_HEATER_CN"),
						new UIBooleanParam("MMS_S5_BURST_DISK_BROKEN"),
						new UIBooleanParam("MMS_S6_FIELD_DET"),
						new UIBooleanParam("MMS_MAGNET_CN"),
						new UIBooleanParam("MMS_VACUUM_CN"),
						new UIBooleanParam("MMS_5V_BATTERY_GOOD"),
						new UIBooleanParam("MMS_WARNING_LAMP_CN"),
				}),
				new UIParamGroup("Settings*", 1, 2, 1, 1, new UIField[] {
						new UIStringParam("JAC_SYSTEM_NAME", 15),
						new UIEnumParam("MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE"),
						new UINumericParam("MMS_ALTITUDE"),
						new UIEnumParam("MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", true),
						new UINumericParam("MMS_COMPR_H2O_LIMITS_XML_DATE_1"),
						new UIEnumParam("MMS_HE_LEV_SENSOR_TYPE", "MMS_HE_LEV_SENSOR_TYPE", UIEnumParam.DisplayType.DROPDOWN),
						new UIEnumParam("MMS_MAGNET_TYPE", "MMS_MAGNET_TYPE"),
						new UIBooleanParam("MMS_SCREENING_ON_CMD"),
						new UIBooleanParam("JAC_ALARM_OUTPUT"),
						new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST"),
						new UIEnumParam("MMS_COMPRESSOR_MANUFACT", "MMS_COMPRESSOR_MANUFACT"),
						new UIBooleanParam("MMS_SHIM_IRON_HEAT"),
						new UIStringParam("MMS_NTP_TIME_SERVERS"),
						new UIStringParam("MMS_HTTP_TIME_SERVERS"),
				}),
				new UIParamGroup("He Level", 1, 3, 1, 1, new UIField[] {
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_MODE"),
						new UINumericParam("MMS_HELEV_N_INT"),
						new UINumericParam("MMS_HELEV_S_INT")
				}),
				new UIParamGroup("Quench", 1, 4, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_QUENCH_HEATER_CN"),
						new UIEnumParam("MMS_QUENCH_MODE", "MMS_QUENCH_MODE")
				}),
				new UIParamGroup("WAN configuration**", 2, 0, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_REMOTE_MON_ENA_WAN"),
						new UIBooleanParam("MMS_SEND_EMAIL_WAN"),
						new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
						new UIStringParam("JAC_EMAIL_ADDRESSES"),
						new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
						new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
						new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
						new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
						new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
						new UIBooleanParam("MMS_EMAIL_TEST_CONN", "Test")
				}),
				new UIParamGroup("WAN adapter IP address configuration**", 2, 1, 1, 1, new UIField[] {
						new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
						jacSecondIpAddressStaticDhcpParam[1],
						jacSecondIpAddressStatic[1],
						jacSecondIpAddressStaticSubnetMask[1],
						jacSecondIpAddressStaticGateway[1],
						jacSecondIpAddressUseStaticDns[1],
						jacSecondIpAddressStaticDns[1],
						jacSecondIpAddressStaticAlternateDns[1],
				})
		);
		// The fullest view, with sixteen groups. It adds a Timeouts group with one numeric field
		// for each error condition, plus Modem configuration and Developer groups. It also shows
		// UPS, fan and helium bottle inputs, and PID values for the pressure controller. Here
		// every Error Modes entry names its second parameter, and none of the Limits fields passes
		// the false flag the service view uses. MMS_NEXT_SERVICE_DAYS sits at the end of Limits
		// instead of in System. The WAN adapter group takes the index 2 entries, so this view's
		// toggles govern only developer-view fields.
		developerView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[] {
						new UINumericParam("JAC_FIRMWARE_DATE"),
						new UIEnumParam("MMS_BMU_MODE", "MMS_BMU_MODE", UIEnumParam.DisplayType.DROPDOWN),
						new UIEnumParam("MMS_ALARM_LEVEL", null),
						new UIStringParam("MMS_ERROR_TEXT"),
						new UIBooleanParam("MMS_BO_BUTTON_PUSHED", "Buzzer off"),
						new UIConfigureMonitoringParam("MMS_REMOTE_MON_ENA"),
						new UIStringParam("MMS_RM_LAST_CONTACT", false, 28),
						new UIBooleanParam("MMS_RM_SEND_DATA", "Send data"),
				}),
				new UIParamGroup("He Pressure Conroller", 0, 1, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_CONTROLLER1_ENABLED"),
						new UINumericParam("MMS_CONTROLLER1_SETPOINT"),
						new UINumericParam("MMS_CONTROLLER1_P"),
						new UINumericParam("MMS_CONTROLLER1_I"),
						new UINumericParam("MMS_CONTROLLER1_D"),
						new UINumericParam("MMS_CONTROLLER1_MW"),
						new UINumericParam("MMS_CONTROLLER1_HEATER_MW"),
						new UINumericParam("MMS_CONTROLLER1_HEATER_MAX_MW"),
						new UINumericParam("MMS_CONTROLLER1_HEATER_RESISTANCE")
				}),
				new UIParamGroup("Compressor", 0, 3, 1, 2, new UIField[] {
						new UIEnumParam("MMS_COMPRESSOR_TYPE_1", null, true),
						new UIBooleanParam("MMS_CCA2_AVAILABLE_1"),
						new UIBooleanParam("MMS_COMPRESSOR_COMMAND_1"),
						new UIBooleanParam("MMS_COMPRESSOR_STATE_1"),
						new UIBooleanParam("MMS_COMPRESSOR_WATER_ERROR_LED_1"),
						new UINumericParam("MMS_COMPRESSOR_FLOW_1"),
						new UINumericParam("MMS_COMPRESSOR_TEMP_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_1"),
						new UINumericParam("MMS_COMPRESSOR_ADA_VOLT_1"),
						new UIEnumParam("COMPRESSOR_ONOFF_TYPE_1", null),
						new UIEnumParam("COMPRESSOR_SERIAL_COM_TYPE_1", "COMPRESSOR_SERIAL_COM_TYPE_1"),
						new UIEnumParam("COMPRESSOR_BAUDRATE_1", "COMPRESSOR_BAUDRATE_1"),
						new UINumericParam("COMPRESSOR_TEMP_DISCHARGE_1"),
						new UINumericParam("COMPRESSOR_TEMP_WATER_OUT_1"),
						new UINumericParam("COMPRESSOR_TEMP_WATER_IN_1"),
						new UINumericParam("COMPRESSOR_TEMP_OIL_1"),
						new UINumericParam("COMPRESSOR_PRES_RETURN_1"),
						new UINumericParam("COMPRESSOR_PRES_SUPPLY_1"),
						new UINumericParam("COMPRESSOR_OP_HRS_1"),
						new UIBooleanParam("COMPRESSOR_ON_STATE_DIG_1"),
						new UINumericParam("COMPRESSOR_ALARM_DIG_1"),
						new UILabel("Sumitomo only:"),
						new UIStringParam("COMPRESSOR_FW_VERSION_1"),
						new UIEnumParam("COMPRESSOR_STATE_DIG_1", null),
						new UIBooleanParam("COMPRESSOR_SOLENOID_ON_STATE_DIG_1")
				}),
				new UIParamGroup("Limits", 0, 6, 1, 1, new UIField[] {
						new UILoadCompressorLimitsParam("MMS_COMPR_H2O_LIMITS_XML_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPRESSOR_FLOW_1", "MMS_COMPRESSOR_TEMP_1", "MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1", "MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1", "MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1", "MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1", true, true),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1"),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1"),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1"),
						new UINumericParam("MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1"),
						new UINumericParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_1"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MIN"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MAX"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_ABSMAX"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_CRITICAL"),
						new UINumericParam("MMS_ICING_DET_HP"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_ICING"),
						new UINumericParam("MMS_HE_LEVEL_LIMIT_LOW"),
						new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL"),
						new UINumericParam("MMS_HE_LEVEL_DECREASING_LIMIT"),
						new UIBooleanParam("MMS_RESET_HE_LEVEL_T0", "Reset").setToolTipText("Sets the last measured Helium level as the base for the Helium level decreasing check."),
						new UINumericParam("MMS_HE_LEVEL_DECREASING_LIMIT_HP"),
						new UINumericParam("MMS_HEATER_1_LIMIT_HIGH"),
						new UINumericParam("MMS_HEATER_1_LIMIT_LOW"),
						new UINumericParam("MMS_HEATER_1_LIMIT_TOO_LOW"),
						new UINumericParam("MMS_BATTERY_LOW_LEVEL"),
						new UINumericParam("MMS_BATTERY_CRITICAL_LEVEL"),
						new UINumericParam("MMS_NEXT_SERVICE_WARN_TIME"),
						new UINumericParam("MMS_NEXT_SERVICE_DAYS")
				}),
				new UIParamGroup("Timeouts", 1, 6, 1, 1, new UIField[] {
						new UINumericParam("MMS_IO_CONNECTION_MISSING_TIMEOUT"),
						new UINumericParam("MMS_BURST_DISK_BROKEN_TIMEOUT"),
						new UINumericParam("MMS_HE_PRESSURE_MISSING_TIMEOUT"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MIN_TIMEOUT"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MAX_TIMEOUT"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_ABSMAX_TIMEOUT"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_CRITICAL_TIMEOUT"),
						new UINumericParam("MMS_HE_PRESSURE_ICING_TIMEOUT"),
						new UINumericParam("MMS_MAGNET_CN_MISSING_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_TOO_OLD_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_MISSING_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_LIMIT_LOW_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_DECREASING_TIMEOUT"),
						new UINumericParam("MMS_HEATER_1_DISCONNECTED_TIMEOUT"),
						new UINumericParam("MMS_HEATER_1_SHORT_TIMEOUT"),
						new UINumericParam("MMS_HEATER_1_HIGH_TIMEOUT"),
						new UINumericParam("MMS_HEATER_1_LOW_TIMEOUT"),
						new UINumericParam("MMS_HEATER_1_TOO_LOW_TIMEOUT"),
						new UINumericParam("MMS_QB_PRESSED_TIMEOUT"),
						new UINumericParam("MMS_QB_DEFECTIVE_TIMEOUT"),
						new UINumericParam("MMS_QH_TOO_OLD_TIMEOUT"),
						new UINumericParam("MMS_QH_DEFECTIVE_TIMEOUT"),
						new UINumericParam("MMS_QB_R1_MIS_TIMEOUT"),
						new UINumericParam("MMS_QB_R2_MIS_TIMEOUT"),
						new UINumericParam("MMS_QB_CHASSIS_MIS_TIMEOUT"),
						new UINumericParam("MMS_BAT_MIS_TIMEOUT"),
						new UINumericParam("MMS_BAT_NOT_OPT_TIMEOUT"),
						new UINumericParam("MMS_BAT_LOW_CH_TIMEOUT"),
						new UINumericParam("MMS_BAT_EMPTY_TIMEOUT"),
						new UINumericParam("MMS_VAC_BF_CN_TIMEOUT"),
						new UINumericParam("MMS_MAG_NO_FIELD_TIMEOUT"),
						new UINumericParam("MMS_VENT_STATE_TIMEOUT"),
						new UINumericParam("MMS_WARNING_LAMP_CN_TIMEOUT"),
						new UINumericParam("MMS_ROUTER_CONN_MISS_TIMEOUT"),
						new UINumericParam("MMS_HMI_CONN_MISS_TIMEOUT"),
						new UINumericParam("MMS_CCA_CONNECTION_MISSING_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_CONTROL_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_COM_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_OFF_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_FLOW_MISSING_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_TEMP_MISSING_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_APPROVED_RANGE_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_APPROVED_RANGE_LONG_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_OPERATIVE_RANGE_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT_1"),
						new UINumericParam("MMS_GET_TIME_FAILED_TIMEOUT"),
						new UINumericParam("MMS_DIRECT_RM_SEND_FAILED_TIMEOUT"),
						new UINumericParam("MMS_MODEM_RM_SEND_FAILED_TIMEOUT"),
						new UINumericParam("MMS_NEXT_SERVICE_TIMEOUT"),
				}),
				new UIParamGroup("Error Modes", 2, 6, 1, 1, new UIField[] {
						new UIEnumParam("MMS_IO_CONNECTION_MISSING_MODE_READ", "MMS_IO_CONNECTION_MISSING_MODE"),
						new UIEnumParam("MMS_BURST_DISK_BROKEN_MODE_READ", "MMS_BURST_DISK_BROKEN_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_MISSING_MODE_READ", "MMS_HE_PRESSURE_MISSING_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_MIN_MODE_READ", "MMS_HE_PRESSURE_LIMIT_MIN_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_MAX_MODE_READ", "MMS_HE_PRESSURE_LIMIT_MAX_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_ABSMAX_MODE_READ", "MMS_HE_PRESSURE_LIMIT_ABSMAX_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_LIMIT_CRITICAL_MODE_READ", "MMS_HE_PRESSURE_LIMIT_CRITICAL_MODE"),
						new UIEnumParam("MMS_HE_PRESSURE_ICING_MODE_READ", "MMS_HE_PRESSURE_ICING_MODE"),
						new UIEnumParam("MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_TOO_OLD_MODE_READ", "MMS_HE_LEVEL_TOO_OLD_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_MISSING_MODE_READ", "MMS_HE_LEVEL_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_LIMIT_LOW_MODE_READ", "MMS_HE_LEVEL_LIMIT_LOW_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_LIMIT_CRITICAL_MODE_READ", "MMS_HE_LEVEL_LIMIT_CRITICAL_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_DECREASING_MODE_READ", "MMS_HE_LEVEL_DECREASING_MODE"),
						new UIEnumParam("MMS_HEATER_1_DISCONNECTED_MODE_READ", "MMS_HEATER_1_DISCONNECTED_MODE"),
						new UIEnumParam("MMS_HEATER_1_SHORT_MODE_READ", "MMS_HEATER_1_SHORT_MODE"),
						new UIEnumParam("MMS_HEATER_1_HIGH_MODE_READ", "MMS_HEATER_1_HIGH_MODE"),
						new UIEnumParam("MMS_HEATER_1_LOW_MODE_READ", "MMS_HEATER_1_LOW_MODE"),
						new UIEnumParam("MMS_HEATER_1_TOO_LOW_MODE_READ", "MMS_HEATER_1_TOO_LOW_MODE"),
						new UIEnumParam("MMS_QB_PRESSED_MODE_READ", "MMS_QB_PRESSED_MODE"),
						new UIEnumParam("MMS_QB_DEFECTIVE_MODE_READ", "MMS_QB_DEFECTIVE_MODE"),
						new UIEnumParam("MMS_QH_TOO_OLD_MODE_READ", "MMS_QH_TOO_OLD_MODE"),
						new UIEnumParam("MMS_QH_DEFECTIVE_MODE_READ", "MMS_QH_DEFECTIVE_MODE"),
						new UIEnumParam("MMS_QB_R1_MIS_MODE_READ", "MMS_QB_R1_MIS_MODE"),
						new UIEnumParam("MMS_QB_R2_MIS_MODE_READ", "MMS_QB_R2_MIS_MODE"),
						new UIEnumParam("MMS_QB_CHASSIS_MIS_MODE_READ", "MMS_QB_CHASSIS_MIS_MODE"),
						new UIEnumParam("MMS_BAT_MIS_MODE_READ", "MMS_BAT_MIS_MODE"),
						new UIEnumParam("MMS_BAT_NOT_OPT_MODE_READ", "MMS_BAT_NOT_OPT_MODE"),
						new UIEnumParam("MMS_BAT_LOW_MODE_READ", "MMS_BAT_LOW_MODE"),
						new UIEnumParam("MMS_BAT_EMPTY_MODE_READ", "MMS_BAT_EMPTY_MODE"),
						new UIEnumParam("MMS_VAC_BF_CN_MODE_READ", "MMS_VAC_BF_CN_MODE"),
						new UIEnumParam("MMS_MAG_NO_FIELD_MODE_READ", "MMS_MAG_NO_FIELD_MODE"),
						new UIEnumParam("MMS_VENT_STATE_MODE_READ", "MMS_VENT_STATE_MODE"),
						new UIEnumParam("MMS_WARNING_LAMP_CN_MODE_READ", "MMS_WARNING_LAMP_CN_MODE"),
						new UIEnumParam("MMS_ROUTER_CONN_MISS_MODE_READ", "MMS_ROUTER_CONN_MISS_MODE"),
						new UIEnumParam("MMS_HMI_CONN_MISS_MODE_READ", "MMS_HMI_CONN_MISS_MODE"),
						new UIEnumParam("MMS_CCA_CONNECTION_MISSING_MODE_1_READ", "MMS_CCA_CONNECTION_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_CONTROL_MODE_1_READ", "MMS_COMPRESSOR_CONTROL_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_COM_MODE_1_READ", "MMS_COMPRESSOR_COM_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_OFF_MODE_1_READ", "MMS_COMPRESSOR_OFF_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_FLOW_MISSING_MODE_1_READ", "MMS_COMPRESSOR_FLOW_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_TEMP_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_APPROVED_RANGE_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1_READ", "MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1"),
						new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1"),
						new UIEnumParam("MMS_GET_TIME_FAILED_MODE_READ", "MMS_GET_TIME_FAILED_MODE"),
						new UIEnumParam("MMS_DIRECT_RM_SEND_FAILED_MODE_READ", "MMS_DIRECT_RM_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_MODEM_RM_SEND_FAILED_MODE_READ", "MMS_MODEM_RM_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_NEXT_SERVICE_MODE_READ", "MMS_NEXT_SERVICE_MODE"),
						new UIEnumParam("MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ", "MMS_DIRECT_EMAIL_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_MODEM_EMAIL_SEND_FAILED_MODE_READ", "MMS_MODEM_EMAIL_SEND_FAILED_MODE")
				}),
				new UIParamGroup("Temporary Monitor Only Error Mode Timeouts", 3, 6, 1, 1, new UIField[] {
						new UISpacer(3, 0),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MIN_MODE_MO_TIME"),
						new UINumericParam("MMS_HE_PRESSURE_LIMIT_MAX_MODE_MO_TIME"),
						new UISpacer(9, 2),
						new UINumericParam("MMS_HEATER_1_HIGH_MODE_MO_TIME"),
						new UINumericParam("MMS_HEATER_1_LOW_MODE_MO_TIME"),
						new UINumericParam("MMS_HEATER_1_TOO_LOW_MODE_MO_TIME")
				}),
				new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 3, new UIField[] {
						new UINumericParam("MMS_T1"),
						new UINumericParam("MMS_T2"),
						new UINumericParam("MMS_T7_OHM"),
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UINumericParam("MMS_P1_HEPRESS_FILT"),
						new UINumericParam("MMS_HEAT1_VOLT"),
						new UINumericParam("MMS_BAT_CHARGE"),
						new UIBooleanParam("MMS_QUENCH_STARTED"),
						new UIBooleanParam("MMS_QUENCH_ON_STATE"),
						new UIBooleanParam("MMS_QUENCH_CN"),
						new UIBooleanParam("MMS_QUENCH_R1_CN"),
						new UIBooleanParam("MMS_QUENCH_R2_CN"),
						new UIBooleanParam("MMS_QUENCH_TG_CN"),
						new UIBooleanParam("MMS_QUENCH_R1_TG_CN"),
						new UIBooleanParam("MMS_QUENCH_R2_TG_CN"),
						new UIBooleanParam("MMS_QUENCH_TEST_RESISTORS_CN"),
						new UIBooleanParam("MMS_QUENCH_HEATER_CN"),
						new UIBooleanParam("MMS_MAIN_UPS_LOW_BAT"),
						new UIBooleanParam("MMS_MAIN_UPS_BYPASS_ACTIVE"),
						new UIBooleanParam("MMS_MAIN_UPS_ALARM"),
						new UIBooleanParam("MMS_MAIN_UPS_MAINS_FAILURE"),
						new UIBooleanParam("MMS_SECOND_UPS_LOW_BATTERY"),
						new UIBooleanParam("MMS_SECOND_UPS_USING_BATTERY"),
						new UIBooleanParam("MMS_S5_BURST_DISK_BROKEN"),
						new UIBooleanParam("MMS_S6_FIELD_DET"),
						new UIBooleanParam("MMS_MAGNET_CN"),
						new UIBooleanParam("MMS_HE_BOTTLE_CN"),
						new UIBooleanParam("MMS_VACUUM_CN"),
						new UIBooleanParam("MMS_FAN1"),
						new UIBooleanParam("MMS_FAN2"),
						new UIBooleanParam("MMS_5V_BATTERY_GOOD"),
						new UIBooleanParam("MMS_WARNING_LAMP_CN"),
				}),
				new UIParamGroup("Settings*", 1, 3, 1, 2, new UIField[] {
						new UINumericParam("MMS_HE_BOTTLE_U"),
						new UINumericParam("MMS_HE_BOTTLE_I"),
						new UIStringParam("JAC_SYSTEM_NAME", 15),
						new UIEnumParam("MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE"),
						new UINumericParam("MMS_ALTITUDE"),
						new UIEnumParam("MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", true),
						new UINumericParam("MMS_COMPR_H2O_LIMITS_XML_DATE_1"),
						new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_1_OFFSET"),
						new UIEnumParam("MMS_HE_LEV_SENSOR_TYPE", "MMS_HE_LEV_SENSOR_TYPE", UIEnumParam.DisplayType.DROPDOWN),
						new UIEnumParam("MMS_MAGNET_TYPE", "MMS_MAGNET_TYPE"),
						new UINumericParam("MMS_HE_MEAS_R_CONFIG"),
						new UIBooleanParam("MMS_SCREENING_ON_CMD"),
						new UIBooleanParam("MMS_FAN1_ON_CMD"),
						new UIBooleanParam("MMS_FAN2_ON_CMD"),
						new UINumericParam("MMS_EMAIL_SHORT_RESEND_INT"),
						new UINumericParam("MMS_EMAIL_WARNING_HIGH_RESEND_INT"),
						new UINumericParam("MMS_EMAIL_WARNING_LOW_RESEND_INT"),
						new UIBooleanParam("JAC_ALARM_OUTPUT"),
						new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST"),
						new UIEnumParam("MMS_COMPRESSOR_MANUFACT", "MMS_COMPRESSOR_MANUFACT"),
						new UIBooleanParam("MMS_SHIM_IRON_HEAT"),
						new UIStringParam("MMS_NTP_TIME_SERVERS"),
						new UIStringParam("MMS_HTTP_TIME_SERVERS"),
				}),
				new UIParamGroup("He Level", 2, 3, 1, 1, new UIField[] {
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_MODE"),
						new UINumericParam("MMS_HELEV_N_INT"),
						new UINumericParam("MMS_HELEV_S_INT"),
						new UINumericParam("MMS_HE_MEAS_I_CONFIG"),
						new UINumericParam("MMS_HE_MEAS_CURR")
				}),
				new UIParamGroup("Quench", 2, 4, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_QUENCH_HEATER_CN"),
						new UIEnumParam("MMS_QUENCH_MODE", "MMS_QUENCH_MODE"),
						new UINumericParam("MMS_QUENCH_INT"),
				}),
				new UIParamGroup("WAN configuration**", 2, 0, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_REMOTE_MON_ENA_WAN"),
						new UIBooleanParam("MMS_SEND_EMAIL_WAN"),
						new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
						new UIStringParam("JAC_EMAIL_ADDRESSES"),
						new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
						new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
						new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
						new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
						new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
						new UIBooleanParam("MMS_EMAIL_TEST_CONN", "Test")
				}),
				new UIParamGroup("WAN adapter IP address configuration**", 2, 1, 1, 1, new UIField[] {
						new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
						jacSecondIpAddressStaticDhcpParam[2],
						jacSecondIpAddressStatic[2],
						jacSecondIpAddressStaticSubnetMask[2],
						jacSecondIpAddressStaticGateway[2],
						jacSecondIpAddressUseStaticDns[2],
						jacSecondIpAddressStaticDns[2],
						jacSecondIpAddressStaticAlternateDns[2],
				}),
				new UIParamGroup("Http Proxy (For Remote Monitoring)", 2, 2, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_PROXY_SERV_ENA"),
						new UIStringParam("MMS_PROXY_SERV_HOST"),
						new UINumericParam("MMS_PROXY_SERV_PORT"),
						new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
						new UIStringParam("MMS_PROXY_USER_NAME"),
						new UIPasswordParam("MMS_PROXY_USER_PASSWORD")
				}),
				new UIParamGroup("Modem configuration", 3, 0, 1, 1, new UIField[] {
						new UIBooleanParam("MMS_MODEM_OPTION"),
						new UIBooleanParam("MMS_SEND_SMS"),
						new UIStringParam("MMS_PHONE_NUMBERS"),
						new UIStringParam("MMS_MODEM_SMTP_FROM"),
						new UIStringParam("MMS_MODEM_SMTP_SERVER")
				}),
				new UIParamGroup("Developer", 3, 1, 1, 1, new UIField[] {
						new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
						new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING"),
						new UIBooleanParam("MMS_BUZZER_ENABLE"),
						new UINumericParam("SERVICE_EXPIRATION_TIME")
				})
		);
	}
}
