/*
 * Builds the three parameter layouts of a status panel, one each for the user, service and
 * developer levels, and stores them in the inherited userView, serviceView and developerView
 * fields. All of the work happens in the constructor. It first creates three independent sets of
 * second-ethernet-adapter fields and wires their dependencies. It then assembles each UIView from
 * UIParamGroup blocks, each holding UIField objects named by parameter-name strings. Set 0 goes
 * into the user view and set 1 into the service view. The passed StatusTab is handed to the
 * superclass, and its state.mode.isInteractive flag picks the colour of every caution label.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIControlBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UICrcoCmdEnumParam;
import ch.bruker.jac.servicegui.status.ui.UICrcoSbsbFirmwareDownloadParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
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
 * Declares no methods or instance fields of its own. What it contributes is the content of the
 * three views assigned in the constructor, so changing what a level shows means editing the
 * matching UIView expression below.
 */
public class RetrofitCuStatusPanel extends StatusPanel {

    /**
     * Explicit serialization version id, so the identity Java uses for serialized instances stays
     * fixed instead of being computed from the class shape. Change it only when older serialized
     * forms must be rejected as incompatible.
     */
    private static final long serialVersionUID = 537223247426859639L;

    /**
     * Public compile-time constant. A static final boolean initialised with a literal is inlined
     * into every class that reads it, so editing this value takes effect in those classes only
     * after they are recompiled.
     */
    public static final boolean CUX_DEVELOPPER_GUI = true;

