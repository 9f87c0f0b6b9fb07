/*
 * Builds the fixed content of a status panel: three parameter layouts, one each for the USER,
 * SERVICE and DEVELOPER user levels. Each layout is a UIView made of titled UIParamGroups, and
 * each group holds UIField objects bound to device parameter names. All work happens in the
 * constructor. It first creates three separate sets of second-adapter IP address fields and links
 * each toggle to the fields it controls. It then builds the three views, taking set 0, 1 and 2 in
 * that order. The sets must be complete before the views are built, because the views read the
 * arrays by index.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UICalibrationCurveLoadParam;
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
 * A StatusPanel whose only members are the constructor and the serial version id. Everything this
 * class adds is the three UIView objects it assigns to the inherited userView, serviceView and
 * developerView fields. These fields are not declared here, so they come from StatusPanel or one
 * of its superclasses.
 */
public class MmsBmu53CfStatusPanel extends StatusPanel {
    /**
     * Serialization version identifier. If this value changes, streams written with the previous
     * value are rejected with InvalidClassException when they are read back.
     */
    private static final long serialVersionUID = 537223247888859639L;

    /**
     * Does all of the setup, and once it returns, all three views are fully built. statusTab must
     * not be null. Its state and state.mode must also be non-null, because the caution label in
     * every view reads statusTab.state.mode.isInteractive through the parameter itself.
     */
    public MmsBmu53CfStatusPanel(StatusTab statusTab) {
        // Java requires the superclass constructor to run first. After this call, the constructor
        // still uses the statusTab parameter directly and does not read any field that stores it.
        super( statusTab );

        // USER, SERVICE and DEVELOPER are the three levels whose views are built below, in that
        // order.
        JacPublicDefinitions.UserLevel uu = JacPublicDefinitions.UserLevel.USER;

        JacPublicDefinitions.UserLevel ss = JacPublicDefinitions.UserLevel.SERVICE;

        JacPublicDefinitions.UserLevel dd = JacPublicDefinitions.UserLevel.DEVELOPER;

        // bothSD lists the three levels in the same order as the indices 0, 1 and 2 that the views
        // use to pick their IP address fields.
        JacPublicDefinitions.UserLevel[] bothSD = new JacPublicDefinitions.UserLevel[]{ uu, ss, dd };

        // Each of these seven arrays has length 3, one slot per view. The loop below runs once per
        // UserLevel constant, so the number of constants must equal 3. With more constants,
        // writing slot 3 throws ArrayIndexOutOfBoundsException. With fewer, slots stay null and
        // the views that read them get null fields. Slot 0 goes to userView, slot 1 to serviceView
        // and slot 2 to developerView. Each slot is used in exactly one group of exactly one view,
        // so no view shares these objects with another.
        UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[ 3 ];

        // Static address fields, one per view. Each is a dependent of the DHCP toggle in the same
        // slot.
        UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[ 3 ];

        // Subnet mask fields. Each is a dependent of the DHCP toggle in the same slot.
        UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[ 3 ];

        // Gateway fields. Each is a dependent of the DHCP toggle in the same slot.
        UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[ 3 ];

        // Static-DNS toggles. Each slot's toggle is a dependent of that slot's DHCP toggle and
        // also controls the two DNS fields in that slot.
        UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[ 3 ];

        // Primary DNS fields. They are linked only to the DNS toggle, not directly to the DHCP
        // toggle.
        UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[ 3 ];

        // Alternate DNS fields. They are linked only to the DNS toggle, as the primary DNS fields
        // are.
        UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[ 3 ];

        // One set of IP address controls per user level view
        for( int i = 0; i < JacPublicDefinitions.UserLevel.values().length; ++i ) {
            // All seven objects for slot i are created before the two setDependentUIFields calls
            // in this same iteration. Those calls read slot i of the arrays, which are freshly
            // allocated and still hold null until these assignments run. Moving the Vector
            // building above these assignments would put nulls into the dependency lists. The DHCP
            // toggle and the DNS toggle are built with the same constructor form: a parameter
            // name, true, a text argument ("static" here, "enabled" for DNS) and
            // UIField.DisplayMode.HIDDEN.
            jacSecondIpAddressStaticDhcpParam[ i ] = new UIControlBooleanParam( "JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static", UIField.DisplayMode.HIDDEN );
            // The static address field for view i. It is the first entry in the DHCP toggle's
            // dependency list. In the adapter group it comes directly after that toggle.
            jacSecondIpAddressStatic[ i ] = new UIStringParam( "JAC_SECOND_IP_ADDRESS_STATIC" );
            // The subnet mask field for view i. It is the second entry in the DHCP toggle's list,
            // and it keeps the same position among the fields of the adapter group.
            jacSecondIpAddressStaticSubnetMask[ i ] = new UIStringParam( "JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC" );
            // The gateway field for view i. It is the third entry in the DHCP toggle's list.
            jacSecondIpAddressStaticGateway[ i ] = new UIStringParam( "JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC" );
            // The static-DNS toggle for view i. It both controls other fields and is controlled
            // itself. It is the last entry in the DHCP toggle's list, and its own list holds the
            // two DNS fields. This makes a two-level chain: DHCP toggle, then DNS toggle, then the
            // DNS address fields.
            jacSecondIpAddressUseStaticDns[ i ] = new UIControlBooleanParam( "JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN );
            // The primary DNS field for view i. It appears only in the DNS toggle's list, so the
            // DHCP toggle reaches it only through the DNS toggle.
            jacSecondIpAddressStaticDns[ i ] = new UIStringParam( "JAC_SECOND_IP_ADDRESS_STATIC_DNS" );
            // The alternate DNS field for view i. Like the primary DNS field, it is linked only to
            // the DNS toggle.
            jacSecondIpAddressStaticAlternateDns[ i ] = new UIStringParam( "JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS" );
            // A new Vector is created in every iteration, so the three DHCP toggles never hold the
            // same list object.
            Vector<UIField> controlledDhcpStaticControls = new Vector<>();
            // The entries are added in the order address, subnet mask, gateway, DNS toggle. This
            // is the same order in which those fields are placed in each view's adapter group.
            controlledDhcpStaticControls.add( jacSecondIpAddressStatic[ i ] );
            controlledDhcpStaticControls.add( jacSecondIpAddressStaticSubnetMask[ i ] );
            controlledDhcpStaticControls.add( jacSecondIpAddressStaticGateway[ i ] );
            // The DNS toggle is the only field that appears both in this list and as the owner of
            // a list of its own. This is why it has to exist before either list is handed over.
            controlledDhcpStaticControls.add( jacSecondIpAddressUseStaticDns[ i ] );
            // Hands the four fields of slot i to the DHCP toggle of slot i. The DNS address fields
            // are left out here and are linked through the DNS toggle two lines below.
            jacSecondIpAddressStaticDhcpParam[ i ].setDependentUIFields( controlledDhcpStaticControls );
            // A separate new Vector for the DNS fields, again new in each iteration, so no DNS
            // toggle shares its list with a toggle in another slot.
            Vector<UIField> controlledDnsControls = new Vector<>();
            controlledDnsControls.add( jacSecondIpAddressStaticDns[ i ] );
            controlledDnsControls.add( jacSecondIpAddressStaticAlternateDns[ i ] );
            // Hands the two DNS fields of slot i to the DNS toggle of slot i. After the last
            // iteration, slots 0, 1 and 2 each form a complete, linked set, ready for the three
            // views.
            jacSecondIpAddressUseStaticDns[ i ].setDependentUIFields( controlledDnsControls );
        }

        // The user-level layout has seven groups: System, Compressor, Sensors & Digital Inputs,
        // Remote Alarm, WAN configuration, WAN adapter IP address configuration and Http Proxy.
        // There is no Quench, Limits, Error Modes, Timeouts, Modem or Developer group.
        // MMS_BMU_MODE gets null as its second argument here, while the other two views pass a
        // parameter name and DisplayType.DROPDOWN. JAC_SYSTEM_NAME is placed in WAN configuration,
        // and the alarm output and alarm test get their own group. The IP group uses slot 0 of the
        // arrays. The colour of the caution label is chosen once, here: red when the tab's mode is
        // interactive, black otherwise.
        userView =
                new UIView(

                        new UIParamGroup(
                                "System",
                                0, 0, 1, 1,
                                new UIField[]{
                                        new UINumericParam( "JAC_FIRMWARE_DATE" ),
                                        new UIEnumParam( "MMS_BMU_MODE", null ),
                                        new UIEnumParam( "MMS_ALARM_LEVEL", null ),
                                        new UIStringParam( "MMS_ERROR_TEXT" ),
                                        new UIBooleanParam( "MMS_BO_BUTTON_PUSHED", "Buzzer off" ),
                                        new UIConfigureMonitoringParam( "MMS_REMOTE_MON_ENA" ),
                                        new UIStringParam( "MMS_RM_LAST_CONTACT", false, 28 ),
                                        new UIBooleanParam( "MMS_RM_SEND_DATA", "Send data" ),
                                        new UINumericParam( "MMS_NEXT_SERVICE_DAYS" )
                                }
                        ),
                        new UIParamGroup(
                                "Compressor",
                                0, 2, 1, 3,
                                new UIField[]{
                                        new UINumericParam( "MMS_COMPRESSOR_FLOW_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_TEMP_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_DISCHARGE_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_WATER_OUT_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_WATER_IN_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_OIL_1" ),
                                        new UINumericParam( "COMPRESSOR_PRES_RETURN_1" ),
                                        new UINumericParam( "COMPRESSOR_PRES_SUPPLY_1" ),
                                        new UINumericParam( "COMPRESSOR_OP_HRS_1" ),
                                        new UILabel( "Sumitomo only:" ),
                                        new UIStringParam( "COMPRESSOR_FW_VERSION_1" )
                                }
                        ),


                        new UIParamGroup(
                                "Sensors & Digital Inputs",
                                1, 0, 1, 2,
                                new UIField[]{
                                        new UINumericParam( "MMS_P1_HEPRESS_FILT" ),
                                        new UINumericParam( "MMS_BAT_CHARGE" ),
                                        new UIBooleanParam( "MMS_S6_FIELD_DET" ),
                                        new UIBooleanParam( "MMS_MAGNET_CN" ),
                                        new UIBooleanParam( "MMS_WARNING_LAMP_CN" )
                                }
                        ),
                        new UIParamGroup(
                                "Remote Alarm",
                                1, 2, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "JAC_ALARM_OUTPUT" ),
                                        new UIEnumParam( "MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST" )
                                }
                        ),


                        new UIParamGroup(
                                "WAN configuration**",
                                2, 0, 1, 2,
                                new UIField[]{
                                        new UIStringParam( "JAC_SYSTEM_NAME", 15 ),
                                        new UIBooleanParam( "MMS_REMOTE_MON_ENA_WAN" ),
                                        new UIBooleanParam( "MMS_SEND_EMAIL_WAN" ),
                                        new UIStringParam( "JAC_EMAIL_SENDER_ADDRESS" ),
                                        new UIStringParam( "JAC_EMAIL_ADDRESSES" ),
                                        new UIStringParam( "JAC_EMAIL_OUTGOING_SERVER" ),
                                        new UINumericParam( "JAC_EMAIL_PORT_NUMBER" ),
                                        new UIStringParam( "JAC_EMAIL_ACCOUNT_USER_NAME" ),
                                        new UIPasswordParam( "JAC_EMAIL_ACCOUNT_USER_PASSWORD" ),
                                        new UIEnumParam( "JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION" ),
                                        new UIBooleanParam( "MMS_EMAIL_TEST_CONN", "Test" )
                                }
                        ),

                        new UIParamGroup(
                                "WAN adapter IP address configuration**",
                                3, 0, 1, 2,
                                new UIField[]{
                                        new UILabel( "CAUTION: Improper settings may cause serious trouble in your network!", (statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK) ),
                                        new UIStringParam( "JAC_SECOND_IP_ADDRESS", 15 ),
                                        jacSecondIpAddressStaticDhcpParam[ 0 ],
                                        jacSecondIpAddressStatic[ 0 ],
                                        jacSecondIpAddressStaticSubnetMask[ 0 ],
                                        jacSecondIpAddressStaticGateway[ 0 ],
                                        jacSecondIpAddressUseStaticDns[ 0 ],
                                        jacSecondIpAddressStaticDns[ 0 ],
                                        jacSecondIpAddressStaticAlternateDns[ 0 ]
                                }
                        ),

                        new UIParamGroup(
                                "Http Proxy (For Remote Monitoring)",
                                2, 2, 1, 2,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_PROXY_SERV_ENA" ),
                                        new UIStringParam( "MMS_PROXY_SERV_HOST" ),
                                        new UINumericParam( "MMS_PROXY_SERV_PORT" ),
                                        new UIBooleanParam( "MMS_PROXY_SERV_AUTH_ENA" ),
                                        new UIStringParam( "MMS_PROXY_USER_NAME" ),
                                        new UIPasswordParam( "MMS_PROXY_USER_PASSWORD" )
                                }
                        )
                );

        // The service-level layout has ten groups. It adds Quench, Limits, Error Modes and
        // Settings*, and it drops Remote Alarm, whose two fields move into Settings* along with
        // JAC_SYSTEM_NAME. Every numeric field in Limits passes false as a second argument, while
        // the developer view omits it. In each error-mode entry, the first name ends in _READ and
        // the second is the same name without that suffix, or null. Ten entries that are null here
        // carry a name in the developer view. The modem send-failure modes are absent. The
        // Compressor group passes 2 as its last number where the other views pass 3, and the IP
        // group uses slot 1.
        serviceView =
                new UIView(

                        new UIParamGroup(
                                "System",
                                0, 0, 1, 1,
                                new UIField[]{
                                        new UINumericParam( "JAC_FIRMWARE_DATE" ),
                                        new UIEnumParam( "MMS_BMU_MODE", "MMS_BMU_MODE", UIEnumParam.DisplayType.DROPDOWN ),
                                        new UIEnumParam( "MMS_ALARM_LEVEL", null ),
                                        new UIStringParam( "MMS_ERROR_TEXT" ),
                                        new UIBooleanParam( "MMS_BO_BUTTON_PUSHED", "Buzzer off" ),
                                        new UIConfigureMonitoringParam( "MMS_REMOTE_MON_ENA" ),
                                        new UIStringParam( "MMS_RM_LAST_CONTACT", false, 28 ),
                                        new UIBooleanParam( "MMS_RM_SEND_DATA", "Send data" ),
                                        new UINumericParam( "MMS_NEXT_SERVICE_DAYS" )
                                }
                        ),
                        new UIParamGroup(
                                "Quench",
                                0, 1, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_QUENCH_HEATER_CN" ),
                                        new UIEnumParam( "MMS_QUENCH_MODE", "MMS_QUENCH_MODE" ),
                                        new UINumericParam( "MMS_QUENCH_INT" )
                                }
                        ),
                        new UIParamGroup(
                                "Compressor",
                                0, 2, 1, 2,
                                new UIField[]{
                                        new UIEnumParam( "MMS_COMPRESSOR_TYPE_1", null, true ),
                                        new UIBooleanParam( "MMS_CCA2_AVAILABLE_1" ),
                                        new UIBooleanParam( "MMS_COMPRESSOR_COMMAND_1" ),
                                        new UIBooleanParam( "MMS_COMPRESSOR_STATE_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_FLOW_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_TEMP_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ADA_VOLT_1" ),

                                        new UIEnumParam( "COMPRESSOR_ONOFF_TYPE_1", null ),
                                        new UIEnumParam( "COMPRESSOR_SERIAL_COM_TYPE_1", "COMPRESSOR_SERIAL_COM_TYPE_1" ),
                                        new UIEnumParam( "COMPRESSOR_BAUDRATE_1", "COMPRESSOR_BAUDRATE_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_DISCHARGE_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_WATER_OUT_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_WATER_IN_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_OIL_1" ),
                                        new UINumericParam( "COMPRESSOR_PRES_RETURN_1" ),
                                        new UINumericParam( "COMPRESSOR_PRES_SUPPLY_1" ),
                                        new UINumericParam( "COMPRESSOR_OP_HRS_1" ),

                                        new UIBooleanParam( "COMPRESSOR_ON_STATE_DIG_1" ),
                                        new UINumericParam( "COMPRESSOR_ALARM_DIG_1" ),

                                        new UILabel( "Sumitomo only:" ),

                                        new UIStringParam( "COMPRESSOR_FW_VERSION_1" ),
                                        new UIEnumParam( "COMPRESSOR_STATE_DIG_1", null ),
                                        new UIBooleanParam( "COMPRESSOR_SOLENOID_ON_STATE_DIG_1" )
                                }
                        ),


                        new UIParamGroup(
                                "Limits",
                                0, 4, 1, 1,
                                new UIField[]{
                                        new UILoadCompressorLimitsParam( "MMS_COMPR_H2O_LIMITS_XML_1", "MMS_COMPR_H2O_LIMITS_MODEL_1",
                                                                         "MMS_COMPRESSOR_FLOW_1", "MMS_COMPRESSOR_TEMP_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1",
                                                                         true, true ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1", false ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1", false ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1", false ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1", false ),
                                        new UINumericParam( "MMS_COMPRESSOR_TEMP_LIMIT_MIN_1", false ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_1", false ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_1", false ),
                                        new UINumericParam( "MMS_HE_PRESSURE_LIMIT_MAX", false ),
                                        new UINumericParam( "MMS_SHIELD_T1_LIMIT_HIGH", false ),
                                        new UINumericParam( "MMS_SHIELD_T2_LIMIT_HIGH", false ),
                                        new UINumericParam( "MMS_MAGNET_T7_LIMIT_HIGH", false ),
                                        new UINumericParam( "MMS_MAGNET_T8_LIMIT_HIGH", false ),
                                        new UINumericParam( "MMS_HEBOT_P6_LIMIT_LOW", false ),
                                        new UINumericParam( "MMS_HEBOT_P6_LIMIT_EMPTY", false ),
                                        new UINumericParam( "MMS_BATTERY_LOW_LEVEL", false ),
                                        new UINumericParam( "MMS_BATTERY_CRITICAL_LEVEL", false ),
                                        new UINumericParam( "MMS_NEXT_SERVICE_WARN_TIME", false )
                                }
                        ),
                        new UIParamGroup(
                                "Error Modes",
                                1, 4, 1, 1,
                                new UIField[]{
                                        new UIEnumParam( "MMS_IO_CONNECTION_MISSING_MODE_READ", "MMS_IO_CONNECTION_MISSING_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T1_MIS_MODE_READ", "MMS_SHIELD_T1_MIS_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T1_HIGH_MODE_READ", "MMS_SHIELD_T1_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T2_MIS_MODE_READ", "MMS_SHIELD_T2_MIS_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T2_HIGH_MODE_READ", "MMS_SHIELD_T2_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T7_MIS_MODE_READ", "MMS_MAGNET_T7_MIS_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T7_HIGH_MODE_READ", "MMS_MAGNET_T7_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T8_MIS_MODE_READ", "MMS_MAGNET_T8_MIS_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T8_HIGH_MODE_READ", "MMS_MAGNET_T8_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_HE_BOT_CN_MODE_READ", "MMS_HE_BOT_CN_MODE" ),
                                        new UIEnumParam( "MMS_HEBOT_P6_MIS_MODE_READ", "MMS_HEBOT_P6_MIS_MODE" ),
                                        new UIEnumParam( "MMS_HEBOT_P6_LOW_MODE_READ", "MMS_HEBOT_P6_LOW_MODE" ),
                                        new UIEnumParam( "MMS_HEBOT_P6_EMPTY_MODE_READ", "MMS_HEBOT_P6_EMPTY_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE" ),
                                        new UIEnumParam( "MMS_HE_PRESSURE_MISSING_MODE_READ", "MMS_HE_PRESSURE_MISSING_MODE" ),
                                        new UIEnumParam( "MMS_HE_PRESSURE_MISSING_COFF_MODE_READ", "MMS_HE_PRESSURE_MISSING_COFF_MODE" ),
                                        new UIEnumParam( "MMS_HE_PRESSURE_LIMIT_MAX_MODE_READ", "MMS_HE_PRESSURE_LIMIT_MAX_MODE" ),
                                        new UIEnumParam( "MMS_QB_PRESSED_MODE_READ", null ),
                                        new UIEnumParam( "MMS_QB_DEFECTIVE_MODE_READ", null ),
                                        new UIEnumParam( "MMS_QH_TOO_OLD_MODE_READ", null ),
                                        new UIEnumParam( "MMS_QH_DEFECTIVE_MODE_READ", null ),
                                        new UIEnumParam( "MMS_QB_R1_MIS_MODE_READ", null ),
                                        new UIEnumParam( "MMS_QB_R2_MIS_MODE_READ", "MMS_QB_R2_MIS_MODE" ),
                                        new UIEnumParam( "MMS_QB_CHASSIS_MIS_MODE_READ", null ),
                                        new UIEnumParam( "MMS_BAT_MIS_MODE_READ", null ),
                                        new UIEnumParam( "MMS_BAT_NOT_OPT_MODE_READ", null ),
                                        new UIEnumParam( "MMS_BAT_LOW_MODE_READ", null ),
                                        new UIEnumParam( "MMS_BAT_EMPTY_MODE_READ", null ),
                                        new UIEnumParam( "MMS_VAC_BF_CN_MODE_READ", "MMS_VAC_BF_CN_MODE" ),
                                        new UIEnumParam( "MMS_MAG_NO_FIELD_MODE_READ", "MMS_MAG_NO_FIELD_MODE" ),
                                        new UIEnumParam( "MMS_VENT_STATE_MODE_READ", "MMS_VENT_STATE_MODE" ),
                                        new UIEnumParam( "MMS_WARNING_LAMP_CN_MODE_READ", "MMS_WARNING_LAMP_CN_MODE" ),
                                        new UIEnumParam( "MMS_ROUTER_CONN_MISS_MODE_READ", "MMS_ROUTER_CONN_MISS_MODE" ),
                                        new UIEnumParam( "MMS_HMI_CONN_MISS_MODE_READ", "MMS_HMI_CONN_MISS_MODE" ),
                                        new UIEnumParam( "MMS_CCA_CONNECTION_MISSING_MODE_1_READ", "MMS_CCA_CONNECTION_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_CONTROL_MODE_1_READ", "MMS_COMPRESSOR_CONTROL_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_COM_MODE_1_READ", "MMS_COMPRESSOR_COM_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_OFF_MODE_1_READ", "MMS_COMPRESSOR_OFF_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_FLOW_MISSING_MODE_1_READ", "MMS_COMPRESSOR_FLOW_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_TEMP_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_APPROVED_RANGE_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1_READ", "MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1" ),
                                        new UIEnumParam( "MMS_GET_TIME_FAILED_MODE_READ", "MMS_GET_TIME_FAILED_MODE" ),
                                        new UIEnumParam( "MMS_DIRECT_RM_SEND_FAILED_MODE_READ", "MMS_DIRECT_RM_SEND_FAILED_MODE" ),
                                        new UIEnumParam( "MMS_NEXT_SERVICE_MODE_READ", "MMS_NEXT_SERVICE_MODE" ),
                                        new UIEnumParam( "MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ", "MMS_DIRECT_EMAIL_SEND_FAILED_MODE" )
                                }
                        ),


                        new UIParamGroup(
                                "Sensors & Digital Inputs",
                                1, 0, 1, 3,
                                new UIField[]{
                                        new UINumericParam( "MMS_T1" ),
                                        new UINumericParam( "MMS_T2" ),
                                        new UINumericParam( "MMS_T7" ),
                                        new UINumericParam( "MMS_T7_OHM" ),
                                        new UINumericParam( "MMS_T8" ),
                                        new UINumericParam( "MMS_T8_OHM" ),
                                        new UINumericParam( "MMS_P1_HEPRESS_FILT" ),
                                        new UINumericParam( "MMS_BAT_CHARGE" ),
                                        new UINumericParam( "MMS_P5_VACUUM" ),
                                        new UINumericParam( "MMS_P6_HE_BOTTLE" ),
                                        new UIBooleanParam( "MMS_QUENCH_STARTED" ),
                                        new UIBooleanParam( "MMS_QUENCH_ON_STATE" ),
                                        new UIBooleanParam( "MMS_QUENCH_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R1_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R2_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_TG_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R1_TG_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R2_TG_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_TEST_RESISTORS_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_HEATER_CN" ),
                                        new UIBooleanParam( "MMS_S6_FIELD_DET" ),
                                        new UIBooleanParam( "MMS_MAGNET_CN" ),
                                        new UIBooleanParam( "MMS_HE_BOTTLE_CN" ),
                                        new UIBooleanParam( "MMS_VACUUM_CN" ),
                                        new UIBooleanParam( "MMS_5V_BATTERY_GOOD" ),
                                        new UIBooleanParam( "MMS_WARNING_LAMP_CN" )
                                }
                        ),
                        new UIParamGroup(
                                "Settings*",
                                1, 3, 1, 1,
                                new UIField[]{
                                        new UIStringParam( "JAC_SYSTEM_NAME", 15 ),
                                        new UIEnumParam( "MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE" ),
                                        new UIEnumParam( "MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", true ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMITS_XML_DATE_1" ),
                                        new UIBooleanParam( "JAC_ALARM_OUTPUT" ),
                                        new UIEnumParam( "MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_MANUFACT", "MMS_COMPRESSOR_MANUFACT" ),
                                        new UIBooleanParam( "MMS_SHIM_IRON_HEAT" ),
                                        new UIBooleanParam( "MMS_HEBOT_PRESENT" ),
                                        new UIStringParam( "MMS_NTP_TIME_SERVERS" ),
                                        new UIStringParam( "MMS_HTTP_TIME_SERVERS" ),
                                        new UICalibrationCurveLoadParam( "MMS_T7_CURVE", "MMS_T7_LOADED_CURVE", ".340" ),
                                        new UICalibrationCurveLoadParam( "MMS_T8_CURVE", "MMS_T8_LOADED_CURVE", ".340" )
                                }
                        ),


                        new UIParamGroup(
                                "WAN configuration**",
                                2, 0, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_REMOTE_MON_ENA_WAN" ),
                                        new UIBooleanParam( "MMS_SEND_EMAIL_WAN" ),
                                        new UIStringParam( "JAC_EMAIL_SENDER_ADDRESS" ),
                                        new UIStringParam( "JAC_EMAIL_ADDRESSES" ),
                                        new UIStringParam( "JAC_EMAIL_OUTGOING_SERVER" ),
                                        new UINumericParam( "JAC_EMAIL_PORT_NUMBER" ),
                                        new UIStringParam( "JAC_EMAIL_ACCOUNT_USER_NAME" ),
                                        new UIPasswordParam( "JAC_EMAIL_ACCOUNT_USER_PASSWORD" ),
                                        new UIEnumParam( "JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION" ),
                                        new UIBooleanParam( "MMS_EMAIL_TEST_CONN", "Test" )
                                }
                        ),
                        new UIParamGroup(
                                "WAN adapter IP address configuration**",
                                2, 1, 1, 1,
                                new UIField[]{
                                        new UILabel( "CAUTION: Improper settings may cause serious trouble in your network!", (statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK) ),
                                        new UIStringParam( "JAC_SECOND_IP_ADDRESS", 15 ),
                                        jacSecondIpAddressStaticDhcpParam[ 1 ],
                                        jacSecondIpAddressStatic[ 1 ],
                                        jacSecondIpAddressStaticSubnetMask[ 1 ],
                                        jacSecondIpAddressStaticGateway[ 1 ],
                                        jacSecondIpAddressUseStaticDns[ 1 ],
                                        jacSecondIpAddressStaticDns[ 1 ],
                                        jacSecondIpAddressStaticAlternateDns[ 1 ]
                                }
                        ),
                        new UIParamGroup(
                                "Http Proxy (For Remote Monitoring)",
                                2, 2, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_PROXY_SERV_ENA" ),
                                        new UIStringParam( "MMS_PROXY_SERV_HOST" ),
                                        new UINumericParam( "MMS_PROXY_SERV_PORT" ),
                                        new UIBooleanParam( "MMS_PROXY_SERV_AUTH_ENA" ),
                                        new UIStringParam( "MMS_PROXY_USER_NAME" ),
                                        new UIPasswordParam( "MMS_PROXY_USER_PASSWORD" )
                                }
                        )
                );

        // The developer-level layout has thirteen groups. It adds Timeouts, Modem configuration
        // and Developer. Timeouts lists one numeric timeout per error condition, in the same order
        // as Error Modes up to the next-service entry. The two email send-failure modes have no
        // timeout. Limits fields take no second argument, and MMS_NEXT_SERVICE_DAYS moves from
        // System into Limits. Error Modes names a target parameter for every entry. Sensors adds
        // UPS and fan inputs, and Settings* adds bottle readings, fan commands, email resend
        // intervals and selected-curve choices. The IP group uses slot 2.
        developerView =
                new UIView(

                        new UIParamGroup(
                                "System",
                                0, 0, 1, 1,
                                new UIField[]{
                                        new UINumericParam( "JAC_FIRMWARE_DATE" ),
                                        new UIEnumParam( "MMS_BMU_MODE", "MMS_BMU_MODE", UIEnumParam.DisplayType.DROPDOWN ),
                                        new UIEnumParam( "MMS_ALARM_LEVEL", null ),
                                        new UIStringParam( "MMS_ERROR_TEXT" ),
                                        new UIBooleanParam( "MMS_BO_BUTTON_PUSHED", "Buzzer off" ),
                                        new UIConfigureMonitoringParam( "MMS_REMOTE_MON_ENA" ),
                                        new UIStringParam( "MMS_RM_LAST_CONTACT", false, 28 ),
                                        new UIBooleanParam( "MMS_RM_SEND_DATA", "Send data" )
                                }
                        ),
                        new UIParamGroup(
                                "Quench",
                                0, 1, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_QUENCH_HEATER_CN" ),
                                        new UIEnumParam( "MMS_QUENCH_MODE", "MMS_QUENCH_MODE" ),
                                        new UINumericParam( "MMS_QUENCH_INT" )
                                }
                        ),
                        new UIParamGroup(
                                "Compressor",
                                0, 2, 1, 3,
                                new UIField[]{
                                        new UIEnumParam( "MMS_COMPRESSOR_TYPE_1", null, true ),
                                        new UIBooleanParam( "MMS_CCA2_AVAILABLE_1" ),
                                        new UIBooleanParam( "MMS_COMPRESSOR_COMMAND_1" ),
                                        new UIBooleanParam( "MMS_COMPRESSOR_STATE_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_FLOW_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_TEMP_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ADA_VOLT_1" ),

                                        new UIEnumParam( "COMPRESSOR_ONOFF_TYPE_1", null ),
                                        new UIEnumParam( "COMPRESSOR_SERIAL_COM_TYPE_1", "COMPRESSOR_SERIAL_COM_TYPE_1" ),
                                        new UIEnumParam( "COMPRESSOR_BAUDRATE_1", "COMPRESSOR_BAUDRATE_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_DISCHARGE_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_WATER_OUT_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_WATER_IN_1" ),
                                        new UINumericParam( "COMPRESSOR_TEMP_OIL_1" ),
                                        new UINumericParam( "COMPRESSOR_PRES_RETURN_1" ),
                                        new UINumericParam( "COMPRESSOR_PRES_SUPPLY_1" ),
                                        new UINumericParam( "COMPRESSOR_OP_HRS_1" ),

                                        new UIBooleanParam( "COMPRESSOR_ON_STATE_DIG_1" ),
                                        new UINumericParam( "COMPRESSOR_ALARM_DIG_1" ),

                                        new UILabel( "Sumitomo only:" ),

                                        new UIStringParam( "COMPRESSOR_FW_VERSION_1" ),
                                        new UIEnumParam( "COMPRESSOR_STATE_DIG_1", null ),
                                        new UIBooleanParam( "COMPRESSOR_SOLENOID_ON_STATE_DIG_1" )
                                }
                        ),


                        new UIParamGroup(
                                "Limits",
                                0, 5, 1, 1,
                                new UIField[]{
                                        new UILoadCompressorLimitsParam( "MMS_COMPR_H2O_LIMITS_XML_1", "MMS_COMPR_H2O_LIMITS_MODEL_1",
                                                                         "MMS_COMPRESSOR_FLOW_1", "MMS_COMPRESSOR_TEMP_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1",
                                                                         "MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1",
                                                                         true, true ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_FLOW_LOW_SHIFT_1" ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_FLOW_HIGH_SHIFT_1" ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_TEMP_LOW_SHIFT_1" ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMIT1_TEMP_HIGH_SHIFT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_TEMP_LIMIT_MIN_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_1" ),
                                        new UINumericParam( "MMS_HE_PRESSURE_LIMIT_MAX" ),
                                        new UINumericParam( "MMS_SHIELD_T1_LIMIT_HIGH" ),
                                        new UINumericParam( "MMS_SHIELD_T2_LIMIT_HIGH" ),
                                        new UINumericParam( "MMS_MAGNET_T7_LIMIT_HIGH" ),
                                        new UINumericParam( "MMS_MAGNET_T8_LIMIT_HIGH" ),
                                        new UINumericParam( "MMS_HEBOT_P6_LIMIT_LOW" ),
                                        new UINumericParam( "MMS_HEBOT_P6_LIMIT_EMPTY" ),
                                        new UINumericParam( "MMS_BATTERY_LOW_LEVEL" ),
                                        new UINumericParam( "MMS_BATTERY_CRITICAL_LEVEL" ),
                                        new UINumericParam( "MMS_NEXT_SERVICE_WARN_TIME" ),
                                        new UINumericParam( "MMS_NEXT_SERVICE_DAYS" )
                                }
                        ),
                        new UIParamGroup(
                                "Timeouts",
                                1, 5, 1, 1,
                                new UIField[]{
                                        new UINumericParam( "MMS_IO_CONNECTION_MISSING_TIMEOUT" ),
                                        new UINumericParam( "MMS_SHIELD_T1_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_SHIELD_T1_HIGH_TIMEOUT" ),
                                        new UINumericParam( "MMS_SHIELD_T2_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_SHIELD_T2_HIGH_TIMEOUT" ),
                                        new UINumericParam( "MMS_MAGNET_T7_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_MAGNET_T7_HIGH_TIMEOUT" ),
                                        new UINumericParam( "MMS_MAGNET_T8_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_MAGNET_T8_HIGH_TIMEOUT" ),
                                        new UINumericParam( "MMS_HE_BOT_CN_TIMEOUT" ),
                                        new UINumericParam( "MMS_HEBOT_P6_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_HEBOT_P6_LOW_TIMEOUT" ),
                                        new UINumericParam( "MMS_HEBOT_P6_EMPTY_TIMEOUT" ),
                                        new UINumericParam( "MMS_MAGNET_CN_MISSING_TIMEOUT" ),
                                        new UINumericParam( "MMS_HE_PRESSURE_MISSING_TIMEOUT" ),
                                        new UINumericParam( "MMS_HE_PRESSURE_MISSING_COFF_TIMEOUT" ),
                                        new UINumericParam( "MMS_HE_PRESSURE_LIMIT_MAX_TIMEOUT" ),
                                        new UINumericParam( "MMS_QB_PRESSED_TIMEOUT" ),
                                        new UINumericParam( "MMS_QB_DEFECTIVE_TIMEOUT" ),
                                        new UINumericParam( "MMS_QH_TOO_OLD_TIMEOUT" ),
                                        new UINumericParam( "MMS_QH_DEFECTIVE_TIMEOUT" ),
                                        new UINumericParam( "MMS_QB_R1_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_QB_R2_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_QB_CHASSIS_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_BAT_MIS_TIMEOUT" ),
                                        new UINumericParam( "MMS_BAT_NOT_OPT_TIMEOUT" ),
                                        new UINumericParam( "MMS_BAT_LOW_CH_TIMEOUT" ),
                                        new UINumericParam( "MMS_BAT_EMPTY_TIMEOUT" ),
                                        new UINumericParam( "MMS_VAC_BF_CN_TIMEOUT" ),
                                        new UINumericParam( "MMS_MAG_NO_FIELD_TIMEOUT" ),
                                        new UINumericParam( "MMS_VENT_STATE_TIMEOUT" ),
                                        new UINumericParam( "MMS_WARNING_LAMP_CN_TIMEOUT" ),
                                        new UINumericParam( "MMS_ROUTER_CONN_MISS_TIMEOUT" ),
                                        new UINumericParam( "MMS_HMI_CONN_MISS_TIMEOUT" ),
                                        new UINumericParam( "MMS_CCA_CONNECTION_MISSING_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_CONTROL_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_COM_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_OFF_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_FLOW_MISSING_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_TEMP_MISSING_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_TEMP_LIMIT_MIN_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_APPROVED_RANGE_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_APPROVED_RANGE_LONG_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_OPERATIVE_RANGE_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT_1" ),
                                        new UINumericParam( "MMS_GET_TIME_FAILED_TIMEOUT" ),
                                        new UINumericParam( "MMS_DIRECT_RM_SEND_FAILED_TIMEOUT" ),
                                        new UINumericParam( "MMS_MODEM_RM_SEND_FAILED_TIMEOUT" ),
                                        new UINumericParam( "MMS_NEXT_SERVICE_TIMEOUT" )
                                }
                        ),
                        new UIParamGroup(
                                "Error Modes",
                                2, 5, 1, 1,
                                new UIField[]{
                                        new UIEnumParam( "MMS_IO_CONNECTION_MISSING_MODE_READ", "MMS_IO_CONNECTION_MISSING_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T1_MIS_MODE_READ", "MMS_SHIELD_T1_MIS_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T1_HIGH_MODE_READ", "MMS_SHIELD_T1_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T2_MIS_MODE_READ", "MMS_SHIELD_T2_MIS_MODE" ),
                                        new UIEnumParam( "MMS_SHIELD_T2_HIGH_MODE_READ", "MMS_SHIELD_T2_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T7_MIS_MODE_READ", "MMS_MAGNET_T7_MIS_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T7_HIGH_MODE_READ", "MMS_MAGNET_T7_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T8_MIS_MODE_READ", "MMS_MAGNET_T8_MIS_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_T8_HIGH_MODE_READ", "MMS_MAGNET_T8_HIGH_MODE" ),
                                        new UIEnumParam( "MMS_HE_BOT_CN_MODE_READ", "MMS_HE_BOT_CN_MODE" ),
                                        new UIEnumParam( "MMS_HEBOT_P6_MIS_MODE_READ", "MMS_HEBOT_P6_MIS_MODE" ),
                                        new UIEnumParam( "MMS_HEBOT_P6_LOW_MODE_READ", "MMS_HEBOT_P6_LOW_MODE" ),
                                        new UIEnumParam( "MMS_HEBOT_P6_EMPTY_MODE_READ", "MMS_HEBOT_P6_EMPTY_MODE" ),
                                        new UIEnumParam( "MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE" ),
                                        new UIEnumParam( "MMS_HE_PRESSURE_MISSING_MODE_READ", "MMS_HE_PRESSURE_MISSING_MODE" ),
                                        new UIEnumParam( "MMS_HE_PRESSURE_MISSING_COFF_MODE_READ", "MMS_HE_PRESSURE_MISSING_COFF_MODE" ),
                                        new UIEnumParam( "MMS_HE_PRESSURE_LIMIT_MAX_MODE_READ", "MMS_HE_PRESSURE_LIMIT_MAX_MODE" ),
                                        new UIEnumParam( "MMS_QB_PRESSED_MODE_READ", "MMS_QB_PRESSED_MODE" ),
                                        new UIEnumParam( "MMS_QB_DEFECTIVE_MODE_READ", "MMS_QB_DEFECTIVE_MODE" ),
                                        new UIEnumParam( "MMS_QH_TOO_OLD_MODE_READ", "MMS_QH_TOO_OLD_MODE" ),
                                        new UIEnumParam( "MMS_QH_DEFECTIVE_MODE_READ", "MMS_QH_DEFECTIVE_MODE" ),
                                        new UIEnumParam( "MMS_QB_R1_MIS_MODE_READ", "MMS_QB_R1_MIS_MODE" ),
                                        new UIEnumParam( "MMS_QB_R2_MIS_MODE_READ", "MMS_QB_R2_MIS_MODE" ),
                                        new UIEnumParam( "MMS_QB_CHASSIS_MIS_MODE_READ", "MMS_QB_CHASSIS_MIS_MODE" ),
                                        new UIEnumParam( "MMS_BAT_MIS_MODE_READ", "MMS_BAT_MIS_MODE" ),
                                        new UIEnumParam( "MMS_BAT_NOT_OPT_MODE_READ", "MMS_BAT_NOT_OPT_MODE" ),
                                        new UIEnumParam( "MMS_BAT_LOW_MODE_READ", "MMS_BAT_LOW_MODE" ),
                                        new UIEnumParam( "MMS_BAT_EMPTY_MODE_READ", "MMS_BAT_EMPTY_MODE" ),
                                        new UIEnumParam( "MMS_VAC_BF_CN_MODE_READ", "MMS_VAC_BF_CN_MODE" ),
                                        new UIEnumParam( "MMS_MAG_NO_FIELD_MODE_READ", "MMS_MAG_NO_FIELD_MODE" ),
                                        new UIEnumParam( "MMS_VENT_STATE_MODE_READ", "MMS_VENT_STATE_MODE" ),
                                        new UIEnumParam( "MMS_WARNING_LAMP_CN_MODE_READ", "MMS_WARNING_LAMP_CN_MODE" ),
                                        new UIEnumParam( "MMS_ROUTER_CONN_MISS_MODE_READ", "MMS_ROUTER_CONN_MISS_MODE" ),
                                        new UIEnumParam( "MMS_HMI_CONN_MISS_MODE_READ", "MMS_HMI_CONN_MISS_MODE" ),
                                        new UIEnumParam( "MMS_CCA_CONNECTION_MISSING_MODE_1_READ", "MMS_CCA_CONNECTION_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_CONTROL_MODE_1_READ", "MMS_COMPRESSOR_CONTROL_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_COM_MODE_1_READ", "MMS_COMPRESSOR_COM_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_OFF_MODE_1_READ", "MMS_COMPRESSOR_OFF_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_FLOW_MISSING_MODE_1_READ", "MMS_COMPRESSOR_FLOW_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_TEMP_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_TEMP_LIMIT_MIN_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_APPROVED_RANGE_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1_READ", "MMS_COMPRESSOR_APPROVED_RANGE_LONG_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1_READ", "MMS_COMPRESSOR_OPERATIVE_RANGE_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_MISSING_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_MODE_1" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1_READ", "MMS_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_MODE_1" ),
                                        new UIEnumParam( "MMS_GET_TIME_FAILED_MODE_READ", "MMS_GET_TIME_FAILED_MODE" ),
                                        new UIEnumParam( "MMS_DIRECT_RM_SEND_FAILED_MODE_READ", "MMS_DIRECT_RM_SEND_FAILED_MODE" ),
                                        new UIEnumParam( "MMS_MODEM_RM_SEND_FAILED_MODE_READ", "MMS_MODEM_RM_SEND_FAILED_MODE" ),
                                        new UIEnumParam( "MMS_NEXT_SERVICE_MODE_READ", "MMS_NEXT_SERVICE_MODE" ),
                                        new UIEnumParam( "MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ", "MMS_DIRECT_EMAIL_SEND_FAILED_MODE" ),
                                        new UIEnumParam( "MMS_MODEM_EMAIL_SEND_FAILED_MODE_READ", "MMS_MODEM_EMAIL_SEND_FAILED_MODE" ),
                                }
                        ),


                        new UIParamGroup(
                                "Sensors & Digital Inputs",
                                1, 0, 1, 3,
                                new UIField[]{
                                        new UINumericParam( "MMS_T1" ),
                                        new UINumericParam( "MMS_T2" ),
                                        new UINumericParam( "MMS_T7" ),
                                        new UINumericParam( "MMS_T7_OHM" ),
                                        new UINumericParam( "MMS_T8" ),
                                        new UINumericParam( "MMS_T8_OHM" ),
                                        new UINumericParam( "MMS_P1_HEPRESS_FILT" ),
                                        new UINumericParam( "MMS_BAT_CHARGE" ),
                                        new UINumericParam( "MMS_P5_VACUUM" ),
                                        new UINumericParam( "MMS_P6_HE_BOTTLE" ),
                                        new UIBooleanParam( "MMS_QUENCH_STARTED" ),
                                        new UIBooleanParam( "MMS_QUENCH_ON_STATE" ),
                                        new UIBooleanParam( "MMS_QUENCH_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R1_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R2_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_TG_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R1_TG_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_R2_TG_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_TEST_RESISTORS_CN" ),
                                        new UIBooleanParam( "MMS_QUENCH_HEATER_CN" ),
                                        new UIBooleanParam( "MMS_MAIN_UPS_LOW_BAT" ),
                                        new UIBooleanParam( "MMS_MAIN_UPS_BYPASS_ACTIVE" ),
                                        new UIBooleanParam( "MMS_MAIN_UPS_ALARM" ),
                                        new UIBooleanParam( "MMS_MAIN_UPS_MAINS_FAILURE" ),
                                        new UIBooleanParam( "MMS_SECOND_UPS_LOW_BATTERY" ),
                                        new UIBooleanParam( "MMS_SECOND_UPS_USING_BATTERY" ),
                                        new UIBooleanParam( "MMS_S6_FIELD_DET" ),
                                        new UIBooleanParam( "MMS_MAGNET_CN" ),
                                        new UIBooleanParam( "MMS_HE_BOTTLE_CN" ),
                                        new UIBooleanParam( "MMS_VACUUM_CN" ),
                                        new UIBooleanParam( "MMS_FAN1" ),
                                        new UIBooleanParam( "MMS_FAN2" ),
                                        new UIBooleanParam( "MMS_5V_BATTERY_GOOD" ),
                                        new UIBooleanParam( "MMS_WARNING_LAMP_CN" )
                                }
                        ),
                        new UIParamGroup(
                                "Settings*",
                                1, 3, 1, 2,
                                new UIField[]{
                                        new UINumericParam( "MMS_HE_BOTTLE_U" ),
                                        new UINumericParam( "MMS_HE_BOTTLE_I" ),
                                        new UIStringParam( "JAC_SYSTEM_NAME", 15 ),
                                        new UIEnumParam( "MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE" ),
                                        new UIEnumParam( "MMS_COMPR_H2O_LIMITS_MODEL_1", "MMS_COMPR_H2O_LIMITS_MODEL_1", true ),
                                        new UINumericParam( "MMS_COMPR_H2O_LIMITS_XML_DATE_1" ),
                                        new UINumericParam( "MMS_COMPRESSOR_ROOM_TEMP_1_OFFSET" ),
                                        new UIBooleanParam( "MMS_FAN1_ON_CMD" ),
                                        new UIBooleanParam( "MMS_FAN2_ON_CMD" ),
                                        new UINumericParam( "MMS_EMAIL_SHORT_RESEND_INT" ),
                                        new UINumericParam( "MMS_EMAIL_WARNING_HIGH_RESEND_INT" ),
                                        new UINumericParam( "MMS_EMAIL_WARNING_LOW_RESEND_INT" ),
                                        new UIBooleanParam( "JAC_ALARM_OUTPUT" ),
                                        new UIEnumParam( "MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST" ),
                                        new UIEnumParam( "MMS_COMPRESSOR_MANUFACT", "MMS_COMPRESSOR_MANUFACT" ),
                                        new UIBooleanParam( "MMS_SHIM_IRON_HEAT" ),
                                        new UIBooleanParam( "MMS_HEBOT_PRESENT" ),
                                        new UIStringParam( "MMS_NTP_TIME_SERVERS" ),
                                        new UIStringParam( "MMS_HTTP_TIME_SERVERS" ),
                                        new UICalibrationCurveLoadParam( "MMS_T7_CURVE", "MMS_T7_LOADED_CURVE", ".340" ),
                                        new UICalibrationCurveLoadParam( "MMS_T8_CURVE", "MMS_T8_LOADED_CURVE", ".340" ),
                                        new UIEnumParam( "MMS_T7_SELECTED_CURVE", "MMS_T7_SELECTED_CURVE" ),
                                        new UIEnumParam( "MMS_T8_SELECTED_CURVE", "MMS_T8_SELECTED_CURVE" )
                                }
                        ),


                        new UIParamGroup(
                                "WAN configuration**",
                                2, 0, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_REMOTE_MON_ENA_WAN" ),
                                        new UIBooleanParam( "MMS_SEND_EMAIL_WAN" ),
                                        new UIStringParam( "JAC_EMAIL_SENDER_ADDRESS" ),
                                        new UIStringParam( "JAC_EMAIL_ADDRESSES" ),
                                        new UIStringParam( "JAC_EMAIL_OUTGOING_SERVER" ),
                                        new UINumericParam( "JAC_EMAIL_PORT_NUMBER" ),
                                        new UIStringParam( "JAC_EMAIL_ACCOUNT_USER_NAME" ),
                                        new UIPasswordParam( "JAC_EMAIL_ACCOUNT_USER_PASSWORD" ),
                                        new UIEnumParam( "JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION" ),
                                        new UIBooleanParam( "MMS_EMAIL_TEST_CONN", "Test" )
                                }
                        ),
                        new UIParamGroup(
                                "WAN adapter IP address configuration**",
                                2, 1, 1, 1,
                                new UIField[]{
                                        new UILabel( "CAUTION: Improper settings may cause serious trouble in your network!", (statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK) ),
                                        new UIStringParam( "JAC_SECOND_IP_ADDRESS", 15 ),
                                        jacSecondIpAddressStaticDhcpParam[ 2 ],
                                        jacSecondIpAddressStatic[ 2 ],
                                        jacSecondIpAddressStaticSubnetMask[ 2 ],
                                        jacSecondIpAddressStaticGateway[ 2 ],
                                        jacSecondIpAddressUseStaticDns[ 2 ],
                                        jacSecondIpAddressStaticDns[ 2 ],
                                        jacSecondIpAddressStaticAlternateDns[ 2 ]
                                }
                        ),
                        new UIParamGroup(
                                "Http Proxy (For Remote Monitoring)",
                                2, 2, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_PROXY_SERV_ENA" ),
                                        new UIStringParam( "MMS_PROXY_SERV_HOST" ),
                                        new UINumericParam( "MMS_PROXY_SERV_PORT" ),
                                        new UIBooleanParam( "MMS_PROXY_SERV_AUTH_ENA" ),
                                        new UIStringParam( "MMS_PROXY_USER_NAME" ),
                                        new UIPasswordParam( "MMS_PROXY_USER_PASSWORD" )
                                }
                        ),


                        new UIParamGroup(
                                "Modem configuration",
                                3, 0, 1, 1,
                                new UIField[]{
                                        new UIBooleanParam( "MMS_MODEM_OPTION" ),
                                        new UIBooleanParam( "MMS_SEND_SMS" ),
                                        new UIStringParam( "MMS_PHONE_NUMBERS" ),
                                        new UIStringParam( "MMS_MODEM_SMTP_FROM" ),
                                        new UIStringParam( "MMS_MODEM_SMTP_SERVER" )
                                }
                        ),
                        new UIParamGroup(
                                "Developer",
                                3, 1, 1, 1,
                                new UIField[]{
                                        new UIEnumParam( "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING" ),
                                        new UIEnumParam( "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING" ),
                                        new UIBooleanParam( "MMS_BUZZER_ENABLE" ),
                                        new UINumericParam( "SERVICE_EXPIRATION_TIME" )
                                }
                        )
                );
    }

}
