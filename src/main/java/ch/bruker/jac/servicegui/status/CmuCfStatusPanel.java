/*
 * Builds the parameter layouts a status panel shows for the control unit, one for each of three
 * user levels, and stores them in the userView, serviceView and developerView fields that this
 * class uses without declaring. Each layout is a UIView made of titled UIParamGroup blocks, and
 * each block lists UIField entries identified by parameter key strings. The second ethernet
 * adapter fields are built first, in a loop, so that every view gets its own set of field objects
 * with its own dependency links. Everything happens inside the constructor, and no further methods
 * are involved.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIControlBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UILabel;
import ch.bruker.jac.servicegui.status.ui.UILoadCompressorLimitsParam;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIPasswordParam;
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

import java.awt.Color;
import java.util.Vector;

/**
 * Keeps no state of its own beyond the three views the constructor assigns, and it never chooses
 * which of them is shown.
 */
public class CmuCfStatusPanel extends StatusPanel {
	
	/**
	 * Fixed stream identifier, so serialized instances stay compatible while the class shape is
	 * unchanged.
	 */
	private static final long serialVersionUID = 537223247888859639L;
	
	/**
	 * statusTab is passed on to the superclass and is read again when the caution labels are
	 * built, so it must be non-null, or the label expressions fail.
	 */
	public CmuCfStatusPanel(StatusTab statusTab) {
		// Java requires the superclass constructor to run first, so the views below are built only
		// after the StatusPanel part is set up.
		super(statusTab);
		JacPublicDefinitions.UserLevel userLevelUser = JacPublicDefinitions.UserLevel.USER;
		JacPublicDefinitions.UserLevel serviceLevel = JacPublicDefinitions.UserLevel.SERVICE;
		JacPublicDefinitions.UserLevel developerLevel = JacPublicDefinitions.UserLevel.DEVELOPER;
		// The order USER, SERVICE, DEVELOPER gives the index meaning used later: slot 0 goes into
		// userView, slot 1 into serviceView and slot 2 into developerView. Only the array's length
		// is read, to size the seven field arrays.
		JacPublicDefinitions.UserLevel[] userLevels = { userLevelUser, serviceLevel, developerLevel };
		
		// Seven parallel arrays with one slot per user level; entry i of every array belongs to
		// the same adapter form.
		UIControlBooleanParam jacSecondIpAddressStaticDhcpParam[] = new UIControlBooleanParam[userLevels.length];
		UIStringParam jacSecondIpAddressStatic[] = new UIStringParam[userLevels.length];
		UIStringParam jacSecondIpAddressStaticSubnetMask[] = new UIStringParam[userLevels.length];
		UIStringParam jacSecondIpAddressStaticGateway[] = new UIStringParam[userLevels.length];
		UIControlBooleanParam jacSecondIpAddressUseStaticDns[] = new UIControlBooleanParam[userLevels.length];
		UIStringParam jacSecondIpAddressStaticDns[] = new UIStringParam[userLevels.length];
		UIStringParam jacSecondIpAddressStaticAlternateDns[] = new UIStringParam[userLevels.length];
		
		// create fields for second ethernet adapter with their dependencies for all
		// user levels
		for(int i = 0; i < JacPublicDefinitions.UserLevel.values().length; i++)
		{
			// Builds one complete adapter form per pass, so all seven objects for index i are
			// created together and linked only to each other. The DHCP/static switch takes the
			// string "static" while the DNS switch below takes "enabled", and both use
			// DisplayMode.HIDDEN.
			jacSecondIpAddressStaticDhcpParam[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP",
					true, "static", UIField.DisplayMode.HIDDEN);
			// The address, subnet mask and gateway fields take only a key, unlike the plain
			// JAC_SECOND_IP_ADDRESS field in the views, which is given a width of 15.
			jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
			jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
			jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
			// This switch is both a controller, of the two DNS fields, and a dependent of the
			// DHCP/static switch, which makes a two-level chain.
			jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS",
					true, "enabled", UIField.DisplayMode.HIDDEN);
			jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
			jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
			
			// A fresh Vector is built on every pass, so no two forms share a dependency list.
			// Reusing one list would link slot 0's switch to slot 2's fields.
			Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
			controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
			// Putting the DNS switch in this list nests the controls: the DHCP/static switch
			// governs it, and it in turn governs the DNS and alternate DNS fields added below.
			controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
			// Hands the list to the switch; the link goes one way only, because the dependents are
			// not told which switch controls them.
			jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);
			