    /**
     * Receives the owning tab. Besides passing it to the superclass, the constructor reads
     * statusTab.state.mode.isInteractive once per caution label. statusTab, its state and that
     * state's mode must therefore be non-null when the panel is created, or building the views
     * throws NullPointerException.
     */
    public RetrofitCuStatusPanel(StatusTab statusTab) {
        // Java requires this call first. Because the three views are assigned only afterwards, any
        // view reference the superclass constructor sees at this point has not yet been replaced
        // by the ones built below.
        super(statusTab);

        // Short aliases keep the userLevels array compact. Their position in that array, not the
        // enum's declaration order, decides which index each level gets.
        JacPublicDefinitions.UserLevel u = JacPublicDefinitions.UserLevel.USER;
        JacPublicDefinitions.UserLevel s = JacPublicDefinitions.UserLevel.SERVICE;
        JacPublicDefinitions.UserLevel d = JacPublicDefinitions.UserLevel.DEVELOPER;

        // Fixes the index mapping for all per-level arrays: 0 is USER, 1 is SERVICE and 2 is
        // DEVELOPER. Its length, 3, sizes every array declared below. The user view later takes
        // element 0 and the service view element 1, so reordering this initialiser changes which
        // set each view receives, though all sets are built identically.
        JacPublicDefinitions.UserLevel[] userLevels = { u, s, d };
        // One set of second ethernet controls per user level
        UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[userLevels.length];
        // Parallel arrays: entry i of each array belongs to one set. The loop wires dependencies
        // only between fields with the same index, so a control in one set never governs a field
        // of another set.
        UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[userLevels.length];
        UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[userLevels.length];
        UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[userLevels.length];
        UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[userLevels.length];
        UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[userLevels.length];
        UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[userLevels.length];

        // Initialize second Ethernet controls
        for (int i = 0; i < JacPublicDefinitions.UserLevel.values().length; i++) {
            // Each pass creates a fresh set of seven fields, so each view that shows the
            // second-adapter block gets its own objects and its own dependency wiring instead of
            // one instance shared between two layouts. The loop bound is the count of UserLevel
            // constants while the arrays are sized from userLevels, so the enum must not hold more
            // constants than userLevels has entries. This DHCP toggle gets the parameter name,
            // true, the label string "static" and DisplayMode.HIDDEN, and later becomes the top of
            // the set's dependency chain.
            jacSecondIpAddressStaticDhcpParam[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP",
                    true, "static", UIField.DisplayMode.HIDDEN);
            // Static address, subnet mask and gateway are plain string fields built with no width
            // argument. In contrast, JAC_SECOND_IP_ADDRESS in both views is built with the extra
            // argument 15.
            jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
            jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
            jacSecondIpAddressStaticGateway[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");
            // Second toggle, built like the DHCP one but with "enabled" as its label string. It is
            // both a dependent of the DHCP toggle and the controller of the two DNS fields, which
            // makes a two-level chain: DHCP toggle, then DNS toggle, then DNS addresses.
            jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS",
                    true, "enabled", UIField.DisplayMode.HIDDEN);
            // Primary and alternate DNS entries. They sit at the bottom of the chain and are
            // governed directly only by the use-static-DNS toggle, never by the DHCP toggle
            // itself.
            jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
            jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");
            // A new Vector per pass holds the fields the DHCP toggle governs: static address,
            // mask, gateway and the use-static-DNS toggle, in that order. The two DNS address
            // fields are left out on purpose of the chain; they are reached only through that
            // toggle, so their state follows both toggles.
            Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
            controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
            controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);
            controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[i]);
            controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);
            // Hands the list to the DHCP toggle. How the dependents react to its value is decided
            // inside UIControlBooleanParam, using the true, "static" and DisplayMode.HIDDEN
            // arguments given at construction.
            jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);
            // Separate list for the DNS toggle, holding only the primary and alternate DNS fields
            // of the same index.
            Vector<UIField> controlledDnsControls = new Vector<UIField>();
            controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
            controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);
            // Completes the wiring for this index. After the loop all three sets have the same
            // shape and the same chain; they differ only in which view, if any, places them.
            jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);
        }

        // User-level layout of ten groups. Read as (first, second) integer pairs, the groups cover
        // first values 0 to 3 and second values 0 to 2. Sensors at (1,0) is the only group with 2
        // as its fourth integer, and the next group in its row starts at (1,2). Against the
        // service view this one shows CUX_COMMAND instead of CUX_SERVICE_COMMAND, with button
        // display. It lists valves 4 to 15 and 17, switches as UIBooleanParam rather than radio
        // fields, only inputs 1, 2, 3 and 7, and heater powers without their controllers. Its
        // firmware group carries a caution label.
        userView = new UIView(
                new UIParamGroup("CUX State Machine", 0, 0, 1, 1,
                        new UIField[] {
                                new UIEnumParam("CUX_JAC_STATE", null),
                                new UINumericParam("CUX_FIRMWARE_DATE"),
                                new UIEnumParam("CUX_FIRMWARE_VERSION", null),
                                new UINumericParam("CUX_PLATFORM_VERSION"),
                                new UICrcoCmdEnumParam("CUX_FSM_STATE", "CUX_COMMAND", UIEnumParam.DisplayType.BUTTONS),
                                new UINumericParam("CUX_PROGRESS"), new UINumericParam("CUX_IMPROVE_VACUUM_TIME"),
                                new UIEnumParam("CUX_PROBE_TYPE", "CUX_PROBE_TYPE"),
                                new UIBooleanParam("CUX_RESET_INS_HP", "Reset")
                                        .setToolTipText("Resets the NMR coil heater power to 20%. "
                                                + "This will change the NMR coil set point and will take some time "
                                                + "until the system is stable again.")
                        })
                , new UIParamGroup("BSNL", 0, 1, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_BSNL_SYSTEM"),
                                new UIEnumParam("CUX_BSNL_STATUS", "CUX_BSNL_COMMAND",
                                        UIEnumParam.DisplayType.BUTTONS),
                                new UIBooleanParam("CUX_N2_LEVEL_OK")
                        })
                , new UIParamGroup("BNSL supervision: Email configuration", 0, 2, 1, 1,
                        new UIField[] {
                                new UIStringParam("JAC_SYSTEM_NAME", 15),
                                new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
                                new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
                                new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
                                new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
                                new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
                                new UIStringParam("JAC_EMAIL_ADDRESSES"),
                                new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
                                new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD") })
                , new UIParamGroup("Sensors", 1, 0, 1, 2,
                        new UIField[] {
                                new UINumericParam("CUX_INSERT_TEMPERATURE"),
                                new UINumericParam("CUX_STAGE1_TEMPERATURE"),
                                new UINumericParam("CUX_STAGE2_TEMPERATURE"),
                                new UINumericParam("CUX_CRP_VACUUM"),
                                new UINumericParam("CUX_PREAMP_TEMPERATURE"),
                                new UINumericParam("CUX_CCIN_TEMPERATURE"),
                                new UINumericParam("CUX_CCOUT_TEMPERATURE"),
                                new UINumericParam("CUX_WCIN_TEMPERATURE"),
                                new UINumericParam("CUX_WCOUT_TEMPERATURE"),
                                new UINumericParam("CUX_SAMPLE_TEMPERATURE"),
                                new UINumericParam("CUX_BOTTOM_TEMPERATURE"),
                                new UINumericParam("CUX_HESUP_PRESSURE"),
                                new UINumericParam("CUX_HERET_PRESSURE"),
                                new UINumericParam("CUX_CU_VACUUM"),
                                new UINumericParam("CUX_N2_LEVEL"),
                                new UINumericParam("CUX_N2_PRESSURE"),
                                new UINumericParam("CUX_BSNL_TEMPERATURE"),
                                new UINumericParam("CUX_LCOUT_TEMPERATURE"),
                                new UINumericParam("CUX_N2_CURRENT") })
                , new UIParamGroup("Second ethernet adapter IP address configuration", 1, 2, 1, 1,
                        new UIField[] {
                                new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
                                        statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
                                new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                                jacSecondIpAddressStaticDhcpParam[0], jacSecondIpAddressStatic[0],
                                jacSecondIpAddressStaticSubnetMask[0], jacSecondIpAddressStaticGateway[0],
                                jacSecondIpAddressUseStaticDns[0], jacSecondIpAddressStaticDns[0],
                                jacSecondIpAddressStaticAlternateDns[0] })
                , new UIParamGroup("Valves", 2, 0, 1, 1,
                        new UIField[] {
                                new UIRadioBooleanParam("CUX_VALVE_4"),
                                new UIRadioBooleanParam("CUX_VALVE_5"),
                                new UIRadioBooleanParam("CUX_VALVE_6"),
                                new UIRadioBooleanParam("CUX_VALVE_7"),
                                new UIRadioBooleanParam("CUX_VALVE_8"),
                                new UIRadioBooleanParam("CUX_VALVE_9"),
                                new UIRadioBooleanParam("CUX_VALVE_10"),
                                new UIRadioBooleanParam("CUX_VALVE_11"),
                                new UIRadioBooleanParam("CUX_VALVE_12"),
                                new UIRadioBooleanParam("CUX_VALVE_13"),
                                new UIRadioBooleanParam("CUX_VALVE_14"),
                                new UIRadioBooleanParam("CUX_VALVE_15"),
                                new UIRadioBooleanParam("CUX_VALVE_17"), })
                , new UIParamGroup("Heaters", 2, 1, 1, 1,
                        new UIField[] {
                                new UINumericParam("CUX_INSERT_HEATER_POWER"),
                                new UINumericParam("CUX_PREAMP_HEATER_POWER"),
                                new UINumericParam("CUX_BOTTOM_HEATER_POWER"),
                                new UINumericParam("CUX_BSNL_HEATER_POWER"), })
                , new UIParamGroup("Digital Outputs (Switches)", 3, 0, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_SWITCH_2"),
                                new UIBooleanParam("CUX_SWITCH_3"),
                                new UIBooleanParam("CUX_SWITCH_6"),
                                new UIBooleanParam("CUX_SWITCH_7"),
                                new UIBooleanParam("CUX_SWITCH_10"),
                                new UIBooleanParam("CUX_SWITCH_14"), })
                , new UIParamGroup("Digital Inputs", 3, 1, 1, 1,
                        new UIField[] {
                                new UIRadioBooleanParam("CUX_INPUT_1"),
                                new UIRadioBooleanParam("CUX_INPUT_2"),
                                new UIRadioBooleanParam("CUX_INPUT_3"),
                                new UIRadioBooleanParam("CUX_INPUT_7"), })
                , new UIParamGroup("Firmware", 3, 2, 1, 1,
                        new UIField[] {
                                new UILabel("CAUTION: Install CRCO firmware in the warm state ONLY!",
                                        statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
                                new UICrcoSbsbFirmwareDownloadParam("CUX_FIRMWARE_DOWNLOAD"),
                                new UINumericParam("CUX_FIRMWARE_DOWNLOAD_PROG"), })
        );

        // Service-level layout. Under the Col 2, 3 and 4 markers, the second integer of each group
        // equals the marked column; the block under Col 0 also holds groups with second integer 1.
        // Compared with the user view it adds CUX_V5_ACTION, CUX_DUMMY_CRP, valves 1 to 3, more
        // switches and inputs as radio fields, supervision settings, heater controllers, 25 curve
        // and 25 gain entries, and configuration reading. A parameter may appear in two groups,
        // for example CUX_JAC_STATE in both State Machine and Version, and each occurrence is a
        // separate new object. The heater controllers use suffixes that do not follow title order:
        // H5 uses 2, H6 uses 1, H7 uses 3 and H9 uses 5.
        serviceView = new UIView(

                // Col 0
                new UIParamGroup("CUX State Machine", 0, 0, 1, 1,
                        new UIField[] {
                                new UIEnumParam("CUX_JAC_STATE", null),
                                new UINumericParam("CUX_FIRMWARE_DATE"),
                                new UIEnumParam("CUX_FIRMWARE_VERSION", null),
                                new UINumericParam("CUX_PLATFORM_VERSION", false),
                                new UICrcoCmdEnumParam("CUX_FSM_STATE", "CUX_SERVICE_COMMAND"),
                                new UINumericParam("CUX_PROGRESS"), new UINumericParam("CUX_IMPROVE_VACUUM_TIME"),
                                new UIEnumParam("CUX_PROBE_TYPE", "CUX_PROBE_TYPE"),
                                new UIBooleanParam("CUX_RESET_INS_HP", "Reset")
                                        .setToolTipText("Resets the NMR coil heater power to 20%."
                                                + " This will change the NMR coil set point and will take some"
                                                + " time until the system is stable again."),
                                new UINumericParam("CUX_V5_ACTION")
                        })
                , new UIParamGroup("BSNL", 0, 1, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_BSNL_SYSTEM"),
                                new UIEnumParam("CUX_BSNL_STATUS", "CUX_BSNL_COMMAND",
                                        UIEnumParam.DisplayType.BUTTONS),
                                new UIBooleanParam("CUX_DUMMY_CRP"),
                                new UIBooleanParam("CUX_N2_LEVEL_OK")
                        })
                , new UIParamGroup("Sensors", 1, 0, 1, 2,
                        new UIField[] {
                                new UINumericParam("CUX_INSERT_TEMPERATURE"),
                                new UINumericParam("CUX_STAGE1_TEMPERATURE"),
                                new UINumericParam("CUX_STAGE2_TEMPERATURE"),
                                new UINumericParam("CUX_CRP_VACUUM"),
                                new UINumericParam("CUX_PREAMP_TEMPERATURE"),
                                new UINumericParam("CUX_CCIN_TEMPERATURE"),
                                new UINumericParam("CUX_CCOUT_TEMPERATURE"),
                                new UINumericParam("CUX_WCIN_TEMPERATURE"),
                                new UINumericParam("CUX_WCOUT_TEMPERATURE"),
                                new UINumericParam("CUX_SAMPLE_TEMPERATURE"),
                                new UINumericParam("CUX_BOTTOM_TEMPERATURE"),
                                new UINumericParam("CUX_HESUP_PRESSURE"),
                                new UINumericParam("CUX_HERET_PRESSURE"),
                                new UINumericParam("CUX_CU_VACUUM"),
                                new UINumericParam("CUX_N2_LEVEL"),
                                new UINumericParam("CUX_N2_PRESSURE"),
                                new UINumericParam("CUX_BSNL_TEMPERATURE"),
                                new UINumericParam("CUX_LCOUT_TEMPERATURE"),
                                new UINumericParam("CUX_N2_CURRENT") })

                , new UIParamGroup("Valves", 2, 0, 1, 2,
                        new UIField[] {
                                new UIRadioBooleanParam("CUX_VALVE_1"),
                                new UIRadioBooleanParam("CUX_VALVE_2"),
                                new UIRadioBooleanParam("CUX_VALVE_3"),
                                new UIRadioBooleanParam("CUX_VALVE_4"),
                                new UIRadioBooleanParam("CUX_VALVE_5"),
                                new UIRadioBooleanParam("CUX_VALVE_6"),
                                new UIRadioBooleanParam("CUX_VALVE_7"),
                                new UIRadioBooleanParam("CUX_VALVE_8"),
                                new UIRadioBooleanParam("CUX_VALVE_9"),
                                new UIRadioBooleanParam("CUX_VALVE_10"),
                                new UIRadioBooleanParam("CUX_VALVE_11"),
                                new UIRadioBooleanParam("CUX_VALVE_12"),
                                new UIRadioBooleanParam("CUX_VALVE_13"),
                                new UIRadioBooleanParam("CUX_VALVE_14"),
                                new UIRadioBooleanParam("CUX_VALVE_15"),
                                new UIRadioBooleanParam("CUX_VALVE_17"), })

                , new UIParamGroup("Switches", 3, 0, 1, 2,
                        new UIField[] {
                                new UIRadioBooleanParam("CUX_SWITCH_1"),
                                new UIRadioBooleanParam("CUX_SWITCH_2"),
                                new UIRadioBooleanParam("CUX_SWITCH_3"),
                                new UIRadioBooleanParam("CUX_SWITCH_4"),
                                new UIRadioBooleanParam("CUX_SWITCH_5"),
                                new UIRadioBooleanParam("CUX_SWITCH_6"),
                                new UIRadioBooleanParam("CUX_SWITCH_7"),
                                new UIRadioBooleanParam("CUX_SWITCH_8"),
                                new UIRadioBooleanParam("CUX_SWITCH_9"),
                                new UIRadioBooleanParam("CUX_SWITCH_10"),
                                new UIRadioBooleanParam("CUX_SWITCH_13"),
                                new UIRadioBooleanParam("CUX_SWITCH_14"),
                                new UIRadioBooleanParam("CUX_SWITCH_15"),
                                new UIRadioBooleanParam("CUX_SWITCH_16"),
                                new UIRadioBooleanParam("CUX_SWITCH_17") })

                , new UIParamGroup("Inputs", 4, 0, 1, 2,
                        new UIField[] {
                                new UIRadioBooleanParam("CUX_INPUT_1"),
                                new UIRadioBooleanParam("CUX_INPUT_2"),
                                new UIRadioBooleanParam("CUX_INPUT_3"),
                                new UIRadioBooleanParam("CUX_INPUT_4"),
                                new UIRadioBooleanParam("CUX_INPUT_5"),
                                new UIRadioBooleanParam("CUX_INPUT_6"),
                                new UIRadioBooleanParam("CUX_INPUT_7"),
                                new UIRadioBooleanParam("CUX_INPUT_8"),
                                new UIRadioBooleanParam("CUX_INPUT_9"),
                                new UIRadioBooleanParam("CUX_INPUT_10"),
                                new UIRadioBooleanParam("CUX_INPUT_13"),
                                new UIRadioBooleanParam("CUX_INPUT_14"),
                                new UIRadioBooleanParam("CUX_INPUT_15"),
                                new UIRadioBooleanParam("CUX_INPUT_16") })

                , new UIParamGroup("BNSL supervision: Email configuration", 5, 0, 1, 1,
                        new UIField[] {
                                new UIStringParam("JAC_SYSTEM_NAME", 15),
                                new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
                                new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
                                new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
                                new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
                                new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
                                new UIStringParam("JAC_EMAIL_ADDRESSES"),
                                new UIEnumParam("JAC_EMAIL_AUTHENTICATION", "JAC_EMAIL_AUTHENTICATION"),
                                new UIEnumParam("JAC_EMAIL_TEST_RESULT", "JAC_EMAIL_TEST_CMD") })
                , new UIParamGroup("BNSL supervision: Settings", 5, 1, 1, 1, new UIField[] {
                        new UIBooleanParam("CUX_BSNL_SUPERVISION_ENABLED"),
                        new UINumericParam("CUX_CRCO_CONNECTION_MISSING_TIMEOUT"),
                        new UINumericParam("CUX_N2_LEVEL_SENSOR_MISSING_TIMEOUT"),
                        new UINumericParam("CUX_N2_LEVEL_LIMIT_MIN_TIMEOUT"), new UIStringParam("CUX_BSNL_ERROR_TEXT") })

                , new UIParamGroup("Second ethernet adapter IP address configuration", 6, 0, 1, 1,
                        new UIField[] {
                                new UILabel("CAUTION: Improper settings may cause serious trouble in your network!",
                                        statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
                                new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                                jacSecondIpAddressStaticDhcpParam[1], jacSecondIpAddressStatic[1],
                                jacSecondIpAddressStaticSubnetMask[1], jacSecondIpAddressStaticGateway[1],
                                jacSecondIpAddressUseStaticDns[1], jacSecondIpAddressStaticDns[1],
                                jacSecondIpAddressStaticAlternateDns[1] })

                // Col 2
                , new UIParamGroup("H5 NMR Coil Heater Controller", 0, 2, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_TECOENA_2"),
                                new UINumericParam("CUX_SETPOINT_2"),
                                new UINumericParam("CUX_PVAL_2"),
                                new UINumericParam("CUX_IVAL_2"),
                                new UINumericParam("CUX_TECOADC_2"),
                                new UINumericParam("CUX_INSERT_HEATER_POWER"),
                                new UINumericParam("CUX_SETHEATERVOLT_2"), })
                , new UIParamGroup("H6 Preamp Heater Controller", 1, 2, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_TECOENA_1"),
                                new UINumericParam("CUX_SETPOINT_1"),
                                new UINumericParam("CUX_PVAL_1"),
                                new UINumericParam("CUX_IVAL_1"),
                                new UINumericParam("CUX_TECOADC_1"),
                                new UINumericParam("CUX_PREAMP_HEATER_POWER"),
                                new UINumericParam("CUX_SETHEATERVOLT_1"), })
                , new UIParamGroup("H7 Bottom Heater Controller", 2, 2, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_TECOENA_3"),
                                new UINumericParam("CUX_SETPOINT_3"),
                                new UINumericParam("CUX_PVAL_3"),
                                new UINumericParam("CUX_IVAL_3"),
                                new UINumericParam("CUX_TECOADC_3"),
                                new UINumericParam("CUX_BOTTOM_HEATER_POWER"),
                                new UINumericParam("CUX_SETHEATERVOLT_3"), })

                , new UIParamGroup("H9 BSNL Heater Controller", 3, 2, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_TECOENA_5"),
                                new UINumericParam("CUX_SETPOINT_5"),
                                new UINumericParam("CUX_PVAL_5"),
                                new UINumericParam("CUX_IVAL_5"),
                                new UINumericParam("CUX_TECOADC_5"),
                                new UINumericParam("CUX_BSNL_HEATER_POWER"),
                                new UINumericParam("CUX_SETHEATERVOLT_5"), })

                , new UIParamGroup("Firmware", 4, 2, 1, 1,
                        new UIField[] {
                                new UICrcoSbsbFirmwareDownloadParam("CUX_FIRMWARE_DOWNLOAD"),
                                new UINumericParam("CUX_FIRMWARE_DOWNLOAD_PROG"), })

                // Col 3
                , new UIParamGroup("Configuration", 0, 3, 1, 1,
                        new UIField[] {
                                new UIBooleanParam("CUX_READ_CONFIG", true, "read"),
                                new UILabel("CAUTION: Settings below are automatically stored!",
                                        statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK), })

                , new UIParamGroup("Version", 1, 3, 1, 1,
                        new UIField[] {
                                new UIEnumParam("CUX_JAC_STATE", null),
                                new UIEnumParam("CUX_FIRMWARE_VERSION", null),

                        })

                // Adc Curve
                // Col 4
                ,
                new UIParamGroup("Adc Curve", 0, 4, 1, 1,
                        new UIField[] {
                                new UIEnumParam("CUX_SENSOR_CURVE_1", "CUX_SENSOR_CURVE_1"),
                                new UIEnumParam("CUX_SENSOR_CURVE_2", "CUX_SENSOR_CURVE_2"),
                                new UIEnumParam("CUX_SENSOR_CURVE_3", "CUX_SENSOR_CURVE_3"),
                                new UIEnumParam("CUX_SENSOR_CURVE_4", "CUX_SENSOR_CURVE_4"),
                                new UIEnumParam("CUX_SENSOR_CURVE_5", "CUX_SENSOR_CURVE_5"),
                                new UIEnumParam("CUX_SENSOR_CURVE_6", "CUX_SENSOR_CURVE_6"),
                                new UIEnumParam("CUX_SENSOR_CURVE_7", "CUX_SENSOR_CURVE_7"),
                                new UIEnumParam("CUX_SENSOR_CURVE_8", "CUX_SENSOR_CURVE_8"),
                                new UIEnumParam("CUX_SENSOR_CURVE_9", "CUX_SENSOR_CURVE_9"),
                                new UIEnumParam("CUX_SENSOR_CURVE_10", "CUX_SENSOR_CURVE_10"),
                                new UIEnumParam("CUX_SENSOR_CURVE_11", "CUX_SENSOR_CURVE_11"),
                                new UIEnumParam("CUX_SENSOR_CURVE_12", "CUX_SENSOR_CURVE_12"),
                                new UIEnumParam("CUX_SENSOR_CURVE_13", "CUX_SENSOR_CURVE_13"),
                                new UIEnumParam("CUX_SENSOR_CURVE_14", "CUX_SENSOR_CURVE_14"),
                                new UIEnumParam("CUX_SENSOR_CURVE_15", "CUX_SENSOR_CURVE_15"),
                                new UIEnumParam("CUX_SENSOR_CURVE_16", "CUX_SENSOR_CURVE_16"),
                                new UIEnumParam("CUX_SENSOR_CURVE_17", "CUX_SENSOR_CURVE_17"),
                                new UIEnumParam("CUX_SENSOR_CURVE_18", "CUX_SENSOR_CURVE_18"),
                                new UIEnumParam("CUX_SENSOR_CURVE_19", "CUX_SENSOR_CURVE_19"),
                                new UIEnumParam("CUX_SENSOR_CURVE_20", "CUX_SENSOR_CURVE_20"),
                                new UIEnumParam("CUX_SENSOR_CURVE_21", "CUX_SENSOR_CURVE_21"),
                                new UIEnumParam("CUX_SENSOR_CURVE_22", "CUX_SENSOR_CURVE_22"),
                                new UIEnumParam("CUX_SENSOR_CURVE_23", "CUX_SENSOR_CURVE_23"),
                                new UIEnumParam("CUX_SENSOR_CURVE_24", "CUX_SENSOR_CURVE_24"),
                                new UIEnumParam("CUX_SENSOR_CURVE_25", "CUX_SENSOR_CURVE_25"), })

                , new UIParamGroup("Adc Gain", 1, 4, 1, 1,
                        new UIField[] {
                                new UINumericParam("CUX_SENSOR_GAIN_1"),
                                new UINumericParam("CUX_SENSOR_GAIN_2"),
                                new UINumericParam("CUX_SENSOR_GAIN_3"),
                                new UINumericParam("CUX_SENSOR_GAIN_4"),
                                new UINumericParam("CUX_SENSOR_GAIN_5"),
                                new UINumericParam("CUX_SENSOR_GAIN_6"),
                                new UINumericParam("CUX_SENSOR_GAIN_7"),
                                new UINumericParam("CUX_SENSOR_GAIN_8"),
                                new UINumericParam("CUX_SENSOR_GAIN_9"),
                                new UINumericParam("CUX_SENSOR_GAIN_10"),
                                new UINumericParam("CUX_SENSOR_GAIN_11"),
                                new UINumericParam("CUX_SENSOR_GAIN_12"),
                                new UINumericParam("CUX_SENSOR_GAIN_13"),
                                new UINumericParam("CUX_SENSOR_GAIN_14"),
                                new UINumericParam("CUX_SENSOR_GAIN_15"),
                                new UINumericParam("CUX_SENSOR_GAIN_16"),
                                new UINumericParam("CUX_SENSOR_GAIN_17"),
                                new UINumericParam("CUX_SENSOR_GAIN_18"),
                                new UINumericParam("CUX_SENSOR_GAIN_19"),
                                new UINumericParam("CUX_SENSOR_GAIN_20"),
                                new UINumericParam("CUX_SENSOR_GAIN_21"),
                                new UINumericParam("CUX_SENSOR_GAIN_22"),
                                new UINumericParam("CUX_SENSOR_GAIN_23"),
                                new UINumericParam("CUX_SENSOR_GAIN_24"),
                                new UINumericParam("CUX_SENSOR_GAIN_25"), })

                , new UIParamGroup("General Config", 2, 4, 1, 1,
                        new UIField[] {
                                // EmhcuMeasurements
                                new UINumericParam("CUX_PLATFORM_VERSION"),

                                // Central Unit Config

                                new UIBooleanParam("CUX_DEFINE_BSNL_SYSTEM"),

                                // FSM Config
                                new UINumericParam("CUX_COOLDOWN_TIMEOUT"),
                                new UINumericParam("CUX_COMPR_FILL_PRESS"),
                                new UINumericParam("CUX_PREAMP_SETPOINT"),
                                new UINumericParam("CUX_MIN_INSERT_TEMP"),
                                new UINumericParam("CUX_MAX_INSERT_TEMP_DEFAULT"),
                                new UINumericParam("CUX_MAX_AIR_ERROR_TIME"),
                                new UIBooleanParam("CUX_COOL_AFTER_BREAKDOWN"),
                                new UIBooleanParam("CUX_VAC_PUMPS_ALWAY_R"),
                                new UIBooleanParam("CUX_PROBE_VAC_CHECK"),
                                new UINumericParam("CUX_VC_MAX_INC_RATE"),
                                new UINumericParam("CUX_VC_INC_TIMEOUT"),
                                new UINumericParam("CUX_VC_DEC_TEST_TIME"),
                                new UINumericParam("CUX_VC_MAX_DEC_RATE"),
                                new UIBooleanParam("CUX_SENSOR_SUBST"),
                                new UIEnumParam("CUX_FLOW_ADJUSTMENT", "CUX_FLOW_ADJUSTMENT"),
                                new UIBooleanParam("CUX_MANUAL_INSERT_SP_ENA"),
                                new UIEnumParam("CUX_MANUAL_INSERT_SP_ADC", "CUX_MANUAL_INSERT_SP_ADC"),
                                new UIBooleanParam("CUX_MANUAL_INSERT_SENS_ERR_ENA"),
                                new UIBooleanParam("CUX_MANUAL_INSERT_RED_MARGIN"),
                                new UINumericParam("CUX_CRIT_LN2"),
                                new UIBooleanParam("CUX_CALIB_CRIT_LN2", "calibrate"),
                                new UINumericParam("CUX_PN2_CHECK_TIMEOUT"), })

                , new UIParamGroup("Sample Safety Config", 3, 4, 1, 1,
                        new UIField[] {
                                // CRCO SaftyConfig
                                new UINumericParam("CUX_MIN_SAMPLE_T"),
                                new UINumericParam("CUX_MAX_SAMPLE_T"),
                                new UINumericParam("CUX_MIN_LT_SAMPLE_T"),
                                new UINumericParam("CUX_MAX_ET_SAMPLE_T"),
                                new UINumericParam("CUX_MIN_XT_SAMPLE_T"),
                                new UINumericParam("CUX_MAX_XT_SAMPLE_T"), })

                , new UIParamGroup("CC Feature Config", 4, 4, 1, 1,
                        new UIField[] {
                                // EmhcuConfig, Cryo Control
                                new UIEnumParam("CUX_CC_STATE", "CUX_CC_STATE"),
                                new UINumericParam("CUX_CC_TIME_CONST"),
                                new UINumericParam("CUX_CC_MIX_FACTOR"),
                                new UINumericParam("CUX_CC_DELAY"),
                                new UINumericParam("CUX_CC_FACTOR_P"),
                                new UINumericParam("CUX_CC_FACTOR_I"), })

        );

        // Developer-level layout: one Logging group at (0,0) with two enum fields. In each field
        // the first and second name arguments are the same string. This view places none of the
        // second-adapter sets built above, so set 2 appears in no layout shown here.
        developerView = new UIView(

                new UIParamGroup("Logging", 0, 0, 1, 1, // Col 0
                        new UIField[] {
                                new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING",
                                        "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
                                new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING",
                                        "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING"), })

        );

    }

}
