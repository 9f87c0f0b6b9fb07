package ch.bruker.jac.servicegui;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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
			// A new folder on each call, so nothing from an earlier run or call is carried over.
			Path home = Files.createTempDirectory("jac-home");
			// Both properties point at the same folder, so the files below user.home and the Java
			// preferences start empty together.
			System.setProperty("user.home", home.toString());
			System.setProperty("java.util.prefs.userRoot", home.toString());
			return home;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** As use, with the NAT settings (as the program writes them) that point the start dialog's scan at 127.0.0.1 only. */
	public static Path useNat() {
		Path home = use();
		SGUtils.store(new ArrayList<>(List.of("127.0.0.1")), home.resolve("jac_servicegui/nat_gateways.config").toFile());
		SGUtils.store(Boolean.TRUE, home.resolve("jac_servicegui/nat_gateway_only.config").toFile());
		return home;
	}
}
