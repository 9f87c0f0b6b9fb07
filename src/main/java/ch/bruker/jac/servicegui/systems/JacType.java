package ch.bruker.jac.servicegui.systems;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.status.AlphaStatusPanel;
import ch.bruker.jac.servicegui.status.CmuBnlStatusPanel;
import ch.bruker.jac.servicegui.status.CmuCfStatusPanel;
import ch.bruker.jac.servicegui.status.CmuRsStatusPanel;
import ch.bruker.jac.servicegui.status.CmuRzStatusPanel;
import ch.bruker.jac.servicegui.status.Cu5MriStatusPanel;
import ch.bruker.jac.servicegui.status.Cu5StatusPanel;
import ch.bruker.jac.servicegui.status.LevelsensorStatusPanel;
import ch.bruker.jac.servicegui.status.MmsBmpc3StatusPanel;
import ch.bruker.jac.servicegui.status.MmsBmu50UsrStatusPanel;
import ch.bruker.jac.servicegui.status.MmsBmu51UsRStatusPanel;
import ch.bruker.jac.servicegui.status.MmsBmu52UsStatusPanel;
import ch.bruker.jac.servicegui.status.MmsBmu53CfStatusPanel;
import ch.bruker.jac.servicegui.status.PcuStatusPanel;
import ch.bruker.jac.servicegui.status.RetrofitBmpcStatusPanel;
import ch.bruker.jac.servicegui.status.RetrofitCuStatusPanel;
import ch.bruker.jac.servicegui.status.StatusPanel;
import ch.bruker.jac.servicegui.status.StatusTab;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Table;

import java.util.HashMap;

/**
 * Each constant ties a display name to an address group and a CORBA system type. Several constants
 * share one group and therefore one address.
 */
