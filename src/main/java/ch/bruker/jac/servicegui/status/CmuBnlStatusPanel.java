/*
 * Builds the status and configuration panel for a CMU BNL unit as three fixed layouts of parameter
 * fields, one for each user level, and stores them in the inherited userView, serviceView and
 * developerView fields. Every layout is a UIView made of titled UIParamGroup blocks, and each
 * block holds fields that are bound to controller parameters by name. Before the views are built,
 * the constructor creates a set of second-adapter network fields for each level index and links
 * their switches to the fields they enable. The user view then places the index-0 set inside its
 * network group.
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
 * Does all of its work in the constructor, so a panel's layout is fixed once it is created and
 * depends only on the owner's mode when it is built.
 */
public class CmuBnlStatusPanel extends StatusPanel {
	/**
	 * Serialization version stamp for this panel class, kept constant so that serialized panels
	 * stay compatible while it is unchanged.
	 */
	private static final long serialVersionUID = 537223247888859639L;

	/**
	 * The owner is handed to the superclass first. Later, owner.state.mode is read to color the
	 * network warning label, so owner, its state and its mode must all be non-null when the panel
	 * is constructed.
	 */
	public CmuBnlStatusPanel(StatusTab owner) {
		super(owner);
		
		// Local aliases for the three user levels, used here only to build the array below.
		JacPublicDefinitions.UserLevel user = JacPublicDefinitions.UserLevel.USER, service = JacPublicDefinitions.UserLevel.SERVICE, developer = JacPublicDefinitions.UserLevel.DEVELOPER;
		// Only the length of this array is used, and it sizes the per-level field arrays, three
		// entries for the three levels listed.
		JacPublicDefinitions.UserLevel[] userLevels = {user, service, developer};
		
		// Index i in this and the six arrays below holds one complete set of second-adapter
		// fields. Index 0 is the set that the user view shows.
		UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[userLevels.length];
		// Holds the static IP address field for each level index.
		UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[userLevels.length];
		// Holds the static subnet mask field for each level index.
		UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[userLevels.length];
		// Holds the static gateway field for each level index.
		UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[userLevels.length];
		// Holds the switch for each level index that turns on static DNS entry. It is itself one
		// of the fields that the DHCP switch controls.
		UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[userLevels.length];
		// Holds the primary static DNS field for each level index, controlled by the static DNS
		// switch.
		UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[userLevels.length];
		// Holds the alternate static DNS field for each level index, controlled by the static DNS
		// switch.
		UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[userLevels.length];
		
		// one set of second-adapter fields per user level; the DHCP and DNS switches enable their dependent fields
		for (int i = 0; i < JacPublicDefinitions.UserLevel.values().length; i++) {
			// The loop runs once per UserLevel constant, so the arrays sized from userLevels must
			// have at least that many slots. With the three levels listed, i takes the values 0, 1
			// and 2, and each iteration fills slot i of all seven arrays.
			jacSecondIpAddressStaticDhcpParam[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN);
			// Each level gets its own instance, so the field objects are not shared between level
			// indices.
			jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
			jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
			jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
			// Built before the dependency lists so that it can be both a dependent of the DHCP
			// switch and the owner of the DNS dependents.
			jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN);
			jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
			jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
			
			// A new list is made on every iteration so that each level's DHCP switch controls only
			// the fields in its own slot. For example, at i = 1 the list holds address[1],
			// mask[1], gateway[1] and dnsSwitch[1].
			Vector<UIField> controlledDhcpStaticControls = new Vector<>();
			controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
			// Adding the DNS switch here forms a two-level chain. The DHCP switch governs the DNS
			// switch, and the DNS switch in turn governs the two DNS address fields.
			controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
			// Ties the four static-address fields to the DHCP switch of the same slot, and this
			// must happen before the switch is placed into a view.
			jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);
			
