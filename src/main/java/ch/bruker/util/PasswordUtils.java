package ch.bruker.util;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Password hashing for the local login.
 */
public final class PasswordUtils {

	/**
	 * Changing the algorithm, ITERATIONS, KEY_LENGTH or the salt encoding changes every hash, so
	 * stored hashes no longer match.
	 */
	private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
	private static final int ITERATIONS = 10000;
	/** Length of the derived key in bits (32 bytes). */
	private static final int KEY_LENGTH = 256;

	private PasswordUtils() {
	}

	/**
	 * Derives a key from the password and the salt (UTF-8 bytes) with PBKDF2WithHmacSHA256 and a
	 * fixed iteration count, and returns it as Base64 (44 characters). The same input always
	 * gives the same result.
	 */
	public static String generateSecurePassword(String password, String salt) {
		// A null password or salt throws NullPointerException here.
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_LENGTH);
		try {
			byte[] key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
			// 32 bytes give 44 characters, the last one being '=' padding.
			return Base64.getEncoder().encodeToString(key);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
			// every Java runtime provides this algorithm
			throw new IllegalStateException("Password hashing failed", e);
		} finally {
			// Clears the password copy held by the spec, also when derivation fails.
			spec.clearPassword();
		}
	}
}