public enum JacType {
	NONE(new Builder("JAC", Groups.NONE, JacPublicDefinitions.SystemType.JAC)),
	PCU(new Builder("Prodigy", Groups.CRYO_COOLING_DEVICE, JacPublicDefinitions.SystemType.PCU) .statusTab(PcuStatusPanel.class)
		.changeDefault("show_axes", false)
	),
	/**
	 * noTempLogin turns allowTempLogin off for this system; every constant without it keeps the
	 * builder default of true.
	 */
	CMU_RS(new Builder("CMU-RS", Groups.CRYOSTAT_MONITORING_UNIT, JacPublicDefinitions.SystemType.CMURS) .statusTab(CmuRsStatusPanel.class) .noTempLogin()
		.changeDefault("show_axes", true)
		.restrictUserPlots(
				"CMU_PT100_TEMPERATURE0",          // title 'Plots'
				"CMU_COMPRESSOR_FLOW",             // title 'HAC'   
				"CMU_COMPRESSOR_TEMP",             // title 'HAC'   
				"CMU_COMPRESSOR_ROOM_TEMP",        // title 'HAC'
				"CMU_COMPRESSOR_STATE",            // title 'HAC'
				"CMU_RS_TEMPERATURE2",             // title 'Heater & Shield'
				"CMU_RS_PTC_TEMPERATURE",          // title 'Heater & Shield'
				"CMU_HE_LEVEL_STATE"               // title 'Other'
				)),
	/**
	 * CMU_BHNL below reuses this status panel class but sets no plot restriction, so its
	 * visiblePars stays null.
	 */
	CMU_BNL(new Builder("CMU-BNL", Groups.CRYOSTAT_MONITORING_UNIT, JacPublicDefinitions.SystemType.CMUBNL) .statusTab(CmuBnlStatusPanel.class) .noTempLogin()
		.changeDefault("show_axes", true) 
		.restrictUserPlots(
				"CMU_PT100_TEMPERATURE0",          // title 'Plots'
				"CMU_N2PRESSURE",                  // title 'Plots'
				"CMU_COMPRESSOR_FLOW",             // title 'HAC'
				"CMU_COMPRESSOR_TEMP",             // title 'HAC'
				"CMU_COMPRESSOR_ROOM_TEMP",        // title 'HAC'
				"CMU_HE_LEVEL_STATE",              // title 'Other' 
				"CMU_COMPRESSOR_STATE",            // title 'HAC'
				"CMU_CONTROLLER0_HEATER_TOTAL_W",  // title 'Heater & Shield'
				"CMU_N2_LEVEL")),                  // title 'Other'
	CMU_BHNL(new Builder("CMU-BHNL", Groups.CRYOSTAT_MONITORING_UNIT, JacPublicDefinitions.SystemType.CMUBHNL) .noTempLogin()
		.changeDefault("show_axes", true)
		.statusTab(CmuBnlStatusPanel.class)
	),
	CMU_RZ(new Builder("CMU-RZ", Groups.CRYOSTAT_MONITORING_UNIT, JacPublicDefinitions.SystemType.CMURZ) .statusTab(CmuRzStatusPanel.class) .noTempLogin()
		.changeDefault("show_axes", true) 
		.restrictUserPlots(
				"CMU_PT100_TEMPERATURE0",          // title 'Plots'
				"CMU_HE_PRESSURE",                 // title 'Plots'
				"CMU_COMPRESSOR_FLOW",             // title 'HAC'   
				"CMU_COMPRESSOR_TEMP",             // title 'HAC'   
				"CMU_COMPRESSOR_ROOM_TEMP",        // title 'HAC'   
				"CMU_COMPRESSOR_STATE",            // title 'HAC'   
				"CMU_RZ_BSMS_SHIELD_TEMPERATURE",  // title 'Heater & Shield'
				"CMU_HE_LEVEL",                    // title 'Other'
				"CMU_CONTROLLER1_HEATER_TOTAL_MW") // title 'Heater & Shield'
			),
	CMU_CF(new Builder("CMU-CF", Groups.CRYOSTAT_MONITORING_UNIT, JacPublicDefinitions.SystemType.CMUCF) .statusTab(CmuCfStatusPanel.class) .noTempLogin()
		.changeDefault("show_axes", true)
		.restrictUserPlots(
				"CMU_COMPRESSOR_FLOW",             // title 'HAC'   
				"CMU_COMPRESSOR_TEMP",             // title 'HAC'   
				"CMU_COMPRESSOR_ROOM_TEMP",        // title 'HAC'   
				"CMU_COMPRESSOR_STATE",            // title 'HAC'   
				"CMU_VACUUM",                      // title 'HAC'   
				"CMU_VACUUM_RAW",                  // title 'HAC'   
				// TODO: should be removed in status tab
				"CMU_COMPRESSOR_STATE",            // title 'System Status'
				"CMU_COMPRESSOR_TEMP_DISCHARGE",   // title 'System Status'
				"CMU_COMPRESSOR_TEMP_WATER_OUT",   // title 'System Status'
				"CMU_COMPRESSOR_TEMP_WATER_IN",    // title 'System Status'
				"CMU_COMPRESSOR_TEMP_OIL",         // title 'System Status'
				"CMU_COMPRESSOR_PRES_RETURN",      // title 'System Status'
				"CMU_COMPRESSOR_PRES_SUPPLY",      // title 'System Status'
				"CMU_COMPRESSOR_OP_HRS")),         // title 'System Status'
	/**
	 * Without changeDefault, show_axes keeps the builder default of false.
	 */
	LEVELSENSOR(new Builder("Level Sensor", Groups.LEVELSENSOR, JacPublicDefinitions.SystemType.LEVELSENSOR) .statusTab(LevelsensorStatusPanel.class)),
	ALPHA(new Builder("Alpha Polarizer", Groups.ALPHA_POLARIZER, JacPublicDefinitions.SystemType.ALPHA_POLARIZER) .statusTab(AlphaStatusPanel.class)),
	CU5(new Builder("CU/5", Groups.CRYO_COOLING_DEVICE, JacPublicDefinitions.SystemType.CU5) .statusTab(Cu5StatusPanel.class)
			.addTimer("CU5_FSM_COMMAND", "CU/5 FSM", JacPublicDefinitions.UserLevel.USER, JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see FsmState.java
			.addTimer("CU5_SERVICE_FSM_COMMAND", "CU/5 FSM (Service)", JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see FsmState.java
			.addTimer("CU5_VACUUM_COMMAND", "Vacuum FSM", JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see FsmState.java
		    .changeDefault("show_axes", false)),
	CU5_MRI(new Builder("CU/5 MRI", Groups.CRYO_COOLING_DEVICE, JacPublicDefinitions.SystemType.CU5_MRI) .statusTab(Cu5MriStatusPanel.class)
			.addTimer("CU5_FSM_COMMAND", "CU/5 FSM", JacPublicDefinitions.UserLevel.USER, JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see FsmState.java
			.addTimer("CU5_SERVICE_FSM_COMMAND", "CU/5 FSM (Service)", JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see FsmState.java
			.addTimer("CU5_VACUUM_COMMAND", "Vacuum FSM", JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see FsmState.java
		    .changeDefault("show_axes", false)),
	RETROFIT_CU(new Builder("Retrofit CU", Groups.CRYO_COOLING_DEVICE, JacPublicDefinitions.SystemType.RETROFIT_CU) .statusTab(RetrofitCuStatusPanel.class)
			.addTimer("CUX_COMMAND", "Cooling Unit", JacPublicDefinitions.UserLevel.USER, JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see CuxState.java
			.addTimer("CUX_SERVICE_COMMAND", "Cooling Unit (Service)", JacPublicDefinitions.UserLevel.SERVICE, JacPublicDefinitions.UserLevel.DEVELOPER) // see CuxState.java
			.changeDefault("show_axes", false)),
	RETROFIT_BMPC(new Builder("Retrofit BMPC", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.RETROFIT_BMPC) .statusTab(RetrofitBmpcStatusPanel.class)
		.changeDefault("show_axes", true)),
	// The plotLabels are in the order they are displayed in the AdminGUI
	MMS_BMU_50_USR(new Builder("BMU-5.0 USR", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.MMS_BMU_50_USR) .statusTab(MmsBmu50UsrStatusPanel.class)
		.changeDefault("show_axes", true) 
		.restrictUserPlots(
				"MMS_L1_HE_LEVEL",                 // title 'Plots'
				"MMS_P1_HEPRESS_FILT",             // title 'Plots'
				"MMS_T1",                          // title 'Plots'
				"MMS_T2",                          // title 'Plots'
				"MMS_BAT_CHARGE",                  // title 'Plots'
				"MMS_COMPRESSOR_FLOW_1",           // title 'HAC'
				"MMS_COMPRESSOR_TEMP_1",           // title 'HAC'
				"MMS_COMPRESSOR_ROOM_TEMP_1",      // title 'HAC'
				"MMS_S5_BURST_DISK_BROKEN",        // title 'Other'
				"MMS_S6_FIELD_DET",                // title 'Other'
				"MMS_MAGNET_CN",                   // title 'Other'
				"MMS_WARNING_LAMP_CN",             // title 'Other'
				"MMS_COMPRESSOR_STATE_1",          // title 'System Status'
				"COMPRESSOR_TEMP_DISCHARGE_1",     // title 'System Status'
				"COMPRESSOR_TEMP_WATER_OUT_1",     // title 'System Status'
				"COMPRESSOR_TEMP_WATER_IN_1",      // title 'System Status'
				"COMPRESSOR_TEMP_OIL_1",           // title 'System Status'
				"COMPRESSOR_PRES_RETURN_1",        // title 'System Status'
				"COMPRESSOR_PRES_SUPPLY_1",        // title 'System Status'
				"COMPRESSOR_OP_HRS_1",             // title 'System Status'
				"MMS_CONTROLLER1_HEATER_MW"        // title 'Other'
		)),
	MMS_BMU_51_US_R(new Builder("BMU-5.1 US/R", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.MMS_BMU_51_US_R) .statusTab(MmsBmu51UsRStatusPanel.class) 
		.changeDefault("show_axes", true) 
		.restrictUserPlots(                
				"MMS_L1_HE_LEVEL",                 // title 'Plots'
				"MMS_P1_HEPRESS_FILT",             // title 'Plots'
				"MMS_T1",                          // title 'Plots'
				"MMS_T2",                          // title 'Plots'
				"MMS_BAT_CHARGE",                  // title 'Plots'
				"MMS_COMPRESSOR_FLOW_1",           // title 'HAC'
				"MMS_COMPRESSOR_TEMP_1",           // title 'HAC'
				"MMS_COMPRESSOR_ROOM_TEMP_1",      // title 'HAC'
				"MMS_S5_BURST_DISK_BROKEN",        // title 'Other'
				"MMS_S6_FIELD_DET",                // title 'Other'
				"MMS_MAGNET_CN",                   // title 'Other'
				"MMS_WARNING_LAMP_CN",             // title 'Other'
				"MMS_COMPRESSOR_STATE_1",          // title 'System Status'
				"COMPRESSOR_TEMP_DISCHARGE_1",     // title 'System Status'
				"COMPRESSOR_TEMP_WATER_OUT_1",     // title 'System Status'
				"COMPRESSOR_TEMP_WATER_IN_1",      // title 'System Status'
				"COMPRESSOR_TEMP_OIL_1",           // title 'System Status'
				"COMPRESSOR_PRES_RETURN_1",        // title 'System Status'
				"COMPRESSOR_PRES_SUPPLY_1",        // title 'System Status'
				"COMPRESSOR_OP_HRS_1"              // title 'System Status'
				)),
	/**
	 * For this constant and the next, the plot restriction is given in the same chain as the
	 * status tab; only the listed parameters end up in visiblePars.
	 */
	MMS_BMU_52_US(new Builder("BMU-5.2 US", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.MMS_BMU_52_US) .statusTab(MmsBmu52UsStatusPanel.class) .changeDefault("show_axes", true) .restrictUserPlots(
			"MMS_L1_HE_LEVEL",                // title 'Plots'
			"MMS_L2_N2_LEVEL",                // title 'Plots'
			"MMS_BAT_CHARGE",                  // title 'Plots'
			"MMS_S5_BURST_DISK_BROKEN",        // title 'Plots'
			"MMS_S6_FIELD_DET",                // title 'Plots'
			"MMS_MAGNET_CN"                    // title 'Plots'
		)),
	MMS_BMU_53_CF(new Builder("BMU-5.3 CF", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.MMS_BMU_53_CF) .changeDefault("show_axes", true) .statusTab(MmsBmu53CfStatusPanel.class)
		.restrictUserPlots(
			"MMS_P1_HEPRESS_FILT",             // title 'Plots'
			"MMS_BAT_CHARGE", 		           // title 'Plots'
			"MMS_T1",                          // title 'Plots'
			"MMS_T2",                          // title 'Plots'
			"MMS_COMPRESSOR_FLOW_1",           // title 'HAC'
			"MMS_COMPRESSOR_TEMP_1",           // title 'HAC'
			"MMS_COMPRESSOR_ROOM_TEMP_1",      // title 'HAC'            
			"MMS_S5_BURST_DISK_BROKEN",        // title 'Other'         
			"MMS_S6_FIELD_DET",                // title 'Other'         
			"MMS_MAGNET_CN",                   // title 'Other'            
			"MMS_WARNING_LAMP_CN",             // title 'Other'
			"MMS_COMPRESSOR_STATE_1",          // title 'System Status'            
			"COMPRESSOR_TEMP_DISCHARGE_1",     // title 'System Status'            
			"COMPRESSOR_TEMP_WATER_OUT_1",     // title 'System Status'            
			"COMPRESSOR_TEMP_WATER_IN_1",      // title 'System Status'            
			"COMPRESSOR_TEMP_OIL_1",           // title 'System Status'            
			"COMPRESSOR_PRES_RETURN_1",        // title 'System Status'            
			"COMPRESSOR_PRES_SUPPLY_1",        // title 'System Status'            
			"COMPRESSOR_OP_HRS_1"              // title 'System Status' 
		) ),
	MMS_BMPC_3_21T_FTMS(new Builder("BMPC III 21T FTMS", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.MMS_BMPC_3_21T_FTMS) .statusTab(MmsBmpc3StatusPanel.class) .changeDefault("show_axes", true)),
	MMS_BMPC_3(new Builder("BMPC III", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.MMS_BMPC_3) .statusTab(MmsBmpc3StatusPanel.class) .changeDefault("show_axes", true)),
	/**
	 * No statusTab call, so createStatusPanel falls back to the base StatusPanel class. The same
	 * applies to NONE and CMU_BHNL is the only CMU without restrictUserPlots.
	 */
	MMS_BMPC_3_AEON(new Builder("BMPC III Aeon", Groups.MAGNET_MONITORING_UNIT, JacPublicDefinitions.SystemType.MMS_BMPC_3_AEON) .changeDefault("show_axes", true)),
	;
	
	public final String name;
	public final Groups group;
	public final JacPublicDefinitions.SystemType corbaEnum;
	/**
	 * Null means restrictUserPlots was never called, which is kept distinct from an empty set.
	 */
	public final ImmutableSet<String> visiblePars;
	/**
	 * Rows are user levels, columns are parameter ids, and cells are display labels.
	 */
	public final ImmutableTable<JacPublicDefinitions.UserLevel, String, String> timerPars;
    public final boolean allowTempLogin;
	/**
	 * This is the builder's own map, held without copying, so getDefault sees exactly what the
	 * builder chain stored.
	 */
	private final HashMap<String, Object> defaultPrefs;
	private final Class<? extends StatusPanel> statusPanelClass;

	/**
	 * Returns null for any id that neither the builder constructor nor changeDefault has stored.
	 */
	public Object getDefault(String id) {
		return defaultPrefs.get(id);
	}
	
	public StatusPanel createStatusPanel(StatusTab parent) {
		try {
			// The panel class must have a public constructor taking a single StatusTab. Any
			// reflection or reload failure is rethrown unchecked, wrapping the cause.
			StatusPanel panel = statusPanelClass.getConstructor(StatusTab.class).newInstance(parent);
			// reload runs before the panel is returned, so callers receive a populated panel.
			panel.reload();
			return panel;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the name of a path component.
	 * <p>
	 * Does not allow any special characters to reduce risk of unforeseen results. 
	 */
	public String getFsName() {
		// Keeps only ASCII letters, digits, underscore, hyphen and dot. For example "CU/5 MRI"
		// becomes "CU5MRI" and "BMU-5.0 USR" becomes "BMU-5.0USR".
		return name.replaceAll("[^A-Za-z0-9_\\-.]", "");
	}

	@Override
	public String toString() {
		// This returns the display name, not the constant identifier; use name() for the
		// identifier.
		return name;
	}
	
	/**
	 * Looks up a system from a file-system compatible name. This method
	 * should be used when loading state files.
	 * 
	 * @param fileSystemCompatibleName
	 *   compared exactly against {@code system.getFsName()}
	 */
	public static JacType getByFsName(String fileSystemCompatibleName) {
		// The first match in declaration order wins if two display names reduce to the same
		// file-system name. The lookup returns null when nothing matches and throws a
		// NullPointerException for a null argument.
		for(JacType system : values()) {
			if (fileSystemCompatibleName.equals(system.getFsName())) {
				return system;
			}
		}
		return null;
	}
	/**
	 * Looks up a system from a human-readable name.
	 */
	public static JacType getByName(String systemName) {
		// The comparison is exact and case-sensitive against the display name, not the constant
		// identifier; it returns null if nothing matches.
		for(JacType system : values()) {
			if (systemName.equals(system.name)) {
				return system;
			}
		}
		return null;
	}
	/**
	 * Looks up a system from an as provided typeCode.
	 * @param typeCode from corba interface
	 */
	public static JacType getByID(int typeCode) {
		for(JacType system : values()) {
			// Returns the first declared constant whose CORBA value equals typeCode, or null if
			// none does.
			if (typeCode == system.corbaEnum.value) {
				return system;
			}
		}
		return null;
	}

	private static class Builder {
		private String name;
		private Groups group;
		private JacPublicDefinitions.SystemType corbaEnum;
		/**
		 * This is the fallback used when statusTab is never called.
		 */
		private Class<? extends StatusPanel> statusPanelClass = StatusPanel.class;
		/**
		 * Stays null unless restrictUserPlots is called.
		 */
		private String[] visiblePars;
		private HashMap<String, Object> defaultPrefs = new HashMap<>();
		private Table<JacPublicDefinitions.UserLevel, String, String> timerPars = HashBasedTable.create();
		private boolean allowTempLogin = true;
		
		Builder(String name, Groups group, JacPublicDefinitions.SystemType corbaEnum) {
			this.name = name;
			this.group = group;
			this.corbaEnum = corbaEnum;
			// Ordinals are stored rather than the enum values, so reordering ScalingModes or
			// Timezones changes what these defaults mean.
			defaultPrefs.put("scaling", Settings.ScalingModes.BASE_DIV.ordinal());
			defaultPrefs.put("timezone", Settings.Timezones.FROM_JAC.ordinal());
			defaultPrefs.put("textlog_in_timeline", true);
			// This is the baseline value; most constants override it through changeDefault.
			defaultPrefs.put("show_axes", false);
			defaultPrefs.put("round_axis_range", true);
			defaultPrefs.put("show_grid", true);
			defaultPrefs.put("shade_outliers", true);
			// Each builder gets its own colors map, so systems do not share one instance.
			defaultPrefs.put("colors", new HashMap<>());
			defaultPrefs.put("working_path", JacServiceGui.USER_HOME + "/jac_servicegui");
			defaultPrefs.put("open_dialog_path", JacServiceGui.USER_HOME);
		}
		
		<T extends StatusPanel> Builder statusTab(Class<T> statusPanelClass) {
			this.statusPanelClass = statusPanelClass;
			return this;
		}
		
		Builder restrictUserPlots(String... pars) {
			// The varargs array is stored as given; it is copied into an immutable set in the
			// JacType constructor.
			visiblePars = pars;
			return this;
		}
		
		/**
		 * A later call with the same id replaces the earlier value.
		 */
		Builder changeDefault(String id, Object val) {
			defaultPrefs.put(id, val);
			return this;
		}
		<E extends Enum<E>> Builder changeDefault(String id, E val) {
			defaultPrefs.put(id, val);
			return this;
		}
		/**
		 * Adds one cell per listed user level. Repeating a level and parId pair replaces the
		 * label, and passing no levels adds nothing.
		 */
		Builder addTimer(String parId, String label, JacPublicDefinitions.UserLevel... users) {
			for(JacPublicDefinitions.UserLevel user : users) {
				timerPars.put(user, parId, label);
			}
			return this;
		}
		Builder noTempLogin() {
			allowTempLogin = false;
			return this;
		}
	}
	private JacType(Builder builder) {
		this.name = builder.name;
		this.group = builder.group;
		this.corbaEnum = builder.corbaEnum;
		this.statusPanelClass = builder.statusPanelClass;
		// ImmutableSet.copyOf drops repeated ids and keeps first-seen order, so a parameter listed
		// twice appears once.
		this.visiblePars = builder.visiblePars != null ? ImmutableSet.copyOf(builder.visiblePars) : null;
		this.defaultPrefs = builder.defaultPrefs;
		// The copy is immutable, so later changes to the builder's table are not visible through
		// timerPars.
		this.timerPars = ImmutableTable.copyOf(builder.timerPars);
		this.allowTempLogin = builder.allowTempLogin;
	}
	
}