			// This list holds the second tier of the chain, the two DNS addresses that are enabled
			// by the static DNS switch.
			Vector<UIField> controlledDnsControls = new Vector<>();
			controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
			controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);
			// Completes the chain for slot i. Without this call the DNS switch would have no
			// dependents, and the DNS address fields would not follow it.
			jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);
		}
		
		// User-level layout with six groups: system state, liquid N2 level, inputs, compressor,
		// email, and the second network adapter. Each UIEnumParam pairs a state parameter with a
		// second parameter name, or with null where none is paired. Here the email text fields are
		// built with a false argument and the authentication enum has no paired parameter. The
		// network group's caution label is red when the owner's mode is interactive and black
		// otherwise. The group then lists the adapter address followed by the index-0
		// switch-and-field set prepared above, in chain order: DHCP switch, static address fields,
		// DNS switch and DNS fields.
		userView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1,
						new UIField[] {
								new UIEnumParam("CMU_BNL_SYSTEM_STATE", "CMU_BNL_SYSTEM_COMMAND"),
								new UIStringParam("CMU_BNL_SYSTEM_ERROR_TEXT"),
								new UINumericParam("JAC_FIRMWARE_DATE")
						}
				),
				new UIParamGroup("Liquid N2 level", 0, 1, 1, 1,
						new UIField[] {
								new UIEnumParam("CMU_N2_LEVEL_STATE", null),
								new UINumericParam("CMU_N2_LEVEL")
						}
				),
				new UIParamGroup("Inputs", 1, 0, 1, 1,
						new UIField[] {
								new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
								new UINumericParam("CMU_PT100_TEMPERATURE0"),
								new UIEnumParam("CMU_N2PRESSURE_STATE", null),
								new UINumericParam("CMU_N2PRESSURE"),
								new UIBooleanParam("CMU_BUZZER_ON"),
								new UIEnumParam("CMU_HE_LEVEL_STATE", null)
						}
				),
				new UIParamGroup("Compressor", 1, 1, 1, 1,
						new UIField[] {
								new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_FLOW"),
								new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_TEMP"),
								new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")
						}
				),
				new UIParamGroup("Email configuration", 2, 0, 1, 2,
						new UIField[] {
								new UIStringParam("JAC_SYSTEM_NAME", false, 15),
								new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false),
								new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false),
								new UINumericParam("JAC_EMAIL_PORT_NUMBER", false),
								new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false),
								new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false),
								new UIStringParam("JAC_EMAIL_ADDRESSES", false),
								new UIEnumParam("JAC_EMAIL_AUTHENTICATION", null),
								new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")
						}
				),
				new UIParamGroup("Second ethernet adapter IP address configuration", 3, 0, 1, 2,
						new UIField[] {
								new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", owner.state.mode.isInteractive ? Color.RED : Color.BLACK),
								new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
								jacSecondIpAddressStaticDhcpParam[0],
								jacSecondIpAddressStatic[0],
								jacSecondIpAddressStaticSubnetMask[0],
								jacSecondIpAddressStaticGateway[0],
								jacSecondIpAddressUseStaticDns[0],
								jacSecondIpAddressStaticDns[0],
								jacSecondIpAddressStaticAlternateDns[0]
						}
				)
		);
		
		// Service-level layout. Compared with the user view, it adds sensor and IO board
		// availability flags, filtered N2 level values with a Set button, a pressure controller
		// group with its PID and heater values, and Settings, Limits and Timeouts groups that each
		// end in a Reset boolean. It leaves out the second-adapter network group. The N2 pressure
		// parameter appears in both the Inputs and Pressure Controller groups as separate field
		// instances. The Settings group passes an extra 0.0 argument to UIParamGroup, and its two
		// enums pass true as a third argument. The limits group includes a
		// UILoadCompressorLimitsParam that names the limits XML parameter, the limits model and
		// the compressor flow and temperature parameters together. The email fields keep the same
		// false arguments as in the user view.
		serviceView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1,
						new UIField[] {
								new UIEnumParam("CMU_BNL_SYSTEM_STATE", "CMU_BNL_SYSTEM_COMMAND"),
								new UIStringParam("CMU_BNL_SYSTEM_ERROR_TEXT"),
								new UINumericParam("JAC_FIRMWARE_DATE")
						}
				),
				new UIParamGroup("Liquid N2 level", 0, 1, 1, 2,
						new UIField[] {
								new UIBooleanParam("CMU_LN2_SENSOR_AVAILABLE"),
								new UIEnumParam("CMU_N2_LEVEL_STATE", null),
								new UINumericParam("CMU_N2_LEVEL"),
								new UINumericParam("CMU_N2_LEVEL_FILTERED"),
								new UINumericParam("CMU_N2_LEVEL_FILTERED_T0"),
								new UIBooleanParam("CMU_SET_N2_LEVEL_FILTERED_T0", "Set")
						}
				),
				new UIParamGroup("Inputs", 1, 0, 1, 3,
						new UIField[] {
								new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
								new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
								new UINumericParam("CMU_PT100_TEMPERATURE0"),
								new UIEnumParam("CMU_N2PRESSURE_STATE", null),
								new UINumericParam("CMU_N2PRESSURE"),
								new UIBooleanParam("CMU_BUTTON_PUSHED"),
								new UIBooleanParam("CMU_BUZZER_ON"),
								new UIEnumParam("CMU_HE_LEVEL_STATE", null)
						}
				),
				new UIParamGroup("Pressure Controller", 2, 0, 1, 3,
						new UIField[] {
								new UIBooleanParam("CMU_CONTROLLER0_ENABLED"),
								new UINumericParam("CMU_N2PRESSURE"),
								new UINumericParam("CMU_CONTROLLER0_SETPOINT"),
								new UINumericParam("CMU_CONTROLLER0_P"),
								new UINumericParam("CMU_CONTROLLER0_I"),
								new UINumericParam("CMU_CONTROLLER0_D"),
								new UINumericParam("CMU_CONTROLLER0_HEATER_RESISTANCE"),
								new UINumericParam("CMU_CONTROLLER0_HEATER_TOTAL_W"),
								new UIBooleanParam("CMU_RESET_PCO_TO_DEFAULT", "Reset")
						}
				),
				new UIParamGroup("Email configuration", 3, 0, 1, 3,
						new UIField[] {
								new UIStringParam("JAC_SYSTEM_NAME", false, 15),
								new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false),
								new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false),
								new UINumericParam("JAC_EMAIL_PORT_NUMBER", false),
								new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false),
								new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false),
								new UIStringParam("JAC_EMAIL_ADDRESSES", false),
								new UIEnumParam("JAC_EMAIL_AUTHENTICATION", null),
								new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")
						}
				),
				new UIParamGroup("Settings", 0, 3, 1, 1, 0.0,
						new UIField[] {
								new UIEnumParam("CMU_BNL_COMPRESSOR_TYPE", "CMU_BNL_COMPRESSOR_TYPE", true),
								new UIEnumParam("CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPR_H2O_LIMITS_MODEL", true),
								new UINumericParam("CMU_ALTITUDE")
						}
				),
				new UIParamGroup("Compressor", 0, 4, 1, 1,
						new UIField[] {
								new UIBooleanParam("CMU_CCA_AVAILABLE"),
								new UIBooleanParam("CMU_COMPRESSOR_COMMAND"),
								new UIBooleanParam("CMU_COMPRESSOR_STATE"),
								new UIBooleanParam("CMU_COMPRESSOR_WATER_ERROR_LED"),
								new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_FLOW"),
								new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_TEMP"),
								new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")
						}
				),
				new UIParamGroup("Limits", 1, 3, 1, 2,
						new UIField[] {
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MAX"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MAX"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_QUENCH"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MIN_COOLDOWN_START"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MAX"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MIN_PESS_CHECK"),
								new UINumericParam("CMU_ABSOLUTE_MINIMUM_N2_LEVEL"),
								new UINumericParam("CMU_MINIMUM_ALLOWED_N2_LEVEL"),
								new UINumericParam("CMU_BNL_N2LEVEL_DEGRADATION_LIMIT"),
								new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
								new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
								new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")
						}
				),
				new UIParamGroup("Timeouts", 2, 3, 1, 2,
						new UIField[] {
								new UINumericParam("CMU_BNL_CMU_CONNECTION_MISSING_TIMEOUT"),

								new UINumericParam("CMU_BNL_COOLDOWN_TIMEOUT_HOURS"),
								new UINumericParam("CMU_BNL_COOLDOWN_EXTENSION"),

								new UINumericParam("CMU_BNL_HEATER_POWER_ZERO_TIMEOUT"),
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MAX_TIMEOUT"),

								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MAX_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_QUENCH_TIMEOUT"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MAX_TIMEOUT"),

								new UINumericParam("CMU_BNL_LN2_CONNECTION_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2_LEVEL_SENSOR_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2_LEVEL_LIMIT_LOWEST_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2_LEVEL_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2LEVEL_DEGRADATION_TIMEOUT"),

								new UINumericParam("CMU_BNL_CCA_CONNECTION_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_OFF_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
								new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
								new UINumericParam("CMU_BNL_MICS_CONNECTION_MISSING_TIMEOUT"),
								new UINumericParam("CMU_HE_LEVEL_STATE_MISSING_TIMEOUT"),
								new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")
						}
				)
		);
		
		// Developer-level layout. It starts from the service view's groups and adds a buzzer
		// enable flag to Inputs and a Log configuration group for the control and status path
		// logging parameters, each paired with its own name. The compressor type enum appears in
		// both the Settings and Compressor groups, and altitude appears in both Settings and
		// Limits, so each of these parameters has two field instances in this view. The email
		// fields are built without the false argument, and the authentication enum is paired with
		// its own parameter name instead of null. Like the service view, it has no second-adapter
		// network group, so slots 1 and 2 of the per-level arrays are not placed in any view shown
		// here.
		developerView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1,
						new UIField[] {
								new UIEnumParam("CMU_BNL_SYSTEM_STATE", "CMU_BNL_SYSTEM_COMMAND"),
								new UIStringParam("CMU_BNL_SYSTEM_ERROR_TEXT"),
								new UINumericParam("JAC_FIRMWARE_DATE")
						}
				),
				new UIParamGroup("Liquid N2 level", 0, 1, 1, 2,
						new UIField[] {
								new UIBooleanParam("CMU_LN2_SENSOR_AVAILABLE"),
								new UIEnumParam("CMU_N2_LEVEL_STATE", null),
								new UINumericParam("CMU_N2_LEVEL"),
								new UINumericParam("CMU_N2_LEVEL_FILTERED"),
								new UINumericParam("CMU_N2_LEVEL_FILTERED_T0"),
								new UIBooleanParam("CMU_SET_N2_LEVEL_FILTERED_T0", "Set")
						}
				),
				new UIParamGroup("Inputs", 1, 0, 1, 3,
						new UIField[] {
								new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
								new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
								new UINumericParam("CMU_PT100_TEMPERATURE0"),
								new UIEnumParam("CMU_N2PRESSURE_STATE", null),
								new UINumericParam("CMU_N2PRESSURE"),
								new UIBooleanParam("CMU_BUTTON_PUSHED"),
								new UIBooleanParam("CMU_BUZZER_ON"),
								new UIBooleanParam("CMU_BUZZER_ENABLE"),
								new UIEnumParam("CMU_HE_LEVEL_STATE", null),
						}
				),
				new UIParamGroup("Pressure Controller", 2, 0, 1, 3,
						new UIField[] {
								new UIBooleanParam("CMU_CONTROLLER0_ENABLED"),
								new UINumericParam("CMU_N2PRESSURE"),
								new UINumericParam("CMU_CONTROLLER0_SETPOINT"),
								new UINumericParam("CMU_CONTROLLER0_P"),
								new UINumericParam("CMU_CONTROLLER0_I"),
								new UINumericParam("CMU_CONTROLLER0_D"),
								new UINumericParam("CMU_CONTROLLER0_HEATER_RESISTANCE"),
								new UINumericParam("CMU_CONTROLLER0_HEATER_TOTAL_W"),
								new UIBooleanParam("CMU_RESET_PCO_TO_DEFAULT", "Reset")
						}
				),
				new UIParamGroup("Email configuration", 3, 0, 1, 3,
						new UIField[] {
								new UIStringParam("JAC_SYSTEM_NAME", 15),
								new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
								new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
								new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
								new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
								new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
								new UIStringParam("JAC_EMAIL_ADDRESSES"),
								new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
								new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")
						}
				),	
				new UIParamGroup("Log configuration", 4, 0, 1, 3,
						new UIField[] {
								new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
								new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING")
						}
				),
				new UIParamGroup("Settings", 0, 3, 1, 1, 0.0,
						new UIField[] {
								new UIEnumParam("CMU_BNL_COMPRESSOR_TYPE", "CMU_BNL_COMPRESSOR_TYPE", true),
								new UIEnumParam("CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPR_H2O_LIMITS_MODEL", true),
								new UINumericParam("CMU_ALTITUDE")
						}
				),
				new UIParamGroup("Compressor", 0, 4, 1, 1,
						new UIField[] {
								new UIEnumParam("CMU_BNL_COMPRESSOR_TYPE", "CMU_BNL_COMPRESSOR_TYPE", true),
								new UIBooleanParam("CMU_CCA_AVAILABLE"),
								new UIBooleanParam("CMU_COMPRESSOR_COMMAND"),
								new UIBooleanParam("CMU_COMPRESSOR_STATE"),
								new UIBooleanParam("CMU_COMPRESSOR_WATER_ERROR_LED"),
								new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_FLOW"),
								new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_TEMP"),
								new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
								new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")
						}
				),
				new UIParamGroup("Limits", 1, 3, 1, 2,
						new UIField[] {
								new UINumericParam("CMU_ALTITUDE"),
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MAX"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MAX"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_QUENCH"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MIN_COOLDOWN_START"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MAX"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MIN_PESS_CHECK"),
								new UINumericParam("CMU_ABSOLUTE_MINIMUM_N2_LEVEL"),
								new UINumericParam("CMU_MINIMUM_ALLOWED_N2_LEVEL"),
								new UINumericParam("CMU_BNL_N2LEVEL_DEGRADATION_LIMIT"),
								new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
								new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
								new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")
						}
				),
				new UIParamGroup("Timeouts", 2, 3, 1, 2,
						new UIField[] {
								new UINumericParam("CMU_BNL_CMU_CONNECTION_MISSING_TIMEOUT"),

								new UINumericParam("CMU_BNL_COOLDOWN_TIMEOUT_HOURS"),
								new UINumericParam("CMU_BNL_COOLDOWN_EXTENSION"),

								new UINumericParam("CMU_BNL_HEATER_POWER_ZERO_TIMEOUT"),
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_HEATER_POWER_LIMIT_MAX_TIMEOUT"),

								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_MAX_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2PRESSURE_LIMIT_QUENCH_TIMEOUT"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_TEMPERATURE_SENSOR_LIMIT_MAX_TIMEOUT"),

								new UINumericParam("CMU_BNL_LN2_CONNECTION_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2_LEVEL_SENSOR_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2_LEVEL_LIMIT_LOWEST_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2_LEVEL_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_N2LEVEL_DEGRADATION_TIMEOUT"),

								new UINumericParam("CMU_BNL_CCA_CONNECTION_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_OFF_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
								new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
								new UINumericParam("CMU_BNL_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
								new UINumericParam("CMU_BNL_MICS_CONNECTION_MISSING_TIMEOUT"),
								new UINumericParam("CMU_HE_LEVEL_STATE_MISSING_TIMEOUT"),
								new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")
						}
				)
		);
	}
}
