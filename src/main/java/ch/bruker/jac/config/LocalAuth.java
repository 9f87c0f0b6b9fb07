package ch.bruker.jac.config;

import java.security.SecureRandom;

/**
 * Challenge for the temporary login when no device is connected (file sources).
 */
public final class LocalAuth {

	/**
	 * One generator is shared by all callers, and no challenge is stored, so verify has nothing to
	 * relate a response to.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private LocalAuth() {
	}

	/**
	 * Issues a fresh random challenge (0 to 999999).
	 */
	public static int getChallenge() {
		// The bound is exclusive, so 999999 is the largest challenge.
		return RANDOM.nextInt(1000000);
	}

	/**
	 * Returns the level granted for the response to the last challenge. No rule that derives a
	 * response from a challenge exists in this program, and none is made up here, so no response is
	 * accepted: this always grants no level, i.e. returns USER (never null).
	 */
	public static JacPublicDefinitions.UserLevel verify(String response) {
		// The response is not read.
		return JacPublicDefinitions.UserLevel.USER;
	}
}