			// Separate list for the second level; it holds just the two DNS address fields.
			Vector<UIField> controlledDnsControls = new Vector<UIField>();
			controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
			controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);
			// Completes the chain for index i. If the list were left unset, the DNS fields would
			// have no controller in this form.
			jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);
		}
		
		// User-level layout. It is the only view with a separate Buzzer group, and its error text
		// field is given a width of 30. Email fields pass false as a second argument, which the
		// developer view leaves out. The numbers after each group title place it, for example
		// System at 0, 0 and Vacuum at 1, 1; here the email and adapter groups pass 1, 2 where the
		// other views pass 1, 1. An enum with a null second key (for example CMU_CF_SYSTEM_STATE)
		// has no partner key. JAC_EMAIL_TEST_RESULT is paired with the separate key
		// JAC_EMAIL_TEST_CMD. The caution label is red when the tab's mode is interactive and
		// black otherwise. The adapter group takes slot 0 of the prebuilt fields.
		userView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[] {
					new UIEnumParam("CMU_CF_SYSTEM_STATE", null),
					new UIStringParam("CMU_CF_SYSTEM_ERROR_TEXT", 30),
					new UINumericParam("JAC_FIRMWARE_DATE")}),
				new UIParamGroup("Buzzer", 1, 0, 1, 1, new UIField[] {
					new UIBooleanParam("CMU_BUZZER_ON")}),
				new UIParamGroup("Compressor", 0, 1, 1, 1, new UIField[] {
					new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_FLOW"),
					new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_TEMP"),
					new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_DISCHARGE"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_WATER_OUT"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_WATER_IN"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_OIL"),
					new UINumericParam("CMU_COMPRESSOR_PRES_SUPPLY"),
					new UINumericParam("CMU_COMPRESSOR_PRES_RETURN"),
					new UINumericParam("CMU_COMPRESSOR_OP_HRS")}),
				new UIParamGroup("Vacuum", 1, 1, 1, 1, new UIField[] {
					new UIEnumParam("CMU_VACUUM_STATE", null),
					new UINumericParam("CMU_VACUUM")}),
				new UIParamGroup("Email configuration", 2, 0, 1, 2, new UIField[] {
					new UIStringParam("JAC_SYSTEM_NAME", false, 15),
					new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false),
					new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false),
					new UINumericParam("JAC_EMAIL_PORT_NUMBER", false),
					new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false),
					new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false),
					new UIStringParam("JAC_EMAIL_ADDRESSES", false),
					new UIEnumParam("JAC_EMAIL_AUTHENTICATION", null),
					new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")}),
				new UIParamGroup("Second ethernet adapter IP address configuration", 3, 0, 1, 2, new UIField[] {
					new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
							statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
					new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
					jacSecondIpAddressStaticDhcpParam[0],
					jacSecondIpAddressStatic[0],
					jacSecondIpAddressStaticSubnetMask[0],
					jacSecondIpAddressStaticGateway[0],
					jacSecondIpAddressUseStaticDns[0],
					jacSecondIpAddressStaticDns[0],
					jacSecondIpAddressStaticAlternateDns[0]})
			);

		// Service-level layout. Compared with the user view, it adds Inputs, Settings, Limits and
		// Timeouts groups and the full compressor configuration. Compressor type and limits model
		// are enums that pass true as a third argument. The limits loader is bound to four keys:
		// its own XML key, the limits model key and the flow and temperature readings. The Limits
		// and Timeouts groups each end in a boolean labelled "Reset". Email fields keep the false
		// flag and authentication keeps a null second key. The adapter group takes slot 1.
		serviceView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[] {
					new UIEnumParam("CMU_CF_SYSTEM_STATE", null),
					new UIStringParam("CMU_CF_SYSTEM_ERROR_TEXT"),
					new UINumericParam("JAC_FIRMWARE_DATE")}),
				new UIParamGroup("Inputs", 1, 0, 1, 1, new UIField[] {
					new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
					new UIEnumParam("CMU_VACUUM_STATE", null),
					new UINumericParam("CMU_VACUUM"),
					new UINumericParam("CMU_VACUUM_RAW"),
					new UIBooleanParam("CMU_BUTTON_PUSHED"),
					new UIBooleanParam("CMU_BUZZER_ON")}),
				new UIParamGroup("Email configuration", 2, 0, 1, 1, new UIField[] {
					new UIStringParam("JAC_SYSTEM_NAME", false, 15),
					new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false),
					new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false),
					new UINumericParam("JAC_EMAIL_PORT_NUMBER", false),
					new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false),
					new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false),
					new UIStringParam("JAC_EMAIL_ADDRESSES", false),
					new UIEnumParam("JAC_EMAIL_AUTHENTICATION", null),
					new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")}),
				new UIParamGroup("Settings", 3, 1, 1, 1, new UIField[] {
					new UIEnumParam("CMU_EXTERNAL_SENSOR_TYPE", "CMU_EXTERNAL_SENSOR_TYPE", UIEnumParam.DisplayType.DROPDOWN)}),
				new UIParamGroup("Compressor", 0, 1, 1, 1, new UIField[] {
					new UIEnumParam("CMU_CF_COMPRESSOR_TYPE", "CMU_CF_COMPRESSOR_TYPE", true),
					new UIEnumParam("CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPR_H2O_LIMITS_MODEL", true),
					new UIBooleanParam("CMU_CCA_AVAILABLE"),
					new UIBooleanParam("CMU_COMPRESSOR_COMMAND"),
					new UIBooleanParam("CMU_COMPRESSOR_STATE"),
					new UIBooleanParam("CMU_COMPRESSOR_WATER_ERROR_LED"),
					new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_FLOW"),
					new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_TEMP"),
					new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP"),
					new UIEnumParam("CMU_COMPRESSOR_ONOFF_TYPE", null),
					new UIEnumParam("CMU_COMPRESSOR_SERIAL_COM_TYPE", "CMU_COMPRESSOR_SERIAL_COM_TYPE"),
					new UIEnumParam("CMU_COMPRESSOR_BAUDRATE", "CMU_COMPRESSOR_BAUDRATE"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_DISCHARGE"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_WATER_OUT"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_WATER_IN"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_OIL"),
					new UINumericParam("CMU_COMPRESSOR_PRES_SUPPLY"),
					new UINumericParam("CMU_COMPRESSOR_PRES_RETURN"),
					new UINumericParam("CMU_COMPRESSOR_OP_HRS"),
					new UIBooleanParam("CMU_COMPRESSOR_ON_STATE_DIG"),
					new UINumericParam("CMU_COMPRESSOR_ALARM_DIG")}),
				new UIParamGroup("Limits", 1, 1, 1, 1, new UIField[] {
					new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX"),
					new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
					new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
					new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
					new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")}),
				new UIParamGroup("Timeouts", 2, 1, 1, 1, new UIField[] {
					new UINumericParam("CMU_CF_CMU_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_CF_VACUUM_MISSING_TIMEOUT"),
					new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_CF_CCA_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_CF_COMPRESSOR_OFF_TIMEOUT"),
					new UINumericParam("CMU_CF_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
					new UINumericParam("CMU_CF_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
					new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
					new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_CF_MICS_CONNECTION_MISSING_TIMEOUT"),
					new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")}),
				new UIParamGroup("Second ethernet adapter IP address configuration", 3, 0, 1, 1, new UIField[] {
					new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
							statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
					new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
					jacSecondIpAddressStaticDhcpParam[1],
					jacSecondIpAddressStatic[1],
					jacSecondIpAddressStaticSubnetMask[1],
					jacSecondIpAddressStaticGateway[1],
					jacSecondIpAddressUseStaticDns[1],
					jacSecondIpAddressStaticDns[1],
					jacSecondIpAddressStaticAlternateDns[1]})
					);

		// Developer-level layout. It mirrors the service view, but the email fields drop the false
		// flag, and JAC_EMAIL_AUTHENTICATION is paired with its own key instead of null. It also
		// adds CMU_BUZZER_ENABLE to the IO Board group, CMU_COMPRESSOR_ROOM_TEMP_OFFSET to
		// Compressor, and two CORBA path logging enums to Settings. The Settings dropdown and the
		// limit and timeout lists match the service view key for key. The adapter group takes slot
		// 2, the last set built by the loop.
		developerView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[] {
					new UIEnumParam("CMU_CF_SYSTEM_STATE", null),
					new UIStringParam("CMU_CF_SYSTEM_ERROR_TEXT"),
					new UINumericParam("JAC_FIRMWARE_DATE")}),
				new UIParamGroup("IO Board", 1, 0, 1, 1, new UIField[] {
					new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
					new UIEnumParam("CMU_VACUUM_STATE", null),
					new UINumericParam("CMU_VACUUM"),
					new UINumericParam("CMU_VACUUM_RAW"),
					new UIBooleanParam("CMU_BUTTON_PUSHED"),
					new UIBooleanParam("CMU_BUZZER_ON"),
					new UIBooleanParam("CMU_BUZZER_ENABLE")}),
				new UIParamGroup("Email configuration", 2, 0, 1, 1, new UIField[] {
					new UIStringParam("JAC_SYSTEM_NAME", 15),
					new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
					new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
					new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
					new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
					new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
					new UIStringParam("JAC_EMAIL_ADDRESSES"),
					new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
					new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")}),
				new UIParamGroup("Settings", 3, 1, 1, 1, new UIField[] {
					new UIEnumParam("CMU_EXTERNAL_SENSOR_TYPE", "CMU_EXTERNAL_SENSOR_TYPE", UIEnumParam.DisplayType.DROPDOWN),
					new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
					new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING")}),
					new UIParamGroup("Compressor", 0, 1, 1, 1, new UIField[] { 
							new UIEnumParam("CMU_CF_COMPRESSOR_TYPE", "CMU_CF_COMPRESSOR_TYPE", true),
							new UIEnumParam("CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPR_H2O_LIMITS_MODEL", true),
							new UIBooleanParam("CMU_CCA_AVAILABLE"),
							new UIBooleanParam("CMU_COMPRESSOR_COMMAND"),
							new UIBooleanParam("CMU_COMPRESSOR_STATE"),
							new UIBooleanParam("CMU_COMPRESSOR_WATER_ERROR_LED"),
							new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
							new UINumericParam("CMU_COMPRESSOR_FLOW"),
							new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
							new UINumericParam("CMU_COMPRESSOR_TEMP"),
							new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
							new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP"),
							new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP_OFFSET"),
							new UIEnumParam("CMU_COMPRESSOR_ONOFF_TYPE", null),
							new UIEnumParam("CMU_COMPRESSOR_SERIAL_COM_TYPE", "CMU_COMPRESSOR_SERIAL_COM_TYPE"),
							new UIEnumParam("CMU_COMPRESSOR_BAUDRATE", "CMU_COMPRESSOR_BAUDRATE"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_DISCHARGE"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_WATER_OUT"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_WATER_IN"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_OIL"),
							new UINumericParam("CMU_COMPRESSOR_PRES_SUPPLY"),
							new UINumericParam("CMU_COMPRESSOR_PRES_RETURN"),
							new UINumericParam("CMU_COMPRESSOR_OP_HRS"),
							new UIBooleanParam("CMU_COMPRESSOR_ON_STATE_DIG"),
							new UINumericParam("CMU_COMPRESSOR_ALARM_DIG")}),
					new UIParamGroup("Limits", 1, 1, 1, 1, new UIField[] {
							new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX"),
							new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
							new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
							new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
							new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")}),
					new UIParamGroup("Timeouts", 2, 1, 1, 1, new UIField[] {
							new UINumericParam("CMU_CF_CMU_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_CF_VACUUM_MISSING_TIMEOUT"),
							new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_CF_CCA_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_CF_COMPRESSOR_OFF_TIMEOUT"),
							new UINumericParam("CMU_CF_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
							new UINumericParam("CMU_CF_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
							new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
							new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_CF_MICS_CONNECTION_MISSING_TIMEOUT"),
							new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")}),
				new UIParamGroup("Second ethernet adapter IP address configuration", 3, 0, 1, 1, new UIField[] {
					new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
							statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
					new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
					jacSecondIpAddressStaticDhcpParam[2],
					jacSecondIpAddressStatic[2],
					jacSecondIpAddressStaticSubnetMask[2],
					jacSecondIpAddressStaticGateway[2],
					jacSecondIpAddressUseStaticDns[2],
					jacSecondIpAddressStaticDns[2],
					jacSecondIpAddressStaticAlternateDns[2]})
					);
	}

}
