/*
 * Builds the status screen for one monitoring unit as three fixed layouts, one for each user
 * level. Each layout is a list of titled parameter groups that bind display fields to named
 * controller parameters. The constructor first creates three parallel sets of second-adapter
 * address fields and links each set into a two-level chain: a boolean control field, its dependent
 * fields, and a nested control with its own dependents. It then assigns the inherited userView,
 * serviceView and developerView, placing sets 0, 1 and 2 into the adapter group of each view in
 * turn. All of the work happens once, in the constructor, and the class holds no state of its own
 * apart from its static serialization id.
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
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

import java.awt.Color;
import java.util.Vector;

/**
 * Status panel for MMS BMU.
 */
public class MmsBmu51UsRStatusPanel extends StatusPanel {

    /**
     * Java serialization writes this value into the stream and compares it on reading. If it
     * differs from the value in the loading class, reading fails with InvalidClassException, so
     * changing it makes previously serialized panels unreadable.
     */
    private static final long serialVersionUID = 537223247888859639L;
    
    /**
     * Builds the user, service and developer views of the panel.
     * 
     * @param statusTab the tab this panel belongs to
     */

    public MmsBmu51UsRStatusPanel(
        StatusTab statusTab) {
        // Java requires the superclass constructor to run first. The views built further down read
        // statusTab.state.mode.isInteractive for each of the three caution labels, so statusTab,
        // its state and its mode must all be non-null by then, or construction stops with
        // NullPointerException.
        super(statusTab);
        
        // Short local names for the three access levels, listed in the same order as the slot
        // indexes of the address-field arrays below (0 user, 1 service, 2 developer) and as the
        // order in which the three views are built.
        JacPublicDefinitions.UserLevel u = JacPublicDefinitions.UserLevel.USER;
        JacPublicDefinitions.UserLevel s = JacPublicDefinitions.UserLevel.SERVICE;
        JacPublicDefinitions.UserLevel d = JacPublicDefinitions.UserLevel.DEVELOPER;
        
        // The array keeps the levels in that same user, service, developer order.
        JacPublicDefinitions.UserLevel[] userLevels = {u, s, d};
        
        // one set of IP address controls per view (user, service, developer)
        UIControlBooleanParam jacSecondIpAddressStaticDhcpParam[] = new UIControlBooleanParam[3];
        // Each array has three slots, and each slot goes into exactly one view. Slot 0 appears
        // only in the user view's adapter group, slot 1 only in the service view's and slot 2 only
        // in the developer view's. The three views therefore never share these field objects, even
        // though all three show the same parameter names.
        UIStringParam jacSecondIpAddressStatic[] = new UIStringParam[3];
        // The address, subnet mask and gateway fields of a slot are the direct dependents of that
        // slot's DHCP switch.
        UIStringParam jacSecondIpAddressStaticSubnetMask[] = new UIStringParam[3]; 
        UIStringParam jacSecondIpAddressStaticGateway[] = new UIStringParam[3]; 
        // The DNS switch has two roles: it is a dependent of the DHCP switch in the same slot, and
        // it is the controller of that slot's two DNS text fields.
        UIControlBooleanParam jacSecondIpAddressUseStaticDns[] = new UIControlBooleanParam[3]; 
        // The primary and alternate DNS fields are linked only to the DNS switch, never directly
        // to the DHCP switch.
        UIStringParam jacSecondIpAddressStaticDns[] = new UIStringParam[3]; 
        UIStringParam jacSecondIpAddressStaticAlternateDns[] = new UIStringParam[3];
        
        // The loop bound comes from the number of UserLevel constants, while every array is sized
        // 3. The loop fills each slot and stays in range only while the enum holds exactly three
        // constants; a fourth constant would make index 3 throw ArrayIndexOutOfBoundsException.
        // Keep the array sizes and the enum in step. The loop must also finish before the views
        // are built, because the group arrays read these slots directly and would otherwise
        // receive null entries.
        for(int i = 0; i < JacPublicDefinitions.UserLevel.values().length; ++i) 
        {
            // Every iteration creates new objects, so no two slots alias the same switch or field.
            // The meaning of the true flag, the text static and the hidden display mode is defined
            // inside UIControlBooleanParam, not here.
            jacSecondIpAddressStaticDhcpParam[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN);
            // These fields are created before the dependency vectors are filled, so the vectors
            // and, later, the view groups hold the very same instances. A second instance created
            // for the view would leave the dependency link pointing at an object the view never
            // shows.
            jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
            jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
            jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
            // Built on the same pattern as the DHCP switch but with the text enabled. It has to
            // exist before the first vector is filled, because it is added there as the fourth
            // dependent.
            jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN);
            jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
            // This is the last field of the slot. All seven objects of slot i exist at this point,
            // before any of them is linked.
            jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
            
            // The dependents of the DHCP switch, in insertion order: address, mask, gateway, then
            // the DNS switch. The two DNS text fields are not in this list.
            Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
            
            controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
            controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
            controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
            // Adding the DNS switch here, rather than its two fields, forms the chain DHCP switch,
            // then DNS switch, then primary and alternate DNS. The DNS text fields are reachable
            // from the DHCP switch only through the DNS switch.
            controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
            
            // Both dependency lists are new Vector objects created inside the loop, so lists from
            // different slots and different switches are separate objects.
            jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);
            
