/*
 * Builds the three parameter layouts of the MMS BMPC3 status panel in its constructor and stores
 * them in the userView, serviceView and developerView fields inherited from StatusPanel. Each
 * layout is a UIView of titled UIParamGroup sections, and each section lists UIField objects named
 * by parameter keys such as CMU_VACUUM. The second ethernet adapter settings appear in all three
 * layouts, so their controls are created first in a loop, one copy per layout, and linked into a
 * two-level chain of controlling toggles and dependent fields. Only then are the three views
 * assembled, each taking its own copy by index.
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
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

import java.awt.Color;
import java.util.Vector;

/**
 * Dedicated status GUI for the MMS BMPC3.
 */
public class MmsBmpc3StatusPanel extends StatusPanel {

    private static final long serialVersionUID = 537223247888859639L;

    /**
     * All work of this class happens here, once per panel. The caution labels in all three views
     * read statusTab.state.mode.isInteractive, so statusTab and its state must be non-null when
     * the panel is constructed. An interactive mode gives the label a red colour, any other mode
     * black, and that choice is made once, while the views are built.
     */
    public MmsBmpc3StatusPanel(final StatusTab statusTab) {
        // The superclass constructor receives the tab before any view is built; the three view
        // fields are assigned only afterwards, further down in this constructor.
        super(statusTab);
        
        // <editor-fold defaultstate="collapsed" desc=">> Second IP Address special fields">
        final JacPublicDefinitions.UserLevel u = JacPublicDefinitions.UserLevel.USER;
        final JacPublicDefinitions.UserLevel s = JacPublicDefinitions.UserLevel.SERVICE;
        final JacPublicDefinitions.UserLevel d = JacPublicDefinitions.UserLevel.DEVELOPER;
        JacPublicDefinitions.UserLevel[] userLevels = new JacPublicDefinitions.UserLevel[]{u,s,d};
        
        // Six parallel arrays of length three, one slot per view: index 0 goes into the user view,
        // index 1 into the service view and index 2 into the developer view. The loop below runs
        // UserLevel.values().length times, so the number of UserLevel constants and the fixed
        // length of three must agree for every slot to be filled and for no index to fall outside
        // the arrays.
        UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[3];
        UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[3];
        UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[3];
        // The static-DNS toggle plays two roles: it is listed as a dependent of the DHCP toggle
        // and also owns dependents of its own, the two DNS server fields.
        UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[3];
        // Primary DNS server field; it and the alternate field on the next line are dependents of
        // the static-DNS toggle rather than of the DHCP toggle.
        UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[3];
        UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[3];
        
        // Create one set of objects per user level. Otherwise a set of ui elements can only be assigned to one group.
        for (int i = 0; i < JacPublicDefinitions.UserLevel.values().length; i++) {
            // Per the trailing note, true for this parameter means DHCP and false means static
            // addressing. The fields it is given as dependents below are the ones tied to static
            // addressing: address, subnet mask and the static-DNS toggle.
            jacSecondIpAddressStaticDhcpParam[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static",UIField.DisplayMode.HIDDEN); // true
                                                                                                    // =
                                                                                                    // dhcp,
                                                                                                    // false
                                                                                                    // =
                                                                                                    // static
            jacSecondIpAddressStatic[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");
            // Subnet mask for the static address; it sits in the same dependents list as the
            // address itself.
            jacSecondIpAddressStaticSubnetMask[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");
            // Built the same way as the DHCP toggle, with DisplayMode.HIDDEN and the label text
            // "enabled"; its own dependents are the primary and alternate DNS server fields.
            jacSecondIpAddressUseStaticDns[i] = new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled", UIField.DisplayMode.HIDDEN); // true
                                                                                                      // =
                                                                                                      // static
                                                                                                      // dns,
                                                                                                      // false
                                                                                                      // =
                                                                                                      // dynamic
                                                                                                      // dns
                                                                                                      // by
                                                                                                      // DHCP
            jacSecondIpAddressStaticDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");
            // The alternate DNS field is the second and last member of the static-DNS toggle's
            // dependents list.
            jacSecondIpAddressStaticAlternateDns[i] = new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");

            // Dependents of the DHCP toggle. The DNS server fields are absent from this list; they
            // are registered on the static-DNS toggle further down, so the DHCP toggle relates to
            // them only through the DNS toggle that it does list.
            Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
            controlledDhcpStaticControls.add(jacSecondIpAddressStatic[i]);
            controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[i]);                
            controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[i]);                
            // Every element registered here carries the same index i as the toggle, so a toggle in
            // one view never lists a field placed in another view's group, which keeps the
            // one-field-one-group rule stated above.
            jacSecondIpAddressStaticDhcpParam[i].setDependentUIFields(controlledDhcpStaticControls);

            // A new Vector is made on each pass, so the three static-DNS toggles never share one
            // dependents list.
            Vector<UIField> controlledDnsControls = new Vector<UIField>();                
            controlledDnsControls.add(jacSecondIpAddressStaticDns[i]);
            controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[i]);                
            // After this call the chain for one view is complete: DHCP toggle, then address, mask
            // and DNS toggle, then primary and alternate DNS. The toggles and fields must already
            // exist before these lists are filled, which is why they are created earlier in the
            // same pass. Adding a new second-adapter field means creating its array, filling it
            // here, registering it on the right toggle and placing each copy in its own view.
            jacSecondIpAddressUseStaticDns[i].setDependentUIFields(controlledDnsControls);
        }
        // </editor-fold>

        userView = new UIView(
            new UIParamGroup("System", 0,0,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_CF_SYSTEM_STATE",null),
                    new UIStringParam("CMU_CF_SYSTEM_ERROR_TEXT", 30),
                    new UINumericParam("JAC_FIRMWARE_DATE")
                }
            ),
            new UIParamGroup("Buzzer", 1,0,1,1,
                new UIField[]{
                    new UIBooleanParam("CMU_BUZZER_ON")
                }
            ),
            new UIParamGroup("Compressor", 0,1,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_FLOW"),
                    new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_TEMP"),
                    new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")
                }
            ),
            new UIParamGroup("Vacuum", 1,1,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_VACUUM_STATE",null),
                    new UINumericParam("CMU_VACUUM")
                }
            ),
            new UIParamGroup("Email configuration", 2,0,1,2, new UIField[]{
                    new UIStringParam("JAC_SYSTEM_NAME",false,15),
                    new UIStringParam("JAC_EMAIL_SENDER_ADDRESS", false),
                    new UIStringParam("JAC_EMAIL_OUTGOING_SERVER", false),
                    new UINumericParam("JAC_EMAIL_PORT_NUMBER", false),
                    new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME", false),
                    new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD", false),
                    new UIStringParam("JAC_EMAIL_ADDRESSES", false),
                    new UIEnumParam("JAC_EMAIL_AUTHENTICATION",null),
                    new UIBooleanParam("MMS_EMAIL_TEST_CONN","Test")
                    }
            ),
            new UIParamGroup("Second ethernet adapter IP address configuration", 3,0,1,2, new UIField[]{
                    new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive?Color.RED:Color.BLACK),
                    new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                    jacSecondIpAddressStaticDhcpParam[0],
                    jacSecondIpAddressStatic[0],
                    jacSecondIpAddressStaticSubnetMask[0],
                    jacSecondIpAddressUseStaticDns[0],
                    jacSecondIpAddressStaticDns[0],
                    jacSecondIpAddressStaticAlternateDns[0]}
            )            
        );
        // Service layout. Compared with the user view, System passes no integer to the error text
        // field where the user view passes 30, the Buzzer and Vacuum groups give way to an Inputs
        // group with IO-board availability, raw vacuum and button state, and the compressor
        // appears twice: the CMU_ parameters in Compressor and the parameters suffixed _1 in
        // CompressorX, whose last three fields follow a label. Limits and Timeouts add the
        // configured thresholds and their time limits, and the second-adapter group takes slot 1
        // of the arrays.
        serviceView = new UIView(
            new UIParamGroup("System", 0,0,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_CF_SYSTEM_STATE",null),
                    new UIStringParam("CMU_CF_SYSTEM_ERROR_TEXT"),
                    new UINumericParam("JAC_FIRMWARE_DATE")
                }
            ),
            new UIParamGroup("Inputs", 1,0,1,1,
                new UIField[]{
                    new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
                    new UIEnumParam("CMU_VACUUM_STATE",null),
                    new UINumericParam("CMU_VACUUM"),
                    new UINumericParam("CMU_VACUUM_RAW"),
                    new UIBooleanParam("CMU_BUTTON_PUSHED"),
                    new UIBooleanParam("CMU_BUZZER_ON")
                }
            ),
            new UIParamGroup("Email configuration", 2,0,1,1, 
                new UIField[]{
                    new UIStringParam("JAC_SYSTEM_NAME",false,15),
                    new UIStringParam("JAC_EMAIL_SENDER_ADDRESS",false),
                    new UIStringParam("JAC_EMAIL_OUTGOING_SERVER",false),
                    new UINumericParam("JAC_EMAIL_PORT_NUMBER",false),
                    new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME",false),
                    new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD",false),
                    new UIStringParam("JAC_EMAIL_ADDRESSES",false),
                    new UIEnumParam("JAC_EMAIL_AUTHENTICATION",null),
                    new UIBooleanParam("MMS_EMAIL_TEST_CONN","Test")
                }
            ),
            new UIParamGroup("Compressor", 0,1,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_CF_COMPRESSOR_TYPE","CMU_CF_COMPRESSOR_TYPE",true),
                    new UIBooleanParam("CMU_CCA_AVAILABLE"),
                    new UIBooleanParam("CMU_COMPRESSOR_COMMAND"),
                    new UIBooleanParam("CMU_COMPRESSOR_STATE"),
                    new UIBooleanParam("CMU_COMPRESSOR_WATER_ERROR_LED"),
                    new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_FLOW"),
                    new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_TEMP"),
                    new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")
                }
            ),
            new UIParamGroup("CompressorX", 0,1,1,1,
                new UIField[]{
                    new UIEnumParam("MMS_COMPRESSOR_TYPE_1","MMS_COMPRESSOR_TYPE_1",true),
                    new UIBooleanParam("MMS_CCA2_AVAILABLE_1"),
                    new UIBooleanParam("MMS_COMPRESSOR_COMMAND_1"),
                    new UIBooleanParam("MMS_COMPRESSOR_STATE_1"),
                    new UIBooleanParam("MMS_COMPRESSOR_WATER_ERROR_LED_1"),
                    new UINumericParam("MMS_COMPRESSOR_FLOW_1"),
                    new UINumericParam("MMS_COMPRESSOR_TEMP_1"),
                    new UINumericParam("MMS_COMPRESSOR_ROOM_TEMP_1"),
                    new UINumericParam("MMS_COMPRESSOR_ADA_VOLT_1"),
                    new UIEnumParam("COMPRESSOR_ONOFF_TYPE_1",null),
                    new UIEnumParam("COMPRESSOR_SERIAL_COM_TYPE_1","COMPRESSOR_SERIAL_COM_TYPE_1"),
                    new UIEnumParam("COMPRESSOR_BAUDRATE_1","COMPRESSOR_BAUDRATE_1"),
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
                    new UIEnumParam("COMPRESSOR_STATE_DIG_1",null),
                    new UIBooleanParam("COMPRESSOR_SOLENOID_ON_STATE_DIG_1")
                }
            ),
            new UIParamGroup("Limits", 1,1,1,1,
                new UIField[]{
                    new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX"),
                    new UINumericParam("CMU_CF_COMPRESSOR_FLOW_LIMIT_MIN"),
                    new UINumericParam("CMU_CF_COMPRESSOR_TEMP_LIMIT_MAX"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_FLOW_1"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_TEMP_1"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_FLOW_2"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_TEMP_2")
                }
            ),
            new UIParamGroup("Timeouts", 2,1,1,1,
                new UIField[]{
                    new UINumericParam("CMU_CF_CMU_CONNECTION_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_VACUUM_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX_TIMEOUT"),
                    new UINumericParam("CMU_CF_CCA_CONNECTION_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_OFF_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_FLOW_LIMIT_MIN_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_TEMP_LIMIT_MAX_TIMEOUT"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
                    new UINumericParam("CMU_CF_MICS_CONNECTION_MISSING_TIMEOUT")
                }
            ),
            new UIParamGroup("Second ethernet adapter IP address configuration", 3, 0, 1, 1, new UIField[]{
                new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive?Color.RED:Color.BLACK),
                new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                jacSecondIpAddressStaticDhcpParam[1],
                jacSecondIpAddressStatic[1],
                jacSecondIpAddressStaticSubnetMask[1],
                jacSecondIpAddressUseStaticDns[1],
                jacSecondIpAddressStaticDns[1],
                jacSecondIpAddressStaticAlternateDns[1]
            }
            )            
        );
        // Developer layout. It follows the service view with these differences: the IO Board group
        // adds CMU_BUZZER_ENABLE; the email fields are built without the false argument that the
        // user and service views pass, and the authentication enum gets its own name as second
        // argument instead of null; a Settings group adds the external sensor type and the two
        // CORBA path logging enums; and there is no CompressorX group. The second-adapter group
        // takes slot 2, the last copy made by the loop.
        developerView = new UIView(
            new UIParamGroup("System", 0,0,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_CF_SYSTEM_STATE",null),
                    new UIStringParam("CMU_CF_SYSTEM_ERROR_TEXT"),
                    new UINumericParam("JAC_FIRMWARE_DATE")
                }
            ),
            new UIParamGroup("IO Board", 1,0,1,1,
                new UIField[]{
                    new UIBooleanParam("CMU_IO_BOARD_AVAILABLE"),
                    new UIEnumParam("CMU_VACUUM_STATE",null),
                    new UINumericParam("CMU_VACUUM"),
                    new UINumericParam("CMU_VACUUM_RAW"),
                    new UIBooleanParam("CMU_BUTTON_PUSHED"),
                    new UIBooleanParam("CMU_BUZZER_ON"),
                    new UIBooleanParam("CMU_BUZZER_ENABLE")
                }
            ),
            new UIParamGroup("Email configuration", 2,0,1,1, 
                new UIField[]{
                    new UIStringParam("JAC_SYSTEM_NAME",15),
                    new UIStringParam("JAC_EMAIL_SENDER_ADDRESS"),
                    new UIStringParam("JAC_EMAIL_OUTGOING_SERVER"),
                    new UINumericParam("JAC_EMAIL_PORT_NUMBER"),
                    new UIStringParam("JAC_EMAIL_ACCOUNT_USER_NAME"),
                    new UIPasswordParam("JAC_EMAIL_ACCOUNT_USER_PASSWORD"),
                    new UIStringParam("JAC_EMAIL_ADDRESSES"),
                    new UIEnumParam("JAC_EMAIL_AUTHENTICATION","JAC_EMAIL_AUTHENTICATION"),
                    new UIBooleanParam("MMS_EMAIL_TEST_CONN","Test")
                }
            ),
            new UIParamGroup("Settings", 3,1,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_EXTERNAL_SENSOR_TYPE","CMU_EXTERNAL_SENSOR_TYPE"),
                    new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING","JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
                    new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING","JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING")
                }
            ),
            new UIParamGroup("Compressor", 0,1,1,1,
                new UIField[]{
                    new UIEnumParam("CMU_CF_COMPRESSOR_TYPE","CMU_CF_COMPRESSOR_TYPE",true),
                    new UIBooleanParam("CMU_CCA_AVAILABLE"),
                    new UIBooleanParam("CMU_COMPRESSOR_COMMAND"),
                    new UIBooleanParam("CMU_COMPRESSOR_STATE"),
                    new UIBooleanParam("CMU_COMPRESSOR_WATER_ERROR_LED"),
                    new UIEnumParam("CMU_COMPRESSOR_FLOW_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_FLOW"),
                    new UIEnumParam("CMU_COMPRESSOR_TEMP_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_TEMP"),
                    new UIEnumParam("CMU_COMPRESSOR_ROOM_TEMP_STATE",null),
                    new UINumericParam("CMU_COMPRESSOR_ROOM_TEMP")
                }
            ),
            new UIParamGroup("Limits", 1,1,1,1,
                new UIField[]{
                    new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX"),
                    new UINumericParam("CMU_CF_COMPRESSOR_FLOW_LIMIT_MIN"),
                    new UINumericParam("CMU_CF_COMPRESSOR_TEMP_LIMIT_MAX"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_FLOW_1"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_TEMP_1"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_FLOW_2"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_TEMP_2")
                }
            ),
            new UIParamGroup("Timeouts", 2,1,1,1,
                new UIField[]{
                    new UINumericParam("CMU_CF_CMU_CONNECTION_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_VACUUM_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_VACUUM_LIMIT_MAX_TIMEOUT"),
                    new UINumericParam("CMU_CF_CCA_CONNECTION_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_OFF_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_FLOW_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_FLOW_LIMIT_MIN_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_TEMP_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_TEMP_LIMIT_MAX_TIMEOUT"),
                    new UINumericParam("CMU_COMPRESSOR_WATER_LIMIT_CURVE_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_MISSING_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MIN_TIMEOUT"),
                    new UINumericParam("CMU_CF_COMPRESSOR_ROOM_TEMP_LIMIT_MAX_TIMEOUT"),
                    new UINumericParam("CMU_CF_MICS_CONNECTION_MISSING_TIMEOUT")
                }
            ),
            new UIParamGroup("Second ethernet adapter IP address configuration", 3, 0, 1, 1, new UIField[]{
                new UILabel("CAUTION: Improper settings may cause serious trouble in your network!", statusTab.state.mode.isInteractive?Color.RED:Color.BLACK),
                new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
                jacSecondIpAddressStaticDhcpParam[2],
                jacSecondIpAddressStatic[2],
                jacSecondIpAddressStaticSubnetMask[2],
                jacSecondIpAddressUseStaticDns[2],
                jacSecondIpAddressStaticDns[2],
                jacSecondIpAddressStaticAlternateDns[2]
            }
            )            
        );
    }
}
