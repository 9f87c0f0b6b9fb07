/*
 * Builds three fixed layouts of device parameters for a status panel, one for the user, one for
 * the service and one for the developer level, and assigns them to userView, serviceView and
 * developerView. Each layout is a UIView of titled UIParamGroup boxes. Each box holds an array of
 * UIField objects, most of which name a parameter by a key string. The service view adds Quench,
 * Limits, Error Modes and Settings groups to what the user sees. The developer view adds Timeouts,
 * Modem configuration and Developer groups plus extra sensor inputs. The second-IP-address
 * controls are built first, in a loop, so the DHCP and static-DNS toggles can be linked to the
 * fields they depend on before those fields are placed into the three layouts.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIConfigureMonitoringParam;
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
 * MMS BMU 52 US status panel.
 */
public class MmsBmu52UsStatusPanel extends StatusPanel {
	/**
	 * Serialization version id used by Java serialization for this class; changing it makes
	 * instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 537223247888859639L;

	/**
	 * Creates the other UIFields inline in their groups, so the three views share no field
	 * objects. A key shown in several places, such as MMS_L1_HE_LEVEL, gets a new object each
	 * time, even twice within the user view. Some keys differ by level. The user He Level group
	 * passes MMS_HELEV_CMD_USER as the second UIEnumParam key where the other views pass
	 * MMS_HELEV_MODE. The service Error Modes group passes null as the second key for the QB, QH
	 * and BAT entries other than MMS_QB_R2_MIS_MODE_READ, where the developer view passes a
	 * matching key.
	 */
	public MmsBmu52UsStatusPanel(StatusTab statusTab) {
		// Hands statusTab to StatusPanel first, as Java requires for a superclass call. The same
		// statusTab is read again below, when each WAN adapter group's caution label picks red if
		// statusTab.state.mode.isInteractive is true and black otherwise; that colour is chosen
		// once, when the label is built.
		super(statusTab);

		// individual user level setting
		JacPublicDefinitions.UserLevel[] anyUserLevel = {
				JacPublicDefinitions.UserLevel.USER,
				JacPublicDefinitions.UserLevel.SERVICE,
				JacPublicDefinitions.UserLevel.DEVELOPER
		};

		// Seven parallel arrays hold the WAN adapter address controls, one slot per view: slot 0
		// goes into the user view, slot 1 into the service view and slot 2 into the developer
		// view. Their fixed length of 3 must equal UserLevel.values().length, because the loop
		// below uses that count as its bound. An enum with more constants would index past the end
		// and throw ArrayIndexOutOfBoundsException.
		UIControlBooleanParam[] jacSecondIpAddressStaticDhcpParam = new UIControlBooleanParam[3];
		// Static address field per slot; it is one of the dependents of the DHCP toggle in the
		// same slot.
		UIStringParam[] jacSecondIpAddressStatic = new UIStringParam[3];
		// Subnet mask field per slot, listed as a dependent of that slot's DHCP toggle alongside
		// the static address.
		UIStringParam[] jacSecondIpAddressStaticSubnetMask = new UIStringParam[3];
		// Gateway field per slot, the third static value listed under that slot's DHCP toggle.
		UIStringParam[] jacSecondIpAddressStaticGateway = new UIStringParam[3];
		// Second-level toggle per slot. It is itself a dependent of the DHCP toggle and in turn
		// has the two DNS server fields of its slot as its own dependents.
		UIControlBooleanParam[] jacSecondIpAddressUseStaticDns = new UIControlBooleanParam[3];
		// Primary DNS field per slot; it is listed under the static-DNS toggle only, not directly
		// under the DHCP toggle.
		UIStringParam[] jacSecondIpAddressStaticDns = new UIStringParam[3];
		// Alternate DNS field per slot, paired with the primary DNS field under the static-DNS
		// toggle.
		UIStringParam[] jacSecondIpAddressStaticAlternateDns = new UIStringParam[3];

		// each view gets its own set of second IP address fields, index = user level
		for (int ij = 0; ij < JacPublicDefinitions.UserLevel.values().length; ij++) {
			// DHCP toggle for this slot. The flag true, the text "static" and DisplayMode.HIDDEN
			// are passed as given. The static-DNS toggle below is built the same way except for
			// the text "enabled", so a change to how one toggle treats its dependents should be
			// weighed against the other.
			jacSecondIpAddressStaticDhcpParam[ij] =
					new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_DHCP", true, "static",
							UIField.DisplayMode.HIDDEN);

			// Created inside the loop, so each slot gets a distinct object that can be listed as a
			// dependent and is placed in exactly one view.
			jacSecondIpAddressStatic[ij] =
					new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC");

			// Subnet mask object for this slot, added to the DHCP toggle's dependents below.
			jacSecondIpAddressStaticSubnetMask[ij] =
					new UIStringParam("JAC_SECOND_IP_ADDRESS_SUBNET_MASK_STATIC");

			// Gateway object for this slot, also added to the DHCP toggle's dependents.
			jacSecondIpAddressStaticGateway[ij] =
					new UIStringParam("JAC_SECOND_IP_ADDRESS_GATEWAY_STATIC");

			// Built before the dependency lists so it can both appear in the DHCP toggle's list
			// and receive its own list of the two DNS fields. This gives a chain: the DHCP toggle
			// has this toggle as a dependent, and this toggle has the DNS fields.
			jacSecondIpAddressUseStaticDns[ij] =
					new UIControlBooleanParam("JAC_SECOND_IP_ADDRESS_USE_STATIC_DNS", true, "enabled",
							UIField.DisplayMode.HIDDEN);

			// Primary DNS object for this slot, reached only through the static-DNS toggle's list.
			jacSecondIpAddressStaticDns[ij] =
					new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_DNS");

			// Alternate DNS object for this slot, the second entry in the static-DNS toggle's
			// list.
			jacSecondIpAddressStaticAlternateDns[ij] =
					new UIStringParam("JAC_SECOND_IP_ADDRESS_STATIC_ALTERNATE_DNS");

			// A fresh Vector is made on every pass, so no two toggles share one list and filling
			// it for one slot cannot touch another.
			Vector<UIField> controlledDhcpStaticControls = new Vector<UIField>();
			// The adds follow the same order in which these fields appear after the toggle in the
			// WAN adapter group.
			controlledDhcpStaticControls.add(jacSecondIpAddressStatic[ij]);
			// Mask and gateway join the address, so all three static values of the slot hang off
			// the DHCP toggle.
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticSubnetMask[ij]);
			controlledDhcpStaticControls.add(jacSecondIpAddressStaticGateway[ij]);
			// The static-DNS toggle is itself a dependent here, while the two DNS fields are not;
			// they are reached only through that toggle's own list below.
			controlledDhcpStaticControls.add(jacSecondIpAddressUseStaticDns[ij]);
			// Linking happens only after all seven objects of the slot exist, because the list
			// holds references to them. The JAC_SECOND_IP_ADDRESS field shown in the same group is
			// created inline in each view and is a dependent of neither toggle.
			jacSecondIpAddressStaticDhcpParam[ij].setDependentUIFields(controlledDhcpStaticControls);

