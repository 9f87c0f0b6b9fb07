/*
 * Builds the CMU RS status screens for three user levels by assembling UIView layouts out of
 * titled UIParamGroup boxes, each holding UI fields identified by parameter name strings. The
 * constructor first creates three independent copies of the second ethernet adapter controls and
 * wires their dependency chain. It then builds userView, serviceView and developerView in that
 * order, and each view takes its own copy at index 0, 1 or 2. The service and developer views
 * extend the user view with limits, timeouts and settings groups, and the developer view also adds
 * log configuration.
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
 * The panel keeps no fields of its own apart from the serial version ID. All of its work happens
 * in the constructor, which assigns the userView, serviceView and developerView fields that this
 * class uses without declaring them. The user view has five groups: System, Compressor, Inputs,
 * Email configuration and second adapter. The service view adds CMU_IO_BOARD_AVAILABLE and
 * CMU_BUTTON_PUSHED to Inputs, a larger Compressor group, and the Limits, Timeouts and Settings
 * groups. The developer view repeats the service view and adds a Log configuration group.
 */
public class CmuRsStatusPanel extends StatusPanel {

	/**
	 * Java serialization uses this ID to check that a stored panel matches the class when it is
	 * read back.
	 */
	private static final long serialVersionUID = 537223247888859638L;

	/**
	 * Each view builds its own new field objects, even where two views show the same parameter
	 * name, so no UIField instance appears in more than one view. A change meant for all levels
	 * must therefore be made in each of the three view blocks. In the email groups, the user and
	 * service views pass an extra false to most fields and null as the second name of
	 * JAC_EMAIL_AUTHENTICATION. The developer view passes no false and gives
	 * JAC_EMAIL_AUTHENTICATION its own name as the second argument.
	 */
	public CmuRsStatusPanel(StatusTab statusTab) {
		// Java requires the super call before any other statement. statusTab is read again
		// afterwards: each view's caution label turns red when statusTab.state.mode.isInteractive
		// is true and black otherwise.
		super(statusTab);

		// One constant per view: USER matches userView, SERVICE matches serviceView, DEVELOPER
		// matches developerView.
		final JacPublicDefinitions.UserLevel userLevel = JacPublicDefinitions.UserLevel.USER, serviceLevel = JacPublicDefinitions.UserLevel.SERVICE, developerLevel = JacPublicDefinitions.UserLevel.DEVELOPER;
		// Lists the levels in the order user, service, developer, which is the same order as the
		// indices 0, 1 and 2 used for the adapter control arrays below.
		final JacPublicDefinitions.UserLevel[] userLevels = { userLevel, serviceLevel, developerLevel };

			// one set of second-adapter controls per user level: index 0 user, 1 service, 2 developer
			final UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[3];
			// This field, the subnet mask and the gateway are attached in the loop as dependents
			// of the DHCP toggle at the same index.
			final UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[3];
			final UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[3];
			final UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[3];
			// Plays two roles in the chain. It is a dependent of the DHCP toggle, and it also owns
			// the two DNS fields below.
			final UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[3];
			// This field and the alternate DNS field are the dependents of the use-static-DNS
			// toggle, not of the DHCP toggle.
			final UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[3];
			final UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[3];
			
			// Each pass fills index userLevelCounter with new objects, so every level gets a
			// complete set of its own. The arrays hold three entries, and the views read exactly
			// indices 0, 1 and 2.
			for (int userLevelCounter = 0; userLevelCounter < JacPublicDefinitions.UserLevel.values().length; userLevelCounter++) {
				// Every level gets a toggle built with the same arguments: true, "static" and
				// DisplayMode.HIDDEN. The three copies differ only in which view holds them.
				jacSecondIpAddressStaticDhcpParam[userLevelCounter] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN);
				// The address, mask, gateway and both DNS fields take only a parameter name. In
				// the views, the width argument 15 goes to the separate JAC_SECOND_IP_ADDRESS
				// field, not to these.
				jacSecondIpAddressStatic[userLevelCounter] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
				jacSecondIpAddressStaticSubnetMask[userLevelCounter] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
				jacSecondIpAddressStaticGateway[userLevelCounter] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
				// Built with the same true and DisplayMode.HIDDEN pattern as the DHCP toggle, but
				// with "enabled" in place of "static".
				jacSecondIpAddressUseStaticDns[userLevelCounter] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN);
				jacSecondIpAddressStaticDns[userLevelCounter] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
				// After this line all seven controls for the current index exist, so the
				// dependency lists below can refer to them.
				jacSecondIpAddressStaticAlternateDns[userLevelCounter] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
				
