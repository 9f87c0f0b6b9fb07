package ch.bruker.jac.servicegui;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Points user.home (and with it the preferences, the working path and the NAT settings) at a
 * fresh temporary folder. Call it before any class of the program is loaded: each test class
 * runs in a JVM of its own.
 */
public final class TestHome {

	private TestHome() {
	}

	public static Path use() {
		try {
			Path home = Files.createTempDirectory("jac-home");
			System.setProperty("user.home", home.toString());
			System.setProperty("java.util.prefs.userRoot", home.toString());
			return home;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
