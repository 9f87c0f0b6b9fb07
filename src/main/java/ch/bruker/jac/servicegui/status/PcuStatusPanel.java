/*
 * Builds the three parameter layouts a PCU status panel can show: a user view, a service view and
 * a developer view. Each is a UIView made of titled UIParamGroup blocks, and each block holds
 * UIField entries bound to device parameters by name. The constructor reads or writes no parameter
 * values; it only assigns the three view fields it inherits from StatusPanel. The StatusTab's
 * developerGui flag picks one of two developer layouts: a full diagnostic one, or a short one with
 * duty counters and a few configuration entries. Many parameter names appear in more than one
 * view, so renaming or removing a parameter means editing every view that lists it.
 */
package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.servicegui.status.ui.UIBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIField;
import ch.bruker.jac.servicegui.status.ui.UINumericParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIRadioBooleanParam;
import ch.bruker.jac.servicegui.status.ui.UISafetyCalibParam;
import ch.bruker.jac.servicegui.status.ui.UIStringParam;
import ch.bruker.jac.servicegui.status.ui.UIView;

/**
 * Declares no fields or methods of its own apart from the serial version constant. All layout work
 * happens in the constructor, and any other behaviour the panel has comes from the StatusPanel it
 * extends.
 */
public class PcuStatusPanel extends StatusPanel {

	private static final long serialVersionUID = 537223247426859639L;

