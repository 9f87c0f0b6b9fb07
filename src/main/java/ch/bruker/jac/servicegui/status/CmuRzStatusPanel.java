/*
 * Builds the parameter layout of one status panel for three user levels. The constructor fills the
 * inherited userView, serviceView and developerView fields with UIView objects, each made of
 * titled UIParamGroup boxes that list UIField parameters by their parameter-name strings. The
 * second Ethernet adapter fields are built first, as a separate set of objects for each level. In
 * each set a DHCP toggle has the static address fields and a DNS toggle as dependents, and that
 * DNS toggle in turn has the two DNS server fields as dependents. The user view shows fewer groups
 * than the service view, and the developer view repeats the service view with an extra log group
 * and a few differently built fields.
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
 * Status panel whose whole job is done in its constructor; the class adds no methods or instance
 * fields of its own and only assigns the three view fields it inherits from StatusPanel.
 */
public class CmuRzStatusPanel extends StatusPanel {
	/**
	 * Serialization version id; changing it makes previously serialized instances of this class
	 * incompatible with deserialization.
	 */
	private static final long serialVersionUID = 5157511605938310346L;

    /**
     * statusTab, its state and that state's mode must all be non-null, because
     * statusTab.state.mode.isInteractive is read once for each of the three caution labels while
     * the views are built.
     */
    public CmuRzStatusPanel(StatusTab statusTab) {
		// Java requires the superclass call first; the same statusTab is used again below to pick
		// the caution label color.
		super(statusTab);
		// u, s and d serve only to fill userLevels; nothing else in the constructor reads them.
		JacPublicDefinitions.UserLevel u = JacPublicDefinitions.UserLevel.USER;
	    // The position of each level in userLevels matches the array index used later: 0 for the
	    // user view, 1 for the service view and 2 for the developer view.
	    JacPublicDefinitions.UserLevel s = JacPublicDefinitions.UserLevel.SERVICE;
	    // With these three entries, every per-level array below gets exactly three slots.
	    JacPublicDefinitions.UserLevel d = JacPublicDefinitions.UserLevel.DEVELOPER;
	    // Only the length of this array is used, to size the seven per-level field arrays.
	    JacPublicDefinitions.UserLevel[] userLevels = { u, s, d };

        // prepare the second IP address field param objects, one per user level
        // JAC_SECOND_IP_ADDRESS_USE_DHCP controls the static settings
        UIControlBooleanParam[] jac_second_ip_address_static_dhcp       
            = new UIControlBooleanParam[userLevels.length];
        // Static address field for each level; together with the subnet mask, the gateway and the
        // DNS toggle it becomes a dependent of the DHCP toggle at the same index.
        UIStringParam[]  jac_second_ip_address_static                   
            = new UIStringParam[userLevels.length];
        // Subnet mask field for each level, bound to a parameter name whose word order differs
        // from this variable name, as the loop below shows.
        UIStringParam[]  jac_second_ip_address_static_subnet_mask       
            = new UIStringParam[userLevels.length];
        // Gateway field for each level, also bound to a parameter name with the word STATIC at the
        // end.
        UIStringParam[]  jac_second_ip_address_static_gateway           
            = new UIStringParam[userLevels.length];
        
        //...that uses DNS
        UIControlBooleanParam[] jac_second_ip_address_use_static_dns    
            = new UIControlBooleanParam[userLevels.length];
        // ...in two different ways
        UIStringParam[] jac_second_ip_address_static_dns                
            = new UIStringParam[userLevels.length];
        // Alternate DNS field for each level, paired with the primary DNS field as the two
        // dependents of the DNS toggle.
        UIStringParam[] jac_second_ip_address_static_alternate_dns      
            = new UIStringParam[userLevels.length];
        
        // now, do the necessary chaining
        
        // chain jac_second_ip_address_static_dhcp to several components:
        // 1) jac_second_ip_address_static
        // 2) jac_second_ip_address_static_subnet_mask
        // 3) jac_second_ip_address_static_gateway
        // 4) jac_second_ip_address_use_static_dns
        
        // chain jac_second_ip_address_use_static_dns to several components:
        // 1) jac_second_ip_address_static_dns
        // and
        // 2) jac_second_ip_address_static_alternate_dns
        // each
        for (int i = 0; i < JacPublicDefinitions.UserLevel.values().length; i++) {
            // Every pass creates a fresh set of seven objects, so the user, service and developer
            // views never share a field instance and each view's chain is linked only within its
            // own index; both toggles get true, a short text ("static" or "enabled") and
            // DisplayMode.HIDDEN, passed as given to UIControlBooleanParam.
            jac_second_ip_address_static_dhcp[i]            = new UIControlBooleanParam(
                    "JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static",
                    UIField.DisplayMode.HIDDEN);
            // The string is the parameter name that the field is bound to; when searching for
            // where a value comes from, use this string and not the Java variable name.
            jac_second_ip_address_static[i]                 = new UIStringParam(
                    "JAC_SECOND_IP_ADDRESS_STATIC");
            // The parameter name is JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC, with STATIC at the
            // end, while the variable has static before subnet_mask.
            jac_second_ip_address_static_subnet_mask[i]     = new UIStringParam(
                    "JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
            // The parameter name is JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC, again with STATIC at the
            // end.
            jac_second_ip_address_static_gateway[i]         = new UIStringParam(
                    "JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
            // Second toggle of the chain; it is a dependent of the DHCP toggle and also owns the
            // two DNS fields as its own dependents.
            jac_second_ip_address_use_static_dns[i]         = new UIControlBooleanParam(
                    "JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled",
                    UIField.DisplayMode.HIDDEN);
            // Primary DNS field, bound to JAC_SECOND_IP_ADDRESS_STATIC_DNS.
            jac_second_ip_address_static_dns[i]             = new UIStringParam(
                    "JAC_SECOND_IP_ADDRESS_STATIC_DNS");
            // Alternate DNS field, bound to JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS.
            jac_second_ip_address_static_alternate_dns[i]   = new UIStringParam(
                    "JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
            
            // A new Vector is made on each pass, so the three levels never share a dependents
            // list.
            Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
            // The list order here (address, mask, gateway, DNS toggle) is the same order in which
            // these fields appear in every second-adapter group below.
            controlledDhcpStaticControls.add(jac_second_ip_address_static[i]);
            // The subnet mask at the same index joins the list, so the DHCP toggle of one level
            // only reaches the fields of that level.
            controlledDhcpStaticControls.add(jac_second_ip_address_static_subnet_mask[i]);
            // The gateway field is the last plain address field in the DHCP dependents list.
            controlledDhcpStaticControls.add(jac_second_ip_address_static_gateway[i]);
            // Adding the DNS toggle itself as a dependent nests the chains: the DHCP toggle
            // reaches the DNS toggle, and the DNS toggle reaches the two DNS fields. For example,
            // index 1 links the service view's DHCP toggle to the service view's DNS toggle, which
            // links to the service view's two DNS fields.
            controlledDhcpStaticControls.add(jac_second_ip_address_use_static_dns[i]);
            // The link is made per index, so a toggle shown in one view is connected only to the
            // fields of that same view.
            jac_second_ip_address_static_dhcp[i].setDependentUIFields(controlledDhcpStaticControls);
            
            // Separate list for the inner chain, again new on each pass.
            Vector<UIField> controlledDnsControls = new Vector<UIField>();
            // The primary DNS field is listed first, matching its place in the view groups.
            controlledDnsControls.add(jac_second_ip_address_static_dns[i]);
            // The alternate DNS field completes the inner chain's list of two.
            controlledDnsControls.add(jac_second_ip_address_static_alternate_dns[i]);
            // The inner toggle gets only the two DNS fields; the address, mask and gateway fields
            // depend on the DHCP toggle alone.
            jac_second_ip_address_use_static_dns[i].setDependentUIFields(controlledDnsControls);
        }
       		
		// set up the views for user, service and developer levels
		userView = new UIView(
			new UIParamGroup (
				"System", 0, 0, 1, 1,
				new UIField[] {
					new UIEnumParam("CMU_RZ_SYSTEM_STATE", "CMU_RZ_SYSTEM_COMMAND"),
					new UIEnumParam("CMU_RZ_HE_STATE", null),
					new UIEnumParam("CMU_RZ_RS_STATE", null),
					new UIStringParam("CMU_RZ_HE_ERROR_TEXT"),
					new UIStringParam("CMU_RZ_RS_ERROR_TEXT"),
					new UINumericParam("JAC_FIRMWARE_DATE")
				}
			),
			new UIParamGroup (
				"Compressor", 0, 1, 1, 1,
				new UIField[] {
					new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_FLOW"),
					new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_TEMP"),
					new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE", null),
					new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")
				}
			),
			new UIParamGroup (
				"Inputs", 1, 0, 1, 2,
				new UIField[] {
					new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
					new UINumericParam("CMU_PT100_TEMPERATURE0"),
					new UIEnumParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_STATE", null),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE", false),
					new UIBooleanParam("CMU_BUZZER_ON"),
					new UIEnumParam("CMU_HE_PRESSURE_STATE", null),
					new UINumericParam("CMU_HE_PRESSURE", false),
					new UIEnumParam("CMU_HE_LEVEL_STATE_BSMS", null),
					new UINumericParam("CMU_HE_LEVEL", false)
				}
			),
			new UIParamGroup (
				"Email configuration", 2, 0, 1, 2,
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
			new UIParamGroup (
					"Second ethernet adapter IP address configuration", 3, 0, 1, 2,
					new UIField[] {
					        new UILabel("CAUTION: Improper settings may cause serious trouble " +
					        				"in your network!",
					        		statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
							new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
							jac_second_ip_address_static_dhcp[0],
							jac_second_ip_address_static[0],
							jac_second_ip_address_static_subnet_mask[0],
							jac_second_ip_address_static_gateway[0],
							jac_second_ip_address_use_static_dns[0],
							jac_second_ip_address_static_dns[0],
							jac_second_ip_address_static_alternate_dns[0]
					}
			)
		);
		
		// The service view keeps the user view's System group and changes the others. Inputs gains
		// the IO board, BSMS, ELCB firmware and helium level age fields, while helium pressure
		// moves to a new Pressure Controller group. The view adds Settings, Limits and Timeouts
		// groups. Compressor gains type and limits-model enum fields built with a third argument
		// true. The second-adapter group uses index 1 of the chained arrays. The caution label
		// color is evaluated once, here, from the current interactive mode. Email fields keep the
		// false argument used in the user view.
		serviceView = new UIView(
			new UIParamGroup (
				"System", 0, 0, 1, 1,
				new UIField[] {
					new UIEnumParam("CMU_RZ_SYSTEM_STATE", "CMU_RZ_SYSTEM_COMMAND"),
					new UIEnumParam("CMU_RZ_HE_STATE", null),
					new UIEnumParam("CMU_RZ_RS_STATE", null),
					new UIStringParam("CMU_RZ_HE_ERROR_TEXT"),
					new UIStringParam("CMU_RZ_RS_ERROR_TEXT"),
					new UINumericParam("JAC_FIRMWARE_DATE")
				}
			),
			new UIParamGroup (
				"Inputs", 1, 0, 1, 1,
				new UIField[] {
					new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
					new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
					new UINumericParam("CMU_PT100_TEMPERATURE0"),
					new UIBooleanParam("CMU_BUZZER_ON"),
					new UIBooleanParam("CMU_BSMS_AVAILABLE"),
					new UIBooleanParam("CMU_ELCB_FIRMWARE_OK"),
					new UIEnumParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_STATE", null),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE", false),
					new UIEnumParam("CMU_HE_LEVEL_STATE_BSMS", null),
                    new UINumericParam("CMU_HE_LEVEL_TIME_SINCE_MEASUREMENT", false),

                    new UINumericParam("CMU_HE_LEVEL", false)
				}
			),
			new UIParamGroup (
				"Pressure Controller", 2, 0, 1, 1,
				new UIField[] {
					new UIBooleanParam("CMU_CONTROLLER1_ENABLED"),
					new UINumericParam("CMU_HE_PRESSURE"),
					new UINumericParam("CMU_HE_PRESSURE_UNFILTERED"),
					new UINumericParam("CMU_CONTROLLER1_SETPOINT"),
					new UINumericParam("CMU_CONTROLLER1_P"),
					new UINumericParam("CMU_CONTROLLER1_I"),
					new UINumericParam("CMU_CONTROLLER1_D"),
					new UINumericParam("CMU_CONTROLLER1_HEATER_RESISTANCE"),
					new UINumericParam("CMU_CONTROLLER1_HEATER_MAX_MW"),
					new UINumericParam("CMU_CONTROLLER1_HEATER_TOTAL_MW"),
					new UIBooleanParam("CMU_RESET_PCO_TO_DEFAULT", "Reset")
				}
			),
			new UIParamGroup (
                "Email configuration", 3, 0, 1, 1,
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
			new UIParamGroup (
					"Second ethernet adapter IP address configuration", 4, 0, 1, 1,
					new UIField[] {
					        new UILabel("CAUTION: Improper settings may cause serious trouble " +
					        				"in your network!",
				        				statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
							new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
							jac_second_ip_address_static_dhcp[1],
							jac_second_ip_address_static[1],
							jac_second_ip_address_static_subnet_mask[1],
							jac_second_ip_address_static_gateway[1],
							jac_second_ip_address_use_static_dns[1],
							jac_second_ip_address_static_dns[1],
							jac_second_ip_address_static_alternate_dns[1]
					}
			),
			new UIParamGroup (
				"Compressor", 0, 1, 1, 1,
				new UIField[] {
				    new UIEnumParam("CMU_RZ_COMPRESSOR_TYPE", 
				            "CMU_RZ_COMPRESSOR_TYPE", true),
                    new UIEnumParam("CMU_COMPR_H2O_LIMITS_MODEL", 
                            "CMU_COMPR_H2O_LIMITS_MODEL", true),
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
			new UIParamGroup (
				"Settings", 1, 1, 1, 1,
				new UIField[] {
					new UINumericParam("CMU_ALTITUDE"),
					new UIEnumParam("CMU_EXTERNAL_SENSOR_TYPE", "CMU_EXTERNAL_SENSOR_TYPE"),
					new UIEnumParam("CMU_RZ_DISABLED_T_SENOSR", "CMU_RZ_DISABLED_T_SENOSR"),
					new UIBooleanParam("CMU_BUZZER_ENABLE", false),
					new UIBooleanParam("CMU_BSMS_CLIENT_MANUAL_CONFIG", false),
					new UIBooleanParam("CMU_USE_BSMS_PROXY_ADDRESS"),
					new UIBooleanParam("CMU_USE_FIX_BSMS_ADDRESS"),
					new UIStringParam("CMU_BSMS_PROXY_HOST_IP"),
					new UIStringParam("CMU_BSMS_PROXY_NAME"),
					new UINumericParam("CMU_BSMS_PROXY_PORT"),
					new UIStringParam("CMU_BSMS_IP"),
					new UIStringParam("CMU_BSMS_CORBA_SERVER_NAME"),
					new UINumericParam("CMU_BSMS_CORBA_SERVER_PORT"),

				}
			),
			new UIParamGroup (
				"Limits", 2, 1, 1, 1,
				new UIField[] {
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN_OFF"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_HE_LEVEL_TIME_SINCE_MEASUREMENT_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_HE_LEVEL_BELOW_OPTIMUM_LEVEL"),
					new UINumericParam("CMU_RZ_HE_LEVEL_LOW_LEVEL"),
					new UINumericParam("CMU_RZ_HE_LEVEL_TOO_LOW_LEVEL"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MAX"),
					new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", 
					        "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
					new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")
				}
			),
			new UIParamGroup (
                "Timeouts", 3, 1, 1, 1,
				new UIField[] {
					new UINumericParam("CMU_RZ_RS_COOLDOWN_TIMEOUT_HOURS"),
					new UINumericParam("CMU_RZ_HE_COOLDOWN_TIMEOUT_HOURS"),
					new UINumericParam("CMU_RZ_COOLDOWN_EXTENSION"),
					new UINumericParam("CMU_RZ_SWEEP_TIME_MIN"),
					new UINumericParam("CMU_RZ_SWEEP_TIME_MAX"),
					new UINumericParam("CMU_RZ_CMU_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_TEMPERATURE_SENSOR_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_MISSING_TIMEOUT_OFF"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN_OFF_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_CCA_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_OFF_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_MICS_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_LEVEL_MISSING_TIMEOUT"),
					new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")
				}
			)
		);
		
		// The developer view repeats the service view group for group, using index 2 of the
		// chained arrays, and adds a Log configuration group with two enum fields that name
		// themselves as their second argument. Its email fields and the buzzer-enable and BSMS
		// manual-config booleans are built without the false argument, and
		// JAC_EMAIL_AUTHENTICATION gets its own name instead of null. A parameter added to the
		// service view must also be added here, because the two views are built from separate
		// object trees.
		developerView = new UIView(
			new UIParamGroup (
				"System", 0, 0, 1, 1,
				new UIField[] {
					new UIEnumParam("CMU_RZ_SYSTEM_STATE", "CMU_RZ_SYSTEM_COMMAND"),
					new UIEnumParam("CMU_RZ_HE_STATE", null),
					new UIEnumParam("CMU_RZ_RS_STATE", null),
					new UIStringParam("CMU_RZ_HE_ERROR_TEXT"),
					new UIStringParam("CMU_RZ_RS_ERROR_TEXT"),
					new UINumericParam("JAC_FIRMWARE_DATE")
				}
			),
			new UIParamGroup (
				"Inputs", 1, 0, 1, 1,
				new UIField[] {
					new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
					new UIEnumParam("CMU_PT100_TEMPERATURE0_STATE", null),
					new UINumericParam("CMU_PT100_TEMPERATURE0"),
					new UIBooleanParam("CMU_BUZZER_ON"),
					new UIBooleanParam("CMU_BSMS_AVAILABLE"),
					new UIBooleanParam("CMU_ELCB_FIRMWARE_OK"),
					new UIEnumParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_STATE", null),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE", false),
                    new UIEnumParam("CMU_HE_LEVEL_STATE_BSMS", null),
                    new UINumericParam("CMU_HE_LEVEL_TIME_SINCE_MEASUREMENT", false),

                    new UINumericParam("CMU_HE_LEVEL", false)
				}
			),
			new UIParamGroup (
				"Pressure Controller", 2, 0, 1, 1,
				new UIField[] {
					new UIBooleanParam("CMU_CONTROLLER1_ENABLED"),
					new UINumericParam("CMU_HE_PRESSURE"),
					new UINumericParam("CMU_HE_PRESSURE_UNFILTERED"),
					new UINumericParam("CMU_CONTROLLER1_SETPOINT"),
					new UINumericParam("CMU_CONTROLLER1_P"),
					new UINumericParam("CMU_CONTROLLER1_I"),
					new UINumericParam("CMU_CONTROLLER1_D"),
					new UINumericParam("CMU_CONTROLLER1_HEATER_RESISTANCE"),
					new UINumericParam("CMU_CONTROLLER1_HEATER_MAX_MW"),
					new UINumericParam("CMU_CONTROLLER1_HEATER_TOTAL_MW"),
					new UIBooleanParam("CMU_RESET_PCO_TO_DEFAULT", "Reset")
				}
			),
			new UIParamGroup (
                "Email configuration", 3, 0, 1, 1,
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
			new UIParamGroup (
					"Second ethernet adapter IP address configuration", 4, 0, 1, 1,
					new UIField[] {
							new UILabel("CAUTION: Improper settings may cause serious trouble " +
									"in your network!", 
									statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
							new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
							jac_second_ip_address_static_dhcp[2],
							jac_second_ip_address_static[2],
							jac_second_ip_address_static_subnet_mask[2],
							jac_second_ip_address_static_gateway[2],
							jac_second_ip_address_use_static_dns[2],
							jac_second_ip_address_static_dns[2],
							jac_second_ip_address_static_alternate_dns[2]
					}
			),
			new UIParamGroup (
				"Compressor", 0, 1, 1, 1,
				new UIField[] {
				    new UIEnumParam("CMU_RZ_COMPRESSOR_TYPE", 
				            "CMU_RZ_COMPRESSOR_TYPE", true),
                    new UIEnumParam("CMU_COMPR_H2O_LIMITS_MODEL", 
                            "CMU_COMPR_H2O_LIMITS_MODEL", true),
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
			new UIParamGroup (
				"Settings", 1, 1, 1, 1,
				new UIField[] {
					new UINumericParam("CMU_ALTITUDE"),
					new UIEnumParam("CMU_EXTERNAL_SENSOR_TYPE", "CMU_EXTERNAL_SENSOR_TYPE"),
					new UIEnumParam("CMU_RZ_DISABLED_T_SENOSR", "CMU_RZ_DISABLED_T_SENOSR"),
					new UIBooleanParam("CMU_BUZZER_ENABLE"),
					new UIBooleanParam("CMU_BSMS_CLIENT_MANUAL_CONFIG"),
					new UIBooleanParam("CMU_USE_BSMS_PROXY_ADDRESS"),
					new UIBooleanParam("CMU_USE_FIX_BSMS_ADDRESS"),
					new UIStringParam("CMU_BSMS_PROXY_HOST_IP"),
					new UIStringParam("CMU_BSMS_PROXY_NAME"),
					new UINumericParam("CMU_BSMS_PROXY_PORT"),
					new UIStringParam("CMU_BSMS_IP"),
					new UIStringParam("CMU_BSMS_CORBA_SERVER_NAME"),
					new UINumericParam("CMU_BSMS_CORBA_SERVER_PORT"),

				}
			),
			new UIParamGroup (
				"Limits", 2, 1, 1, 1,
				new UIField[] {
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN_OFF"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_HE_LEVEL_TIME_SINCE_MEASUREMENT_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_HE_LEVEL_BELOW_OPTIMUM_LEVEL"),
					new UINumericParam("CMU_RZ_HE_LEVEL_LOW_LEVEL"),
					new UINumericParam("CMU_RZ_HE_LEVEL_TOO_LOW_LEVEL"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MAX"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MAX"),
                    new UILoadCompressorLimitsParam("CMU_COMPR_H2O_LIMITS_XML", 
                            "CMU_COMPR_H2O_LIMITS_MODEL", "CMU_COMPRESSOR_FLOW", "CMU_COMPRESSOR_TEMP"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
					new UIBooleanParam("CMU_RESET_LIMITS_TO_DEFAULT", "Reset")
				}
			),
			new UIParamGroup (
                "Timeouts", 3, 1, 1, 1,
				new UIField[] {
					new UINumericParam("CMU_RZ_RS_COOLDOWN_TIMEOUT_HOURS"),
					new UINumericParam("CMU_RZ_HE_COOLDOWN_TIMEOUT_HOURS"),
					new UINumericParam("CMU_RZ_COOLDOWN_EXTENSION"),
					new UINumericParam("CMU_RZ_SWEEP_TIME_MIN"),
					new UINumericParam("CMU_RZ_SWEEP_TIME_MAX"),
					new UINumericParam("CMU_RZ_CMU_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_TEMPERATURE_SENSOR_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_TEMPERATURE0_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_HEATER_POWER_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_MISSING_TIMEOUT_OFF"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MIN_OFF_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_PRESSURE_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_CCA_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_OFF_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
					new UINumericParam("CMU_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_COMPRESSOR_FLOW_TEMP_LIMIT_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_MICS_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_CONNECTION_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_MISSING_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MIN_TIMEOUT"),
					new UINumericParam("CMU_RZ_BSMS_SHIELD_TEMPERATURE_LIMIT_MAX_TIMEOUT"),
					new UINumericParam("CMU_RZ_HE_LEVEL_MISSING_TIMEOUT"),
					new UIBooleanParam("CMU_RESET_TIMEOUTS_TO_DEFAULT", "Reset")
				}
			),
			new UIParamGroup(
				"Log configuration", 4, 1, 1, 1,
				new UIField[] {
					new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
					new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING")
				}
			)
		);
		/*
		 * end developer view
		 */
	}
}
