package ch.bruker.jac.config;

import java.security.SecureRandom;

/**
 * Challenge for the temporary login when no device is connected (file sources).
 */
public final class LocalAuth {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** The challenge issued last; 0 before the first one. */
	private static int challenge = 0;

	private LocalAuth() {
	}

	/**
	 * Issues a fresh random challenge (0 to 999999) and remembers it as the current one.
	 */
	public static synchronized int getChallenge() {
		challenge = RANDOM.nextInt(1000000);
		return challenge;
	}

	/**
	 * Returns the level granted for the response to the current challenge. No rule that derives a
	 * response from a challenge exists in this program, and none is made up here, so no response is
	 * accepted: this always grants no level, i.e. returns USER (never null).
	 */
	public static synchronized JacPublicDefinitions.UserLevel verify(String response) {
		return JacPublicDefinitions.UserLevel.USER;
	}
}