            // The second list holds just the primary and alternate DNS fields of the same slot i.
            Vector<UIField> controlledDnsControls = new Vector<UIField>();
            
            controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
            controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);
            
            // Once this call returns, slot i carries its complete two-level chain. Nothing later
            // in the constructor changes these links; the views only place the already linked
            // objects into groups.
            jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);
        }
            
            // The user view has eight groups, and slot 0 of the address arrays sits in its adapter
            // group after a caution label and the JAC_SECOND_IP_ADDRESS field. The label colour is
            // chosen once, at construction, from statusTab.state.mode.isInteractive: red when
            // true, black when false. Unlike the other two views, MMS_BMU_MODE passes null as its
            // second argument. He Level pairs MMS_HELEV_MODE with MMS_HELEV_CMD_USER, and
            // JAC_SYSTEM_NAME sits in the WAN group rather than in Settings*. MMS_L1_HE_LEVEL
            // appears in two groups here, each with its own field object.
            userView = new UIView(new UIParamGroup[] { 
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
                new UIParamGroup("Compressor", 0, 2, 1, 3, new UIField[] {
                        new UINumericParam("MMS_COMPRESSOR_FLOW_1"), 
                        new UINumericParam("MMS_COMPRESSOR_TEMP_1"),
                        new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_1")
                    }),
                new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 2, new UIField[] {
                        new UINumericParam("MMS_L1_HE_LEVEL"),
                        new UINumericParam("MMS_BAT_CHARGE"),
                        new UIBooleanParam("MMS_S5_BURST_DISK_BROKEN"),
                        new UIBooleanParam("MMS_S6_FIELD_DET"),
                        new UIBooleanParam("MMS_MAGNET_CN"),
                        new UIBooleanParam("MMS_WARNING_LAMP_CN")
                    }),
                new UIParamGroup("Screening & Remote Alarm", 1, 2, 1, 1, new UIField[] {
                        new UIBooleanParam("MMS_SCREENING_ON_CMD"),
                        new UIBooleanParam("JAC_ALARM_OUTPUT"),
                        new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST")
                    }),
                new UIParamGroup("He Level", 1, 3, 1, 1, new UIField[] {
                        new UINumericParam("MMS_L1_HE_LEVEL"),
                        new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_CMD_USER")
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
                        new UIBooleanParam("MMS_EMAIL_TEST_CONN", "Test")
                    }),
                new UIParamGroup("WAN adapter IP address configuration**", 3, 0, 1, 2, new UIField[] {
                        new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive? Color.RED : Color.BLACK),
                        new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                        jacSecondIpAddressStaticDhcpParam[0],//DHCP
                        jacSecondIpAddressStatic[0],
                        jacSecondIpAddressStaticSubnetMask[0],
                        jacSecondIpAddressStaticGateway[0],
                        jacSecondIpAddressUseStaticDns[0],//DNS            
                        jacSecondIpAddressStaticDns[0],
                        jacSecondIpAddressStaticAlternateDns[0]
                    }),
                new UIParamGroup("Http Proxy (For Remote Monitoring)", 2, 2, 1, 2, new UIField[] {
                        new UIBooleanParam("MMS_PROXY_SERV_ENA"),
                        new UIStringParam("MMS_PROXY_SERV_HOST"),
                        new UINumericParam("MMS_PROXY_SERV_PORT"),
                        new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
                        new UIStringParam("MMS_PROXY_USER_NAME"),
                        new UIPasswordParam("MMS_PROXY_USER_PASSWORD")
                    })
            });
            
            // The service view has eleven groups and takes slot 1 for its adapter group.
            // MMS_BMU_MODE names itself as the second argument and uses a dropdown. Every numeric
            // field in Limits passes false as its second argument, which the developer view does
            // not. In Error Modes, ten quench and battery entries pass null where the developer
            // view passes a name, and the two modem entries are absent. MMS_COMPRESSOR_TYPE_1
            // appears twice: with null in Compressor and with its own name in Settings*.
            serviceView = new UIView(new UIParamGroup[] { 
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
                new UIParamGroup("He Level", 0, 1, 1, 1, new UIField[] {
                        new UINumericParam("MMS_L1_HE_LEVEL"),
                        new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_MODE"),
                        new UINumericParam("MMS_HELEV_N_INT"),
                        new UINumericParam("MMS_HELEV_S_INT"),
                    }),
                new UIParamGroup("Quench", 0, 2, 1, 1, new UIField[] {
                        new UIBooleanParam("MMS_QUENCH_HEATER_CN"),
                        new UIEnumParam("MMS_QUENCH_MODE", "MMS_QUENCH_MODE"),
                        new UINumericParam("MMS_QUENCH_INT"),
                    }),
                new UIParamGroup("Compressor", 0, 3, 1, 1, new UIField[] {
                        new UIEnumParam("MMS_COMPRESSOR_TYPE_1", null, true),
                        new UIBooleanParam("MMS_CCA2_AVAILABLE_1"),
                        new UIBooleanParam("MMS_COMPRESSOR_COMMAND_1"),
                        new UIBooleanParam("MMS_COMPRESSOR_STATE_1"),
                        new UINumericParam("MMS_COMPRESSOR_FLOW_1"),
                        new UINumericParam("MMS_COMPRESSOR_TEMP_1"),
                        new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_1"),
                        new UINumericParam("MMS_COMPRESSOR_ADA_VOLT_1"),
                        new UIEnumParam("COMPRESSOR_ONOFF_TYPE_1", null)
                    }),
                new UIParamGroup("Limits", 0, 4, 1, 1, new UIField[] {
                        new UILoadCompressorLimitsParam("MMS_COMPR_H2O_LIMITS_XML_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPRESSOR_FLOW_1", "MMS_COMPRESSOR_TEMP_1", true),
                        new UINumericParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_1", false),
                        new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_1", false),
                        new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_1", false),
                        new UINumericParam("MMS_HE_LEVEL_LIMIT_LOW", false),
                        new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL", false),
                        new UINumericParam("MMS_SHIELD_T1_LIMIT_HIGH", false),
                        new UINumericParam("MMS_SHIELD_T2_LIMIT_HIGH", false),
                        new UINumericParam("MMS_BATTERY_LOW_LEVEL", false),
                        new UINumericParam("MMS_BATTERY_CRITICAL_LEVEL", false),
                        new UINumericParam("MMS_NEXT_SERVICE_WARN_TIME", false)
                    }),
               new UIParamGroup("Error Modes", 1, 4, 1, 1, new UIField[] {
                       new UIEnumParam("MMS_IO_CONNECTION_MISSING_MODE_READ", "MMS_IO_CONNECTION_MISSING_MODE"),
                       new UIEnumParam("MMS_BURST_DISK_BROKEN_MODE_READ", "MMS_BURST_DISK_BROKEN_MODE"),
                       new UIEnumParam("MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_TOO_OLD_MODE_READ", "MMS_HE_LEVEL_TOO_OLD_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_MISSING_MODE_READ", "MMS_HE_LEVEL_MISSING_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_LIMIT_LOW_MODE_READ", "MMS_HE_LEVEL_LIMIT_LOW_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_LIMIT_CRITICAL_MODE_READ", "MMS_HE_LEVEL_LIMIT_CRITICAL_MODE"),
                       new UIEnumParam("MMS_SHIELD_T1_MIS_MODE_READ", "MMS_SHIELD_T1_MIS_MODE"),
                       new UIEnumParam("MMS_SHIELD_T1_HIGH_MODE_READ", "MMS_SHIELD_T1_HIGH_MODE"),
                       new UIEnumParam("MMS_SHIELD_T2_MIS_MODE_READ", "MMS_SHIELD_T2_MIS_MODE"),
                       new UIEnumParam("MMS_SHIELD_T2_HIGH_MODE_READ", "MMS_SHIELD_T2_HIGH_MODE"),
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
                       new UIEnumParam("MMS_HMI_CONN_MISS_MODE_READ","MMS_HMI_CONN_MISS_MODE"),
                       new UIEnumParam("MMS_CCA_CONNECTION_MISSING_MODE_1_READ","MMS_CCA_CONNECTION_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_CONTROL_MODE_1_READ","MMS_COMPRESSOR_CONTROL_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_OFF_MODE_1_READ","MMS_COMPRESSOR_OFF_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_FLOW_MISSING_MODE_1_READ","MMS_COMPRESSOR_FLOW_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_TEMP_MISSING_MODE_1_READ","MMS_COMPRESSOR_TEMP_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1_READ","MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_APPROVED_RANGE_MODE_1_READ","MMS_COMPRESSOR_APPROVED_RANGE_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1_READ","MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1_READ","MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1_READ","MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1"),
                       new UIEnumParam("MMS_GET_TIME_FAILED_MODE_READ","MMS_GET_TIME_FAILED_MODE"),
                       new UIEnumParam("MMS_DIRECT_RM_SEND_FAILED_MODE_READ","MMS_DIRECT_RM_SEND_FAILED_MODE"),
                       new UIEnumParam("MMS_NEXT_SERVICE_MODE_READ","MMS_NEXT_SERVICE_MODE"),
                       new UIEnumParam("MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ","MMS_DIRECT_EMAIL_SEND_FAILED_MODE")
                   }),
                new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 3, new UIField[] {
                        new UINumericParam("MMS_T1"),
                        new UINumericParam("MMS_T2"),
                        new UINumericParam("MMS_T7_OHM"),
                        new UINumericParam("MMS_L1_HE_LEVEL"),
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
                        new UIBooleanParam("MMS_WARNING_LAMP_CN")
                    }),
                new UIParamGroup("Settings*", 1, 3, 1, 1, new UIField[] {
                        new UIStringParam("JAC_SYSTEM_NAME", 15),
                        new UIEnumParam("MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE"),
                        new UIEnumParam("MMS_COMPRESSOR_TYPE_1", "MMS_COMPRESSOR_TYPE_1", true),
                        new UIEnumParam("MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", true),
                        new UINumericParam("MMS_COMPR_H2O_LIMITS_XML_DATE_1"),
                        new UIEnumParam("MMS_HE_LEV_SENSOR_TYPE", "MMS_HE_LEV_SENSOR_TYPE", UIEnumParam.DisplayType.DROPDOWN),
                        new UIEnumParam("MMS_MAGNET_TYPE", "MMS_MAGNET_TYPE"),
                        new UIBooleanParam("MMS_SCREENING_ON_CMD"),
                        new UIBooleanParam("JAC_ALARM_OUTPUT"),
                        new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST"),
                        new UIEnumParam("MMS_COMPRESSOR_MANUFACT", "MMS_COMPRESSOR_MANUFACT"),
                        new UIStringParam("MMS_NTP_TIME_SERVERS"),
                        new UIStringParam("MMS_HTTP_TIME_SERVERS")                        
                    }),
                new UIParamGroup("WAN configuration**", 3, 0, 1, 1, new UIField[] {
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
                new UIParamGroup("WAN adapter IP address configuration**", 3, 1, 1, 2, new UIField[] {
                        new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive? Color.RED : Color.BLACK),
                        new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                        jacSecondIpAddressStaticDhcpParam[1],//DHCP
                        jacSecondIpAddressStatic[1],
                        jacSecondIpAddressStaticSubnetMask[1],
                        jacSecondIpAddressStaticGateway[1],
                        jacSecondIpAddressUseStaticDns[1],//DNS            
                        jacSecondIpAddressStaticDns[1],
                        jacSecondIpAddressStaticAlternateDns[1]
                     }),
                new UIParamGroup("Http Proxy (For Remote Monitoring)", 3, 3, 1, 1, new UIField[] {
                        new UIBooleanParam("MMS_PROXY_SERV_ENA"),
                        new UIStringParam("MMS_PROXY_SERV_HOST"),
                        new UINumericParam("MMS_PROXY_SERV_PORT"),
                        new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
                        new UIStringParam("MMS_PROXY_USER_NAME"),
                        new UIPasswordParam("MMS_PROXY_USER_PASSWORD")
                    })
            });
            
            // The developer view has fourteen groups and takes slot 2 for its adapter group. It
            // adds Timeouts, Modem configuration and Developer groups, and MMS_NEXT_SERVICE_DAYS
            // moves from System to Limits. Every Error Modes entry here passes a second parameter
            // name, including both modem entries. The Timeouts list largely follows the order of
            // the error-mode entries, so keep the two lists aligned when adding a monitored
            // condition. A trailing comma after the last field of a group is legal in a Java array
            // initializer and adds no element.
            developerView = new UIView(new UIParamGroup[] { 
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
                new UIParamGroup("Compressor", 0, 3, 1, 2, new UIField[] {
                        new UIEnumParam("MMS_COMPRESSOR_TYPE_1", "MMS_COMPRESSOR_TYPE_1", true),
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
                        new UINumericParam("COMPRESSOR_ALARM_DIG_1")
                    }),
                new UIParamGroup("Limits", 0, 6, 1, 1, new UIField[] {
                        new UILoadCompressorLimitsParam("MMS_COMPR_H2O_LIMITS_XML_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPRESSOR_FLOW_1", "MMS_COMPRESSOR_TEMP_1", true),
                        new UINumericParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_1"),
                        new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_1"),
                        new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_1"),
                        new UINumericParam("MMS_HE_LEVEL_LIMIT_LOW"),
                        new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL"),
                        new UINumericParam("MMS_SHIELD_T1_LIMIT_HIGH"),
                        new UINumericParam("MMS_SHIELD_T2_LIMIT_HIGH"),
                        new UINumericParam("MMS_BATTERY_LOW_LEVEL"),
                        new UINumericParam("MMS_BATTERY_CRITICAL_LEVEL"),
                        new UINumericParam("MMS_NEXT_SERVICE_WARN_TIME"),
                        new UINumericParam("MMS_NEXT_SERVICE_DAYS")
                    }),
               new UIParamGroup("Timeouts", 1, 6, 1, 1, new UIField[] {
                       new UINumericParam("MMS_IO_CONNECTION_MISSING_TIMEOUT"),
                       new UINumericParam("MMS_BURST_DISK_BROKEN_TIMEOUT"),
                       new UINumericParam("MMS_MAGNET_CN_MISSING_TIMEOUT"),
                       new UINumericParam("MMS_HE_LEVEL_TOO_OLD_TIMEOUT"),
                       new UINumericParam("MMS_HE_LEVEL_MISSING_TIMEOUT"),
                       new UINumericParam("MMS_HE_LEVEL_LIMIT_LOW_TIMEOUT"),
                       new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL_TIMEOUT"),
                       new UINumericParam("MMS_SHIELD_T1_MIS_TIMEOUT"),
                       new UINumericParam("MMS_SHIELD_T1_HIGH_TIMEOUT"),
                       new UINumericParam("MMS_SHIELD_T2_MIS_TIMEOUT"),
                       new UINumericParam("MMS_SHIELD_T2_HIGH_TIMEOUT"),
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
                       new UINumericParam("MMS_COMPRESSOR_OFF_TIMEOUT_1"),
                       new UINumericParam("MMS_COMPRESSOR_FLOW_MISSING_TIMEOUT_1"),
                       new UINumericParam("MMS_COMPRESSOR_TEMP_MISSING_TIMEOUT_1"),
                       new UINumericParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT_1"),
                       new UINumericParam("MMS_COMPRESSOR_APPROVED_RANGE_TIMEOUT_1"),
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
                       new UIEnumParam("MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_TOO_OLD_MODE_READ", "MMS_HE_LEVEL_TOO_OLD_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_MISSING_MODE_READ", "MMS_HE_LEVEL_MISSING_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_LIMIT_LOW_MODE_READ", "MMS_HE_LEVEL_LIMIT_LOW_MODE"),
                       new UIEnumParam("MMS_HE_LEVEL_LIMIT_CRITICAL_MODE_READ", "MMS_HE_LEVEL_LIMIT_CRITICAL_MODE"),
                       new UIEnumParam("MMS_SHIELD_T1_MIS_MODE_READ", "MMS_SHIELD_T1_MIS_MODE"),
                       new UIEnumParam("MMS_SHIELD_T1_HIGH_MODE_READ", "MMS_SHIELD_T1_HIGH_MODE"),
                       new UIEnumParam("MMS_SHIELD_T2_MIS_MODE_READ", "MMS_SHIELD_T2_MIS_MODE"),
                       new UIEnumParam("MMS_SHIELD_T2_HIGH_MODE_READ", "MMS_SHIELD_T2_HIGH_MODE"),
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
                       new UIEnumParam("MMS_HMI_CONN_MISS_MODE_READ","MMS_HMI_CONN_MISS_MODE"),
                       new UIEnumParam("MMS_CCA_CONNECTION_MISSING_MODE_1_READ","MMS_CCA_CONNECTION_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_CONTROL_MODE_1_READ","MMS_COMPRESSOR_CONTROL_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_OFF_MODE_1_READ","MMS_COMPRESSOR_OFF_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_FLOW_MISSING_MODE_1_READ","MMS_COMPRESSOR_FLOW_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_TEMP_MISSING_MODE_1_READ","MMS_COMPRESSOR_TEMP_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1_READ","MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_APPROVED_RANGE_MODE_1_READ","MMS_COMPRESSOR_APPROVED_RANGE_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1_READ","MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1_READ","MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1"),
                       new UIEnumParam("MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1_READ","MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1"),
                       new UIEnumParam("MMS_GET_TIME_FAILED_MODE_READ","MMS_GET_TIME_FAILED_MODE"),
                       new UIEnumParam("MMS_DIRECT_RM_SEND_FAILED_MODE_READ","MMS_DIRECT_RM_SEND_FAILED_MODE"),
                       new UIEnumParam("MMS_MODEM_RM_SEND_FAILED_MODE_READ", "MMS_MODEM_RM_SEND_FAILED_MODE"),
                       new UIEnumParam("MMS_NEXT_SERVICE_MODE_READ","MMS_NEXT_SERVICE_MODE"),
                       new UIEnumParam("MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ","MMS_DIRECT_EMAIL_SEND_FAILED_MODE"),
                       new UIEnumParam("MMS_MODEM_EMAIL_SEND_FAILED_MODE_READ", "MMS_MODEM_EMAIL_SEND_FAILED_MODE")
                   }),
                new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 3, new UIField[] {
                        new UINumericParam("MMS_T1"),
                        new UINumericParam("MMS_T2"),
                        new UINumericParam("MMS_T7_OHM"),
                        new UINumericParam("MMS_L1_HE_LEVEL"),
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
                        new UIBooleanParam("MMS_WARNING_LAMP_CN")
                    }),
                new UIParamGroup("Settings*", 1, 3, 1, 2, new UIField[] {
                        new UINumericParam("MMS_HE_BOTTLE_U"),
                        new UINumericParam("MMS_HE_BOTTLE_I"),
                        new UIStringParam("JAC_SYSTEM_NAME", 15),
                        new UIEnumParam("MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE"),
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
                        new UIStringParam("MMS_NTP_TIME_SERVERS"),
                        new UIStringParam("MMS_HTTP_TIME_SERVERS")
						
                    }),
                new UIParamGroup("He Level", 2, 3, 1, 1, new UIField[] {
                    new UINumericParam("MMS_L1_HE_LEVEL"),
                    new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_MODE"),
                    new UINumericParam("MMS_HELEV_N_INT"),
                    new UINumericParam("MMS_HELEV_S_INT"),
                    new UINumericParam("MMS_HE_MEAS_I_CONFIG"),
                    new UINumericParam("MMS_HE_MEAS_CURR"),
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
                        new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive? Color.RED : Color.BLACK),
                        new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                        jacSecondIpAddressStaticDhcpParam[2],//DHCP
                        jacSecondIpAddressStatic[2],
                        jacSecondIpAddressStaticSubnetMask[2],
                        jacSecondIpAddressStaticGateway[2],
                        jacSecondIpAddressUseStaticDns[2],//DNS            
                        jacSecondIpAddressStaticDns[2],
                        jacSecondIpAddressStaticAlternateDns[2]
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
                        new UINumericParam("SERVICE_EXPIRATION_TIME"),
                    })
            });
    }

}