				// A new Vector on each pass keeps each level's dependent list separate. A single
				// list shared across passes would give one toggle fields that sit in other views.
				Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
				controlledDhcpStaticControls.add(jacSecondIpAddressStatic[userLevelCounter]);
				controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[userLevelCounter]);
				controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[userLevelCounter]);
				// Because the DNS toggle is listed here, it becomes a dependent of the DHCP toggle
				// while also owning its own dependents. This links the DHCP toggle to the DNS
				// fields in two steps.
				controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[userLevelCounter]);
				// Dependencies are registered before any view is constructed, so every view
				// receives controls that are already wired to each other.
				jacSecondIpAddressStaticDhcpParam[userLevelCounter].setDependentUIFields(controlledDhcpStaticControls);
				
				// A second new list, built in the same way, holds only the primary and alternate
				// DNS fields. The address, mask and gateway stay with the DHCP toggle.
				Vector<UIField> controlledDnsControls = new Vector<UIField>();
				controlledDnsControls.add(jacSecondIpAddressStaticDns[userLevelCounter]);
				controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[userLevelCounter]);
				// With this call the chain for this index is complete. The DHCP toggle governs the
				// address, mask, gateway and DNS toggle, and the DNS toggle governs the primary
				// and alternate DNS. Each view places the plain JAC_SECOND_IP_ADDRESS field before
				// the DHCP toggle, created separately and outside both lists.
				jacSecondIpAddressUseStaticDns[userLevelCounter].setDependentUIFields(controlledDnsControls);
			}
			
			// USER
			userView = new UIView(
					new UIParamGroup("System", 0, 0, 1, 1,
							new UIEnumParam("CMU_RS_SYSTEM_STATE", "CMU_RS_SYSTEM_COMMAND"),
							new UIStringParam("CMU_RS_SYSTEM_ERROR_TEXT"),
							new UINumericParam("JAC_FIRMWARE_DATE")),
					new UIParamGroup("Compressor", 0, 1, 1, 1,
							new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
							new UINumericParam("CMU_COMPRESSOR_FLOW"),
							new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
							new UINumericParam("CMU_COMPRESSOR_TEMP"),
							new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
							new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")),
					new UIParamGroup("Inputs", 1, 0, 1, 2,
							new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
							new UINumericParam("CMU_PT100_TEMPERATURE0"),
							new UIBooleanParam("CMU_BUZZER_ON"),
							new UIEnumParam("CMU_RS_TEMPERATURE2_STATE", null),
							new UINumericParam("CMU_RS_TEMPERATURE2", false),
							new UIEnumParam("CMU_RS_PTC_TEMPERATURE_STATE", null),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE", false),
							new UIEnumParam("CMU_HE_LEVEL_STATE", null)),
					new UIParamGroup("Email configuration", 2, 0, 1, 2,
							new UIStringParam("JAC_SYSTEM_NAME", false, 15),
							new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false),
							new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false),
							new UINumericParam("JAC_EMAIL_PORT_NUMBER", false),
							new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false),
							new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false),
							new UIStringParam("JAC_EMAIL_ADDRESSES", false),
							new UIEnumParam("JAC_EMAIL_AUTHENTICATION", null),
							new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")),
					new UIParamGroup("Second ethernet adapter IP address configuration", 3, 0, 1, 2,
						new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
						jacSecondIpAddressStaticDhcpParam[0],
						jacSecondIpAddressStatic[0],
						jacSecondIpAddressStaticSubnetMask[0],
						jacSecondIpAddressStaticGateway[0],
						jacSecondIpAddressUseStaticDns[0],
						jacSecondIpAddressStaticDns[0],
						jacSecondIpAddressStaticAlternateDns[0]));

			// SERVICE
			serviceView = new UIView(
					new UIParamGroup("System", 0, 0, 1, 1,
							new UIEnumParam("CMU_RS_SYSTEM_STATE", "CMU_RS_SYSTEM_COMMAND"),
							new UIStringParam("CMU_RS_SYSTEM_ERROR_TEXT"),
							new UINumericParam("JAC_FIRMWARE_DATE")),
					new UIParamGroup("Inputs", 1, 0, 1, 1,
							new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
							new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
							new UINumericParam("CMU_PT100_TEMPERATURE0"),
							new UIBooleanParam("CMU_BUTTON_PUSHED"),
							new UIBooleanParam("CMU_BUZZER_ON"),
							new UIEnumParam("CMU_RS_TEMPERATURE2_STATE", null),
							new UINumericParam("CMU_RS_TEMPERATURE2", false),
							new UIEnumParam("CMU_RS_PTC_TEMPERATURE_STATE", null),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE", false),
							new UIEnumParam("CMU_HE_LEVEL_STATE", null)),
					new UIParamGroup("Compressor", 2, 0, 1, 1,
							new UIEnumParam("CMU_RS_COMPRESSOR_TYPE", "CMU_RS_COMPRESSOR_TYPE", true),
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
							new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")),
					new UIParamGroup("Email configuration", 3, 0, 1, 1,
							new UIStringParam("JAC_SYSTEM_NAME", false, 15),
							new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false),
							new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false),
							new UINumericParam("JAC_EMAIL_PORT_NUMBER", false),
							new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false),
							new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false),
							new UIStringParam("JAC_EMAIL_ADDRESSES", false),
							new UIEnumParam("JAC_EMAIL_AUTHENTICATION", null),
							new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")),
					new UIParamGroup("Limits", 0, 1, 1, 1,
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MIN"),
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MAX"),
							new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MIN"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MAX"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MIN"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MAX"),
							new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")),
					new UIParamGroup("Timeouts", 1, 1, 1, 1,
							new UINumericParam("CMU_RS_CMU_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COOLDOWN_TIMEOUT_HOURS"),
							new UINumericParam("CMU_RS_TEMPERATURE_SENSOR_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_RS_CCA_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_OFF_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_RS_MICS_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE2_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_HE_LEVEL_STATE_MISSING_TIMEOUT"),
							new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")),
					new UIParamGroup("Settings", 2, 1, 1, 1,
							new UIEnumParam("CMU_RS_DISABLED_T_SENOSR_1", "CMU_RS_DISABLED_T_SENOSR_1"),
							new UIEnumParam("CMU_RS_DISABLED_T_SENOSR_2", "CMU_RS_DISABLED_T_SENOSR_2")),
					new UIParamGroup("Second ethernet adapter IP address configuration", 3, 1, 1, 1,
							new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
							 new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
							jacSecondIpAddressStaticDhcpParam[1],
							jacSecondIpAddressStatic[1],
							jacSecondIpAddressStaticSubnetMask[1],
							jacSecondIpAddressStaticGateway[1],
							jacSecondIpAddressUseStaticDns[1],
							jacSecondIpAddressStaticDns[1],
							jacSecondIpAddressStaticAlternateDns[1]));

			// DEVELOPER
			developerView = new UIView(
					new UIParamGroup("System", 0, 0, 1, 1,
							new UIEnumParam("CMU_RS_SYSTEM_STATE", "CMU_RS_SYSTEM_COMMAND"),
							new UIStringParam("CMU_RS_SYSTEM_ERROR_TEXT"),
							new UINumericParam("JAC_FIRMWARE_DATE")),
					new UIParamGroup("Inputs", 1, 0, 1, 1,
							new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
							new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
							new UINumericParam("CMU_PT100_TEMPERATURE0"),
							new UIBooleanParam("CMU_BUTTON_PUSHED"),
							new UIBooleanParam("CMU_BUZZER_ON"),
							new UIEnumParam("CMU_RS_TEMPERATURE2_STATE", null),
							new UINumericParam("CMU_RS_TEMPERATURE2", false),
							new UIEnumParam("CMU_RS_PTC_TEMPERATURE_STATE", null),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE", false),
							new UIEnumParam("CMU_HE_LEVEL_STATE", null)),
					new UIParamGroup("Compressor", 2, 0, 1, 1,
							new UIEnumParam("CMU_RS_COMPRESSOR_TYPE", "CMU_RS_COMPRESSOR_TYPE", true),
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
							new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")),
					new UIParamGroup("Email configuration", 3, 0, 1, 1,
							new UIStringParam("JAC_SYSTEM_NAME", 15),
							new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
							new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
							new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
							new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
							new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
							new UIStringParam("JAC_EMAIL_ADDRESSES"),
							new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
							new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD")),
					new UIParamGroup("Log configuration", 4, 0, 1, 1,
							new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
							new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING")),
					new UIParamGroup("Limits", 0, 1, 1, 1,
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MIN"),
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MAX"),
							new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MIN"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MAX"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MIN"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MAX"),
							new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")),
					new UIParamGroup("Timeouts", 1, 1, 1, 1,
							new UINumericParam("CMU_RS_CMU_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COOLDOWN_TIMEOUT_HOURS"),
							new UINumericParam("CMU_RS_TEMPERATURE_SENSOR_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE0_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_RS_CCA_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_OFF_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
							new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_RS_MICS_CONNECTION_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE2_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_TEMPERATURE2_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_MISSING_TIMEOUT"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
							new UINumericParam("CMU_RS_PTC_TEMPERATURE_LIMIT_MAX_TIMEOUT"),
							new UINumericParam("CMU_HE_LEVEL_STATE_MISSING_TIMEOUT"),
							new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")),
					new UIParamGroup("Settings", 2, 1, 1, 1,
							new UIEnumParam("CMU_RS_DISABLED_T_SENOSR_1", "CMU_RS_DISABLED_T_SENOSR_1"),
							new UIEnumParam("CMU_RS_DISABLED_T_SENOSR_2", "CMU_RS_DISABLED_T_SENOSR_2")),
					new UIParamGroup("Second ethernet adapter IP address configuration", 3, 1, 1, 1,
							new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
							 new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
							 jacSecondIpAddressStaticDhcpParam[2],
							 jacSecondIpAddressStatic[2],
							 jacSecondIpAddressStaticSubnetMask[2],
							 jacSecondIpAddressStaticGateway[2],
							 jacSecondIpAddressUseStaticDns[2],
							 jacSecondIpAddressStaticDns[2],
							jacSecondIpAddressStaticAlternateDns[2]));
	}

}
