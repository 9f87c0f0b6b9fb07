package ch.bruker.jac.config;

/**
 * Definitions shared by the program and the devices: user levels, system types and configuration
 * errors. The numbers and messages are this project's own choice and are defined only here; the
 * device stand-in uses these same definitions.
 */
public final class JacPublicDefinitions {

	private JacPublicDefinitions() {
	}

	/**
	 * User levels in rising order of rights; callers compare them with compareTo, so the order
	 * must stay USER, SERVICE, DEVELOPER. The value is the level sent with a login.
	 */
	public enum UserLevel {
		/**
		 * The values equal the ordinals but are sent on their own. When adding a level, keep both
		 * its place and its value in step.
		 */
		USER(0),
		SERVICE(1),
		DEVELOPER(2);

		public final int value;

		UserLevel(int value) {
			this.value = value;
		}
	}

	/**
	 * Device types; the value is the type code a device reports (BIS "Type" group or the log
	 * header generator), numbered from 1 in the order JacType declares them.
	 */
	public enum SystemType {
		/**
		 * These codes come from the device and must not be renumbered. A new type needs its own
		 * explicit value; the ordinal is never used.
		 */
		JAC(1),
		PCU(2),
		CMURS(3),
		CMUBNL(4),
		CMUBHNL(5),
		CMURZ(6),
		CMUCF(7),
		LEVELSENSOR(8),
		ALPHA_POLARIZER(9),
		CU5(10),
		CU5_MRI(11),
		RETROFIT_CU(12),
		RETROFIT_BMPC(13),
		MMS_BMU_50_USR(14),
		MMS_BMU_51_US_R(15),
		MMS_BMU_52_US(16),
		MMS_BMU_53_CF(17),
		MMS_BMPC_3_21T_FTMS(18),
		MMS_BMPC_3(19),
		MMS_BMPC_3_AEON(20);

		public final int value;

		SystemType(int value) {
			this.value = value;
		}
	}

	/**
	 * Configuration errors a device reports; a device error statement starts with the message of
	 * its error, so callers match the statement against getMessage() as a prefix.
	 */
	public enum ConfigurationError {
		/**
		 * Neither message is a prefix of the other, so a statement matches at most one error. A
		 * new message must keep this.
		 */
		JAC_DEF_PARAMETER_CURRENTLY_NOT_WRITEABLE("Parameter currently not writeable"),
		JAC_DEF_PARAMETER_CMD_CURRENTLY_NOT_AVAILABLE("Parameter command currently not available");

		private final String message;

		ConfigurationError(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}
}
