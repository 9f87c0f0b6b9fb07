package ch.bruker.jac.config;

/**
 * Access level of a device parameter: public for everyone, protected from SERVICE up, private for
 * DEVELOPER only. The numbers are the access level a device reports for a parameter.
 */
public enum ParameterAccessLevel {
	PAR_PUBLIC(0),
	PAR_PROTECTED(1),
	PAR_PRIVATE(2);

	public final int value;

	ParameterAccessLevel(int value) {
		this.value = value;
	}

	/**
	 * Maps a reported access level to its constant. An unknown number gives PAR_PRIVATE, the most
	 * restrictive level, so access is denied rather than granted (never null, callers switch on it).
	 */
	public static ParameterAccessLevel getLevel(int value) {
		// values() builds a new array on each call; the search covers the three constants.
		for (ParameterAccessLevel level : values()) {
			if (level.value == value) {
				return level;
			}
		}
		// For example, a reported 3 or -1 gives PAR_PRIVATE.
		return PAR_PRIVATE;
	}
}