			// Second list, for the static-DNS toggle only; it holds just the two DNS server fields
			// of this slot.
			Vector<UIField> controlledDnsControls = new Vector<UIField>();
			// Only this slot's DNS objects are added, so the static-DNS toggle of one view never
			// refers to fields placed in another view.
			controlledDnsControls.add(jacSecondIpAddressStaticDns[ij]);
			controlledDnsControls.add(jacSecondIpAddressStaticAlternateDns[ij]);
			// Completes the slot's two-level chain. Once the loop ends, all three slots are linked
			// before the views below place them into their WAN adapter IP address groups. There
			// the toggles sit after the JAC_SECOND_IP_ADDRESS field, each followed by its
			// dependents.
			jacSecondIpAddressUseStaticDns[ij].setDependentUIFields(controlledDnsControls);
		}

		// USER VIEW
		userView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[]{
						new UINumericParam("JAC_FIRMWARE_DATE"),
						new UIEnumParam("MMS_BMU_MODE", "MMS_BMU_MODE",
								UIEnumParam.DisplayType.DROPDOWN),
						new UIEnumParam("MMS_ALARM_LEVEL", null),
						new UIStringParam("MMS_ERROR_TEXT"),
						new UIBooleanParam("MMS_BO_BUTTON_PUSHED", "Buzzer off"),
						new UIConfigureMonitoringParam("MMS_REMOTE_MON_ENA"),
						new UIStringParam("MMS_RM_LAST_CONTACT", false, 28),
						new UIBooleanParam("MMS_RM_SEND_DATA", "Send data"),
						new UINumericParam("MMS_NEXT_SERVICE_DAYS")
				}),
				new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 2, new UIField[]{
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UINumericParam("MMS_L2_N2_LEVEL"),
						new UINumericParam("MMS_BAT_CHARGE"),
						new UIBooleanParam("MMS_S5_BURST_DISK_BROKEN"),
						new UIBooleanParam("MMS_S6_FIELD_DET"),
						new UIBooleanParam("MMS_MAGNET_CN"),
						new UIBooleanParam("MMS_WARNING_LAMP_CN"),
				}),
				new UIParamGroup("Screening & Remote Alarm", 1, 2, 1, 1, new UIField[]{
						new UIBooleanParam("MMS_SCREENING_ON_CMD"),
						new UIBooleanParam("JAC_ALARM_OUTPUT"),
						new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST")
				}),
				new UIParamGroup("He Level", 1, 3, 1, 1, new UIField[]{
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_CMD_USER")
				}),

				new UIParamGroup("WAN configuration**", 2, 0, 1, 2, new UIField[]{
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
				new UIParamGroup("WAN adapter IP address configuration**", 3, 0, 1, 2, new UIField[]{
						new UILabel("CAUTION: " +
								"Improper settings may cause serious trouble in your network!",
								statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
						jacSecondIpAddressStaticDhcpParam[0],
						jacSecondIpAddressStatic[0],
						jacSecondIpAddressStaticSubnetMask[0],
						jacSecondIpAddressStaticGateway[0],
						jacSecondIpAddressUseStaticDns[0],
						jacSecondIpAddressStaticDns[0],
						jacSecondIpAddressStaticAlternateDns[0],
				}),
				new UIParamGroup("Http Proxy (For Remote Monitoring)", 2, 2, 1, 2, new UIField[]{
						new UIBooleanParam("MMS_PROXY_SERV_ENA"),
						new UIStringParam("MMS_PROXY_SERV_HOST"),
						new UINumericParam("MMS_PROXY_SERV_PORT"),
						new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
						new UIStringParam("MMS_PROXY_USER_NAME"),
						new UIPasswordParam("MMS_PROXY_USER_PASSWORD"),
				})
		);

		// Service VIEW
		serviceView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[]{
						new UINumericParam("JAC_FIRMWARE_DATE"),
						new UIEnumParam("MMS_BMU_MODE", "MMS_BMU_MODE",
								UIEnumParam.DisplayType.DROPDOWN),
						new UIEnumParam("MMS_ALARM_LEVEL", null),
						new UIStringParam("MMS_ERROR_TEXT"),
						new UIBooleanParam("MMS_BO_BUTTON_PUSHED", "Buzzer off"),
						new UIConfigureMonitoringParam("MMS_REMOTE_MON_ENA"),
						new UIStringParam("MMS_RM_LAST_CONTACT", false, 28),
						new UIBooleanParam("MMS_RM_SEND_DATA", "Send data"),
						new UINumericParam("MMS_NEXT_SERVICE_DAYS")
				}),
				new UIParamGroup("He Level", 0, 1, 1, 1, new UIField[]{
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_MODE"),
						new UINumericParam("MMS_HELEV_N_INT"),
						new UINumericParam("MMS_HELEV_S_INT"),
				}),
				new UIParamGroup("Quench", 0, 2, 1, 1, new UIField[]{
						new UIBooleanParam("MMS_QUENCH_HEATER_CN"),
						new UIEnumParam("MMS_QUENCH_MODE", "MMS_QUENCH_MODE")
				}),
				new UIParamGroup("Limits", 0, 3, 1, 1, new UIField[]{
						new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL", false),
						new UINumericParam("MMS_N2_LEVEL_LIMIT_LOW", false),
						new UINumericParam("MMS_BATTERY_LOW_LEVEL", false),
						new UINumericParam("MMS_BATTERY_CRITICAL_LEVEL", false),
						new UINumericParam("MMS_NEXT_SERVICE_WARN_TIME", false),
				}),
				new UIParamGroup("Error Modes", 1, 3, 1, 2, new UIField[]{
						new UIEnumParam("MMS_IO_CONNECTION_MISSING_MODE_READ", "MMS_IO_CONNECTION_MISSING_MODE"),
						new UIEnumParam("MMS_BURST_DISK_BROKEN_MODE_READ", "MMS_BURST_DISK_BROKEN_MODE"),
						new UIEnumParam("MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_TOO_OLD_MODE_READ", "MMS_HE_LEVEL_TOO_OLD_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_MISSING_MODE_READ", "MMS_HE_LEVEL_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_LIMIT_CRITICAL_MODE_READ", "MMS_HE_LEVEL_LIMIT_CRITICAL_MODE"),
						new UIEnumParam("MMS_N2_LEVEL_MISSING_MODE_READ", "MMS_N2_LEVEL_MISSING_MODE"),
						new UIEnumParam("MMS_N2_LEVEL_LIMIT_LOW_MODE_READ", "MMS_N2_LEVEL_LIMIT_LOW_MODE"),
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
						new UIEnumParam("MMS_GET_TIME_FAILED_MODE_READ", "MMS_GET_TIME_FAILED_MODE"),
						new UIEnumParam("MMS_DIRECT_RM_SEND_FAILED_MODE_READ", "MMS_DIRECT_RM_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_NEXT_SERVICE_MODE_READ", "MMS_NEXT_SERVICE_MODE"),
						new UIEnumParam("MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ", "MMS_DIRECT_EMAIL_SEND_FAILED_MODE")
				}),

				new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 2, new UIField[]{
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UINumericParam("MMS_L2_N2_LEVEL"),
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
				new UIParamGroup("Settings*", 1, 2, 1, 1, new UIField[]{
						new UIStringParam("JAC_SYSTEM_NAME", 15),
						new UIEnumParam("MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE"),
						new UIEnumParam("MMS_HE_LEV_SENSOR_TYPE", "MMS_HE_LEV_SENSOR_TYPE",
								UIEnumParam.DisplayType.DROPDOWN),
						new UIBooleanParam("MMS_SCREENING_ON_CMD"),
						new UIBooleanParam("JAC_ALARM_OUTPUT"),
						new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST"),
						new UIStringParam("MMS_NTP_TIME_SERVERS"),
						new UIStringParam("MMS_HTTP_TIME_SERVERS"),
				}),

				new UIParamGroup("WAN configuration**", 2, 0, 1, 1, new UIField[]{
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
				new UIParamGroup("WAN adapter IP address configuration**", 2, 1, 1, 1, new UIField[]{
						new UILabel("CAUTION: " +
								"Improper settings may cause serious trouble in your network!",
								statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
						jacSecondIpAddressStaticDhcpParam[1],
						jacSecondIpAddressStatic[1],
						jacSecondIpAddressStaticSubnetMask[1],
						jacSecondIpAddressStaticGateway[1],
						jacSecondIpAddressUseStaticDns[1],
						jacSecondIpAddressStaticDns[1],
						jacSecondIpAddressStaticAlternateDns[1],
				}),
				new UIParamGroup("Http Proxy (For Remote Monitoring)", 2, 2, 1, 1, new UIField[]{
						new UIBooleanParam("MMS_PROXY_SERV_ENA"),
						new UIStringParam("MMS_PROXY_SERV_HOST"),
						new UINumericParam("MMS_PROXY_SERV_PORT"),
						new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
						new UIStringParam("MMS_PROXY_USER_NAME"),
						new UIPasswordParam("MMS_PROXY_USER_PASSWORD"),
				})
		);

		// DEVELOPER VIEW
		developerView = new UIView(
				new UIParamGroup("System", 0, 0, 1, 1, new UIField[]{
						new UINumericParam("JAC_FIRMWARE_DATE"),
						new UIEnumParam("MMS_BMU_MODE", "MMS_BMU_MODE",
								UIEnumParam.DisplayType.DROPDOWN),
						new UIEnumParam("MMS_ALARM_LEVEL", null),
						new UIStringParam("MMS_ERROR_TEXT"),
						new UIBooleanParam("MMS_BO_BUTTON_PUSHED", "Buzzer off"),
						new UIConfigureMonitoringParam("MMS_REMOTE_MON_ENA"),
						new UIStringParam("MMS_RM_LAST_CONTACT", false, 28),
						new UIBooleanParam("MMS_RM_SEND_DATA", "Send data")
				}),
				new UIParamGroup("He Level", 0, 1, 1, 1, new UIField[]{
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UIEnumParam("MMS_HELEV_MODE", "MMS_HELEV_MODE"),
						new UINumericParam("MMS_HELEV_N_INT"),
						new UINumericParam("MMS_HELEV_S_INT"),
						new UINumericParam("MMS_HE_MEAS_I_CONFIG"),
						new UINumericParam("MMS_HE_MEAS_CURR")
				}),
				new UIParamGroup("Quench", 0, 2, 1, 1, new UIField[]{
						new UIBooleanParam("MMS_QUENCH_HEATER_CN"),
						new UIEnumParam("MMS_QUENCH_MODE", "MMS_QUENCH_MODE"),
						new UINumericParam("MMS_QUENCH_INT"),
				}),
				new UIParamGroup("Settings*", 0, 3, 1, 1, new UIField[]{
						new UINumericParam("MMS_HE_BOTTLE_U"),
						new UINumericParam("MMS_HE_BOTTLE_I"),
						new UIStringParam("JAC_SYSTEM_NAME", 15),
						new UIEnumParam("MANUAL_TIME_ZONE", "MANUAL_TIME_ZONE"),
						new UINumericParam("MMS_HE_MEAS_R_CONFIG"),
						new UIBooleanParam("MMS_SCREENING_ON_CMD"),
						new UIBooleanParam("MMS_FAN1_ON_CMD"),
						new UIBooleanParam("MMS_FAN2_ON_CMD"),
						new UINumericParam("MMS_EMAIL_SHORT_RESEND_INT"),
						new UINumericParam("MMS_EMAIL_WARNING_HIGH_RESEND_INT"),
						new UINumericParam("MMS_EMAIL_WARNING_LOW_RESEND_INT"),
						new UIBooleanParam("JAC_ALARM_OUTPUT"),
						new UIEnumParam("MMS_REM_ALARM_TEST", "MMS_REM_ALARM_TEST"),
						new UIStringParam("MMS_NTP_TIME_SERVERS"),
						new UIStringParam("MMS_HTTP_TIME_SERVERS"),
				}),
				new UIParamGroup("Limits", 0, 4, 1, 1, new UIField[]{
						new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL"),
						new UINumericParam("MMS_N2_LEVEL_LIMIT_LOW"),
						new UINumericParam("MMS_BATTERY_LOW_LEVEL"),
						new UINumericParam("MMS_BATTERY_CRITICAL_LEVEL"),
						new UINumericParam("MMS_NEXT_SERVICE_WARN_TIME"),
				}),

				new UIParamGroup("Timeouts", 1, 3, 1, 3, new UIField[]{
						new UINumericParam("MMS_IO_CONNECTION_MISSING_TIMEOUT"),
						new UINumericParam("MMS_BURST_DISK_BROKEN_TIMEOUT"),
						new UINumericParam("MMS_MAGNET_CN_MISSING_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_TOO_OLD_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_MISSING_TIMEOUT"),
						new UINumericParam("MMS_HE_LEVEL_LIMIT_CRITICAL_TIMEOUT"),
						new UINumericParam("MMS_N2_LEVEL_MISSING_TIMEOUT"),
						new UINumericParam("MMS_N2_LEVEL_LIMIT_LOW_TIMEOUT"),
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
						new UINumericParam("MMS_GET_TIME_FAILED_TIMEOUT"),
						new UINumericParam("MMS_DIRECT_RM_SEND_FAILED_TIMEOUT"),
						new UINumericParam("MMS_MODEM_RM_SEND_FAILED_TIMEOUT"),
						new UINumericParam("MMS_NEXT_SERVICE_TIMEOUT")
				}),
				new UIParamGroup("Error Modes", 2, 3, 1, 3, new UIField[]{
						new UIEnumParam("MMS_IO_CONNECTION_MISSING_MODE_READ", "MMS_IO_CONNECTION_MISSING_MODE"),
						new UIEnumParam("MMS_BURST_DISK_BROKEN_MODE_READ", "MMS_BURST_DISK_BROKEN_MODE"),
						new UIEnumParam("MMS_MAGNET_CN_MISSING_MODE_READ", "MMS_MAGNET_CN_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_TOO_OLD_MODE_READ", "MMS_HE_LEVEL_TOO_OLD_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_MISSING_MODE_READ", "MMS_HE_LEVEL_MISSING_MODE"),
						new UIEnumParam("MMS_HE_LEVEL_LIMIT_CRITICAL_MODE_READ", "MMS_HE_LEVEL_LIMIT_CRITICAL_MODE"),
						new UIEnumParam("MMS_N2_LEVEL_MISSING_MODE_READ", "MMS_N2_LEVEL_MISSING_MODE"),
						new UIEnumParam("MMS_N2_LEVEL_LIMIT_LOW_MODE_READ", "MMS_N2_LEVEL_LIMIT_LOW_MODE"),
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
						new UIEnumParam("MMS_GET_TIME_FAILED_MODE_READ", "MMS_GET_TIME_FAILED_MODE"),
						new UIEnumParam("MMS_DIRECT_RM_SEND_FAILED_MODE_READ", "MMS_DIRECT_RM_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_MODEM_RM_SEND_FAILED_MODE_READ", "MMS_MODEM_RM_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_NEXT_SERVICE_MODE_READ", "MMS_NEXT_SERVICE_MODE"),
						new UIEnumParam("MMS_DIRECT_EMAIL_SEND_FAILED_MODE_READ", "MMS_DIRECT_EMAIL_SEND_FAILED_MODE"),
						new UIEnumParam("MMS_MODEM_EMAIL_SEND_FAILED_MODE_READ", "MMS_MODEM_EMAIL_SEND_FAILED_MODE"),
				}),

				new UIParamGroup("Sensors & Digital Inputs", 1, 0, 1, 3, new UIField[]{
						new UINumericParam("MMS_T1"),
						new UINumericParam("MMS_T2"),
						new UINumericParam("MMS_T7_OHM"),
						new UINumericParam("MMS_L1_HE_LEVEL"),
						new UINumericParam("MMS_L2_N2_LEVEL"),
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
				new UIParamGroup("WAN configuration**", 2, 0, 1, 1, new UIField[]{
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
				new UIParamGroup("WAN adapter IP address configuration**", 2, 1, 1, 1, new UIField[]{
						new UILabel("CAUTION: " +
								"Improper settings may cause serious trouble in your network!",
								statusTab.state.mode.isInteractive ? Color.RED : Color.BLACK),
						new UIStringParam("JAC_SECOND_IP_ADDRESS", 15),
						jacSecondIpAddressStaticDhcpParam[2],
						jacSecondIpAddressStatic[2],
						jacSecondIpAddressStaticSubnetMask[2],
						jacSecondIpAddressStaticGateway[2],
						jacSecondIpAddressUseStaticDns[2],
						jacSecondIpAddressStaticDns[2],
						jacSecondIpAddressStaticAlternateDns[2],
				}),
				new UIParamGroup("Http Proxy (For Remote Monitoring)", 2, 2, 1, 1, new UIField[]{
						new UIBooleanParam("MMS_PROXY_SERV_ENA"),
						new UIStringParam("MMS_PROXY_SERV_HOST"),
						new UINumericParam("MMS_PROXY_SERV_PORT"),
						new UIBooleanParam("MMS_PROXY_SERV_AUTH_ENA"),
						new UIStringParam("MMS_PROXY_USER_NAME"),
						new UIPasswordParam("MMS_PROXY_USER_PASSWORD"),
				}),
				new UIParamGroup("Modem configuration", 3, 0, 1, 1, new UIField[]{
						new UIBooleanParam("MMS_MODEM_OPTION"),
						new UIBooleanParam("MMS_SEND_SMS"),
						new UIStringParam("MMS_PHONE_NUMBERS"),
						new UIStringParam("MMS_MODEM_SMTP_FROM"),
						new UIStringParam("MMS_MODEM_SMTP_SERVER"),
				}),
				new UIParamGroup("Developer", 3, 1, 1, 1, new UIField[]{
						new UIEnumParam("JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_CONTROL_PATH_LOGGING"),
						new UIEnumParam("JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING", "JAC_JACCONTROLLER_CORBA_STATUS_PATH_LOGGING"),
						new UIBooleanParam("MMS_BUZZER_ENABLE"),
						new UINumericParam("SERVICE_EXPIRATION_TIME")
				})

		);
	}
}