	/**
	 * Hands the tab to the superclass, then fills userView, serviceView and developerView in that
	 * order. The order carries no data dependency: each view is built from its own freshly created
	 * groups and fields, and no field instance is shared between views, so reordering or dropping
	 * one view does not affect the others. The tab must be non-null, because its developerGui flag
	 * is dereferenced below.
	 */
	public PcuStatusPanel(StatusTab statusTab) {
		// Java requires the superclass call before anything else. The same tab is read again for
		// developerGui further down, so a null tab either fails inside the superclass or, if the
		// superclass accepts it, throws a NullPointerException at the first developerGui check.
		super(statusTab);
		// The user view has seven groups, and tool tips appear only in the first one. Each tip is
		// an HTML string that Swing renders as HTML because it starts with <html>, with <br> for
		// line breaks. setToolTipText is chained inside the array initializer, so its return value
		// must stay assignable to UIField. Enum entries take two names, here usually a state and a
		// separate command, plus DisplayType.BUTTONS; the vacuum state entry passes null as its
		// second name. No two groups share the first pair of integers. Analog Sensor Inputs at 1,0
		// with fourth value 2 is followed by Digital Inputs at 1,2, since 0+2=2.
		userView = new UIView(
			new UIParamGroup("Prodigy State Machine", 0, 0, 1, 1,
				new UIField[]{
					new UIEnumParam("PCU_PRODIGY_FSM_STATE", "PCU_PRODIGY_COMMAND", UIEnumParam.DisplayType.BUTTONS)
						.setToolTipText("<html>Does the same as pressing the Touchscreen buttons.<br>"
							+ "Hint: Press Warmup to return from Error State to Warm State.<br>"
							+ "Hint: Press Cooldown during Cooldown or Cold State to restart the Cooldown.<br>"
							+ "Hint: You may press Refill in Cold or Warm State.</html>"),
					new UIBooleanParam("PCU_START_VACUUM_BUTTON")
						.setToolTipText("<html>Starts or stops to pump the Prodigy Probe vacuum.<br>"
							+ "Hint: For best vacuum results, press Cooldown while Pump CRP Vacuum in Warm State is still active.</html>"),
					new UIEnumParam("PCU_PUMP_TFL_STATE", "PCU_PUMP_TFL_COMMAND", UIEnumParam.DisplayType.BUTTONS)
						.setToolTipText("<html>Guides you through pumping the Transferline.<br>"
							+ "Read the manual first. Inproper manipulation may damage the Transferline.<br>"
							+ "Hint: When you click Start/Next Step, allow 10 seconds for the instruction text to update.<br>"
							+ "Hint: If started by accident, the procedure aborts after 30 seconds.</html>"),
					new UINumericParam("PCU_PRODIGY_REMAINING_TIME")
						.setToolTipText("<html>Remaining Time for the actual operation such as a Cooldown. Same as displayed on the Touchscreen.</html>"),
					new UINumericParam("PCU_IMPROVE_VACUUM_DURATION_SETTING")
						.setToolTipText("<html>Set how long the vacuum will be pumped before a Cooldown. The total Cooldown duration increases acordingly.<br>"
							+ "This setting is stored permanently. Changes also apply to the ongoing Cooldown until the Improve Vacuum state is completed.<br>"
							+ "Recommended pumping duration is minimum 8h and up to 48h if possible.<br>"
							+ "Hint: You might prefer to set a short Improve Vacuum Duration and to use the Pump CRP Vacuum in Warm State functions directly or with timers instead.<br>"
							+ "Hint: Highly insuficient vacuum will automatically extend the Improve Vacuum Duration. The resulting vacuum will still be poor, so better allow enough pumping time first hand.</html>"),
					new UINumericParam("PCU_PENNING_IMPROVE_VACUUM_LIMIT")
						.setToolTipText("<html>The set Improve Vacuum Duration hat must be reached before a Cooldown while in the Improve Vacuum state. The total Cooldown duration increases until this value is reached.<br>"
							+ "This setting is ignored, if neither S12 nor S40 are installed.<br>"
							+ "Default value is -4.3</html>"),
					new UINumericParam("PCU_PENNING_COLD_WARNING_LIMIT")
						.setToolTipText("<html>Sets the vacuum pressure that must be reached after Cooldown. If it is not reached, an error message is displayed.<br>"
							+ "This setting is ignored, if neither S12 nor S40 are installed.<br>"
							+ "Default value is -5.3</html>"),
					new UIEnumParam("PCU_PENNING_ENABLED_STATE", "PCU_PENNING_ENABLED_COMMAND", UIEnumParam.DisplayType.BUTTONS)
						.setToolTipText("<html>Allows to manually enable the S40 Tp Penning Sensor for 24 hours.<br>"
							+ "S40 will also be automatically enabled during Cooldown and Pump CRP Vacuum in Warm State.<br>"
							+ "When the Turbo Pump is not on speed, S40 returns infinity even if turned on.<br>"
							+ "This function is ignored, if S40 is not installed.</html>"),
				}),
			new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1, new UIField[]{
				new UIEnumParam("PCU_VACUUM_FSM_STATE", null),
			}),
			new UIParamGroup("Prodigy Configuration", 0, 2, 1, 1, new UIField[]{
				new UIEnumParam("PCU_TEMPERATURE_RANGE", "PCU_TEMPERATURE_RANGE"),
				new UINumericParam("PCU_SAMPLE_TEMPERATURE_LIMIT_LOW"),
				new UINumericParam("PCU_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
				new UIBooleanParam("PCU_BACKUP_GAS_INSTALLED"),
				new UIBooleanParam("PCU_EXTERNAL_OPERATOR_SUPPLY"),
				new UINumericParam("PCU_BACKUP_GAS_TIME"),
			}),
			new UIParamGroup("Analog Sensor Inputs", 1, 0, 1, 2, new UIField[]{
				new UINumericParam("PCU_SIPHON_TEMPERATURE"),
				new UINumericParam("PCU_PREAMPLIFIER_TEMPERATURE"),
				new UINumericParam("PCU_CRP_VACUUM"),
				new UINumericParam("PCU_EXHAUST_TEMPERATURE"),
				new UINumericParam("PCU_BOTTOM_TEMPERATURE"),
				new UINumericParam("PCU_SAMPLE_TEMPERATURE"),
				new UINumericParam("PCU_PARTIAL_LOAD_VACUUM"),
				new UINumericParam("PCU_DEWAR_PRESSURE4"),
				new UINumericParam("PCU_MAIN_GAS_PRESSURE"),
				new UINumericParam("PCU_BACKUP_GAS_PRESSURE"),
				new UINumericParam("PCU_PENNING_ANALOG"),
			}),
			new UIParamGroup("Valves", 2, 0, 1, 2, new UIField[]{
				new UIRadioBooleanParam("PCU_V0_PZERO"),
				new UIRadioBooleanParam("PCU_V1_PIDLE"),
				new UINumericParam("PCU_PWM_VALVE_UP"),
				new UINumericParam("PCU_PWM_VALVE_UP2"),
				new UINumericParam("PCU_PWM_VALVE_DOWN1"),
				new UINumericParam("PCU_PWM_VALVE_DOWN2"),
				new UIRadioBooleanParam("PCU_V6_OPERATOR"),
				new UIRadioBooleanParam("PCU_V8_EMERG_LIFT"),
				new UIRadioBooleanParam("PCU_V9_ACTIVE_WARMUP"),
				new UIRadioBooleanParam("PCU_V10_V11_VT_GAS_BISTABLE"),
				new UIRadioBooleanParam("PCU_V14_PARTIAL_LOAD"),
			}),
			new UIParamGroup("Digital Inputs", 1, 2, 1, 1, new UIField[]{
				new UIRadioBooleanParam("PCU_TP_ON_SPEED"),
				new UIRadioBooleanParam("PCU_TP_HIGH_POWER"),
				new UIRadioBooleanParam("PCU_TP_NO_ERROR"),
			}),
			new UIParamGroup("Digital Outputs (Switches)", 2, 2, 1, 2, new UIField[]{
				new UIBooleanParam("PCU_DO_RP_ON"),
				new UIBooleanParam("PCU_DO_TP_ON"),
				new UIBooleanParam("PCU_DO_TP_RESET_ERROR_ON"),
				new UIBooleanParam("PCU_SAFE_DO_PREAMP_SUPPLY_OFF"),
				new UIBooleanParam("PCU_DO_ENABLE_BVT"),
				new UIBooleanParam("PCU_DO_SAMPLE_SUPPLY_ON"),
			})
		);
		// The service view has eleven groups and no tool tips. Its first state entry uses a
		// different command name from the user view. The vacuum state gets a command name where
		// the user view passes null, and detailed state enums, estimated gas volume, heater and
		// dewar controller groups and duty counters are added. Digital outputs here are
		// UIRadioBooleanParam entries in a different order, while the user view uses
		// UIBooleanParam. The integers shift with the taller groups: Analog Sensor Inputs at 1,0
		// with fourth value 3 puts Digital Inputs at 1,3 (0+3=3). Valves at 2,0,1,3 likewise puts
		// the outputs at 2,3, and the pair 0,2 is left unused.
		serviceView = new UIView(
			new UIParamGroup("Prodigy State Machine", 0, 0, 1, 1, new UIField[]{
				new UIEnumParam("PCU_PRODIGY_FSM_STATE", "PCU_PRODIGY_SERVICE_COMMAND", UIEnumParam.DisplayType.BUTTONS),
				new UIBooleanParam("PCU_START_VACUUM_BUTTON"),
				new UIEnumParam("PCU_PUMP_TFL_STATE", "PCU_PUMP_TFL_COMMAND", UIEnumParam.DisplayType.BUTTONS),
				new UIEnumParam("PCU_PRODIGY_FSM_DETAILED_STATE", null),
				new UINumericParam("PCU_IMPROVE_VACUUM_DURATION_SETTING"),
				new UINumericParam("PCU_PENNING_IMPROVE_VACUUM_LIMIT"),
				new UINumericParam("PCU_PENNING_COLD_WARNING_LIMIT"),
				new UIEnumParam("PCU_PENNING_ENABLED_STATE", "PCU_PENNING_ENABLED_COMMAND", UIEnumParam.DisplayType.BUTTONS),
				new UINumericParam("PCU_PRODIGY_REMAINING_TIME"),
				new UINumericParam("PCU_ESTIMATED_GAS_VOLUME"),
			}),
			new UIParamGroup("Vacuum State Machine", 0, 1, 1, 1, new UIField[]{
				new UIEnumParam("PCU_VACUUM_FSM_STATE", "PCU_VACUUM_COMMAND"),
				new UIEnumParam("PCU_VACUUM_FSM_DETAILED_STATE", null),
			}),
			new UIParamGroup("Prodigy Configuration", 0, 3, 1, 1, new UIField[]{
				new UIEnumParam("PCU_TEMPERATURE_RANGE", "PCU_TEMPERATURE_RANGE"),
				new UINumericParam("PCU_SAMPLE_TEMPERATURE_LIMIT_LOW"),
				new UINumericParam("PCU_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
				new UIBooleanParam("PCU_BACKUP_GAS_INSTALLED"),
				new UIBooleanParam("PCU_EXTERNAL_OPERATOR_SUPPLY"),
				new UINumericParam("PCU_BACKUP_GAS_TIME"),
				new UIBooleanParam("PCU_ANALOG_PENNING_INSTALLED"),
				new UIBooleanParam("TURBOPUMP_PENNING_INSTALLED"),
				new UISafetyCalibParam("PCU_HEATER_SAFETY_TEMP_CAL"),
				new UIEnumParam("PCU_V5_PUP2_INSTALLED", "PCU_V5_PUP2_INSTALLED"),
			}),
			new UIParamGroup("Exhaust Heater Temperature Controller", 1, 4, 1, 1, new UIField[]{
				new UIBooleanParam("PCU_EXHAUST_TECO_ENABLED"),
				new UINumericParam("PCU_EXHAUST_TECO_SETPOINT"),
				new UINumericParam("PCU_EXHAUST_TECO_COMBINED_OUTPUT"),
			}),
			new UIParamGroup("Bottom Heater Temperature Controller", 2, 4, 1, 1, new UIField[]{
				new UIBooleanParam("PCU_BOTTOM_TECO_ENABLED"),
				new UINumericParam("PCU_BOTTOM_TECO_SETPOINT"),
				new UINumericParam("PCU_PWM_BOTTOM_HEATER"),
			}),
			new UIParamGroup("LN2 Dewar Pressure Controller", 0, 4, 1, 1, new UIField[]{
				new UIEnumParam("PCU_DEWAR_PRESSURE_CO_STATE", "PCU_DEWAR_PRESSURE_CO_STATE"),
				new UINumericParam("PCU_DEWAR_PRESSURE_CO_SETPOINT"),
				new UINumericParam("PCU_DEWAR_PRESSURE_CO_OUTPUT"),
			}),
			new UIParamGroup("Analog Sensor Inputs", 1, 0, 1, 3, new UIField[]{
				new UINumericParam("PCU_SIPHON_TEMPERATURE"),
				new UINumericParam("PCU_PREAMPLIFIER_TEMPERATURE"),
				new UINumericParam("PCU_CRP_VACUUM"),
				new UINumericParam("PCU_EXHAUST_TEMPERATURE"),
				new UINumericParam("PCU_BOTTOM_TEMPERATURE"),
				new UINumericParam("PCU_SAMPLE_TEMPERATURE"),
				new UINumericParam("PCU_PARTIAL_LOAD_VACUUM"),
				new UINumericParam("PCU_DEWAR_PRESSURE4"),
				new UINumericParam("PCU_MAIN_GAS_PRESSURE"),
				new UINumericParam("PCU_BACKUP_GAS_PRESSURE"),
				new UINumericParam("PCU_PENNING_ANALOG"),
			}),
			new UIParamGroup("Valves", 2, 0, 1, 3, new UIField[]{
				new UIRadioBooleanParam("PCU_V0_PZERO"),
				new UIRadioBooleanParam("PCU_V1_PIDLE"),
				new UINumericParam("PCU_PWM_VALVE_UP"),
				new UINumericParam("PCU_PWM_VALVE_UP2"),
				new UINumericParam("PCU_PWM_VALVE_DOWN1"),
				new UINumericParam("PCU_PWM_VALVE_DOWN2"),
				new UIRadioBooleanParam("PCU_V6_OPERATOR"),
				new UIRadioBooleanParam("PCU_V8_EMERG_LIFT"),
				new UIRadioBooleanParam("PCU_V9_ACTIVE_WARMUP"),
				new UIRadioBooleanParam("PCU_V10_V11_VT_GAS_BISTABLE"),
				new UIRadioBooleanParam("PCU_V14_PARTIAL_LOAD"),
			}),
			new UIParamGroup("Digital Inputs", 1, 3, 1, 1, new UIField[]{
				new UIRadioBooleanParam("PCU_TP_ON_SPEED"),
				new UIRadioBooleanParam("PCU_TP_HIGH_POWER"),
				new UIRadioBooleanParam("PCU_TP_NO_ERROR"),
				new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
				new UINumericParam("TURBOPUMP_DRV_POWER"),
				new UINumericParam("TURBOPUMP_TEMP_MOTOR"),
			}),
			new UIParamGroup("Digital Outputs (Switches)", 2, 3, 1, 1, new UIField[]{
				new UIRadioBooleanParam("PCU_DO_ENABLE_BVT"),
				new UIRadioBooleanParam("PCU_DO_SAMPLE_SUPPLY_ON"),
				new UIRadioBooleanParam("PCU_SAFE_DO_PREAMP_SUPPLY_OFF"),
				new UIRadioBooleanParam("PCU_DO_RP_ON"),
				new UIRadioBooleanParam("PCU_DO_TP_ON"),
				new UIRadioBooleanParam("PCU_DO_TP_RESET_ERROR_ON"),
			}),
			new UIParamGroup("Duty Counters", 0, 5, 1, 1, new UIField[]{
				new UINumericParam("PCU_NEXT_SERVICE_DAYS"),
				new UINumericParam("PCU_PRODIGY_DUTY_HOURS"),
				new UINumericParam("PCU_PRODIGY_DUTY_CYCLES"),
				new UINumericParam("PCU_TP_DUTY_HOURS"),
				new UINumericParam("PCU_TP_DUTY_CYCLES"),
				new UINumericParam("PCU_RP_DUTY_HOURS"),
				new UINumericParam("PCU_RP_DUTY_CYCLES"),
				new UINumericParam("PCU_PENNING_DUTY_HOURS"),
				new UINumericParam("PCU_PENNING_DUTY_CYCLES"),
			})
		);
		// This test and the negated test below read the same flag, so exactly one of the two
		// branches assigns developerView on any construction. Removing either branch leaves
		// developerView unassigned by this constructor for that value of the flag.
		if(statusTab.developerGui) {
			// The full developer layout has eleven groups. It exposes internal values the other
			// views hide, such as the IO board temperature, state machine counters and timers, the
			// remote-priority and penning outputs, the state-machine enable and flash-writing
			// flags, and the dewar capacity. It also includes a string parameter shown through
			// UIStringParam. Several enum entries give the same name as both arguments, and the
			// first state-machine group lists the same state name twice, once with the service
			// command name and once with itself. Digital Inputs at 0,1 with fourth value 2 leaves
			// the next group in that column at 0,3 (1+2=3).
			developerView = new UIView(
				new UIParamGroup("Analog Sensor Inputs", 0, 0, 1, 1, new UIField[]{
					new UINumericParam("PCU_SIPHON_TEMPERATURE"),
					new UINumericParam("PCU_PREAMPLIFIER_TEMPERATURE"),
					new UINumericParam("PCU_CRP_VACUUM"),
					new UINumericParam("PCU_EXHAUST_TEMPERATURE"),
					new UINumericParam("PCU_BOTTOM_TEMPERATURE"),
					new UINumericParam("PCU_SAMPLE_TEMPERATURE"),
					new UINumericParam("PCU_PARTIAL_LOAD_VACUUM"),
					new UINumericParam("PCU_DEWAR_PRESSURE4"),
					new UINumericParam("PCU_MAIN_GAS_PRESSURE"),
					new UINumericParam("PCU_BACKUP_GAS_PRESSURE"),
					new UINumericParam("PCU_IO_BOARD_TEMPERATURE"),
					new UINumericParam("PCU_PENNING_ANALOG"),
				}),
				new UIParamGroup("Digital Inputs", 0, 1, 1, 2, new UIField[]{
					new UINumericParam("TURBOPUMP_ACTUAL_SPEED"),
					new UIRadioBooleanParam("PCU_TP_ON_SPEED"),
					new UIRadioBooleanParam("PCU_TP_HIGH_POWER"),
					new UIRadioBooleanParam("PCU_TP_NO_ERROR"),
					new UIRadioBooleanParam("PCU_RP_SUPPLY_STATUS_OK"),
					new UINumericParam("TURBOPUMP_DRV_POWER"),
					new UINumericParam("TURBOPUMP_TEMP_MOTOR"),
				}),
				new UIParamGroup("LN2 Dewar Pressure Controller", 2, 4, 1, 1, new UIField[]{
					new UIEnumParam("PCU_DEWAR_PRESSURE_CO_STATE", "PCU_DEWAR_PRESSURE_CO_STATE"),
					new UINumericParam("PCU_DEWAR_PRESSURE_CO_SETPOINT"),
					new UINumericParam("PCU_DEWAR_PRESSURE_CO_OUTPUT"),
				}),
				new UIParamGroup("Exhaust Heater Temperature Controller", 0, 3, 1, 1, new UIField[]{
					new UIBooleanParam("PCU_EXHAUST_TECO_ENABLED"),
					new UINumericParam("PCU_EXHAUST_TECO_SETPOINT"),
					new UINumericParam("PCU_EXHAUST_TECO_COMBINED_OUTPUT"),
				}),
				new UIParamGroup("Bottom Heater Temperature Controller", 0, 4, 1, 1, new UIField[]{
					new UIBooleanParam("PCU_BOTTOM_TECO_ENABLED"),
					new UINumericParam("PCU_BOTTOM_TECO_SETPOINT"),
					new UINumericParam("PCU_PWM_BOTTOM_HEATER"),
				}),
				new UIParamGroup("Valves", 1, 0, 1, 1, new UIField[]{
					new UIRadioBooleanParam("PCU_V0_PZERO"),
					new UIRadioBooleanParam("PCU_V1_PIDLE"),
					new UINumericParam("PCU_PWM_VALVE_UP"),
					new UINumericParam("PCU_PWM_VALVE_UP2"),
					new UINumericParam("PCU_PWM_VALVE_DOWN1"),
					new UINumericParam("PCU_PWM_VALVE_DOWN2"),
					new UIRadioBooleanParam("PCU_V6_OPERATOR"),
					new UIRadioBooleanParam("PCU_V8_EMERG_LIFT"),
					new UIRadioBooleanParam("PCU_V9_ACTIVE_WARMUP"),
					new UIRadioBooleanParam("PCU_V10_V11_VT_GAS_BISTABLE"),
					new UIRadioBooleanParam("PCU_V14_PARTIAL_LOAD"),
				}),
				new UIParamGroup("Digital Outputs (Switches)", 1, 1, 1, 2, new UIField[]{
					new UIRadioBooleanParam("PCU_DO_RP_ON"),
					new UIRadioBooleanParam("PCU_DO_TP_ON"),
					new UIRadioBooleanParam("PCU_DO_TP_REM_PRIO_ON"),
					new UIRadioBooleanParam("PCU_DO_TP_RESET_ERROR_ON"),
					new UIRadioBooleanParam("PCU_DO_ENABLE_BVT"),
					new UIRadioBooleanParam("PCU_DO_SAMPLE_SUPPLY_ON"),
					new UIRadioBooleanParam("PCU_SAFE_DO_PREAMP_SUPPLY_OFF"),
					new UIBooleanParam("PCU_DO_TP_PENNING_ON"),
				}),
				new UIParamGroup("Duty Counters", 1, 3, 1, 2, new UIField[]{
					new UINumericParam("PCU_NEXT_SERVICE_DAYS"),
					new UINumericParam("PCU_PRODIGY_DUTY_HOURS"),
					new UINumericParam("PCU_PRODIGY_DUTY_CYCLES"),
					new UINumericParam("PCU_TP_DUTY_HOURS"),
					new UINumericParam("PCU_TP_DUTY_CYCLES"),
					new UINumericParam("PCU_RP_DUTY_HOURS"),
					new UINumericParam("PCU_RP_DUTY_CYCLES"),
					new UINumericParam("PCU_PENNING_DUTY_HOURS"),
					new UINumericParam("PCU_PENNING_DUTY_CYCLES"),
				}),
				new UIParamGroup("Prodigy State Machine", 2, 0, 1, 1, new UIField[]{
					new UIEnumParam("PCU_PRODIGY_FSM_STATE", "PCU_PRODIGY_SERVICE_COMMAND"),
					new UIEnumParam("PCU_PRODIGY_FSM_STATE", "PCU_PRODIGY_FSM_STATE"),
					new UIEnumParam("PCU_PRODIGY_FSM_DETAILED_STATE", "PCU_PRODIGY_FSM_DETAILED_STATE"),
					new UIBooleanParam("PCU_DEBUG_MODE"),
					new UIBooleanParam("PCU_CRP_ENDTEST"),
					new UIBooleanParam("PCU_CRP_PRODUCTION"),
					new UIBooleanParam("PCU_CONTINUE_PUMPING_AFTER_WARMUP"),
					new UINumericParam("PCU_PRODIGY_FSM_COUNTER"),
					new UINumericParam("PCU_PRODIGY_FSM_TIMER"),
					new UINumericParam("PCU_ESTIMATED_GAS_VOLUME"),
					new UINumericParam("PCU_MINIMUM_PREAMPLIFIER_TEMPERATURE"),
					new UINumericParam("PCU_MINIMUM_SIPHON_TEMPERATURE"),
					new UINumericParam("PCU_SET_POINT_SIPHON_TEMPERATURE"),
					new UINumericParam("PCU_IMPROVE_VACUUM_DURATION_SETTING"),
					new UINumericParam("PCU_PENNING_IMPROVE_VACUUM_LIMIT"),
					new UINumericParam("PCU_PENNING_COLD_WARNING_LIMIT"),
					new UIBooleanParam("PCU_DRY_FILL_CRP_AFTER_WARMUP"),
				}),
				new UIParamGroup("Vacuum State Machine", 2, 1, 1, 2, new UIField[]{
					new UIEnumParam("PCU_VACUUM_COMMAND", "PCU_VACUUM_COMMAND"),
					new UIEnumParam("PCU_VACUUM_FSM_STATE", "PCU_VACUUM_FSM_STATE"),
					new UIEnumParam("PCU_VACUUM_FSM_DETAILED_STATE", "PCU_VACUUM_FSM_DETAILED_STATE"),
					new UINumericParam("PCU_VACUUM_FSM_COUNTER"),
					new UINumericParam("PCU_VACUUM_FSM_TIMER"),
				}),
				new UIParamGroup("Prodigy Configuration", 2, 3, 1, 1, new UIField[]{
					new UIBooleanParam("JAC_USB_FLASH_WRITING"),
					new UIBooleanParam("PCU_STATE_MACHINES_ENABLED"),
					new UIEnumParam("PCU_TEMPERATURE_RANGE", "PCU_TEMPERATURE_RANGE"),
					new UINumericParam("PCU_SAMPLE_TEMPERATURE_LIMIT_LOW"),
					new UINumericParam("PCU_SAMPLE_TEMPERATURE_LIMIT_HIGH"),
					new UIBooleanParam("PCU_BACKUP_GAS_INSTALLED"),
					new UIBooleanParam("PCU_EXTERNAL_OPERATOR_SUPPLY"),
					new UINumericParam("PCU_BACKUP_GAS_TIME"),
					new UIBooleanParam("PCU_ANALOG_PENNING_INSTALLED"),
					new UIBooleanParam("TURBOPUMP_PENNING_INSTALLED"),
					new UISafetyCalibParam("PCU_HEATER_SAFETY_TEMP_CAL"),
					new UINumericParam("PCU_DEWAR_CAPACITY"),
					new UIStringParam("PCU_LN2_SCALE_LOGGER_IP"),
				})
			);
		}
		// The negated form of the check above guarantees that this branch runs exactly when the
		// full layout was skipped, so developerView gets the short layout whenever developerGui is
		// false.
		if(!statusTab.developerGui) {
			// The short developer layout has two groups. They reuse the exact integer positions of
			// Duty Counters (1,3,1,2) and Prodigy Configuration (2,3,1,1) from the full layout, so
			// both layouts place those blocks alike. Every duty counter here passes false as a
			// second argument; every other UINumericParam in the file uses the one-argument form.
			// The configuration group adds reset-next-service-time buttons, which appear in no
			// other view and are bound to a separate state and command pair. The debug and
			// dry-fill switches in this group sit in the state-machine group in the full layout.
			developerView = new UIView(
				new UIParamGroup("Duty Counters", 1, 3, 1, 2, new UIField[]{
					new UINumericParam("PCU_NEXT_SERVICE_DAYS", false),
					new UINumericParam("PCU_PRODIGY_DUTY_HOURS", false),
					new UINumericParam("PCU_PRODIGY_DUTY_CYCLES", false),
					new UINumericParam("PCU_TP_DUTY_HOURS", false),
					new UINumericParam("PCU_TP_DUTY_CYCLES", false),
					new UINumericParam("PCU_RP_DUTY_HOURS", false),
					new UINumericParam("PCU_RP_DUTY_CYCLES", false),
					new UINumericParam("PCU_PENNING_DUTY_HOURS", false),
					new UINumericParam("PCU_PENNING_DUTY_CYCLES", false),
				}),

			new UIParamGroup("Prodigy Configuration", 2, 3, 1, 1, new UIField[]{
					new UIEnumParam("PCU_RESET_NEXT_SERVICE_TIME_STATE", "PCU_RESET_NEXT_SERVICE_TIME_COMMAND", UIEnumParam.DisplayType.BUTTONS),
					new UIBooleanParam("PCU_DEBUG_MODE"),
					new UIBooleanParam("PCU_DRY_FILL_CRP_AFTER_WARMUP"),
			}));
		}
	}
}
