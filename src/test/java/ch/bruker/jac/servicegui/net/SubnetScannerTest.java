package ch.bruker.jac.servicegui.net;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.TestProcess;

import org.junit.jupiter.api.Test;

class SubnetScannerTest {

	/** Pings 127.0.0.1-254 (needs the OS ping); its own address is left out. */
	@Test
	void listsTheReachableAddressesOfTheInterfaceWithThePrefixGiven() throws Exception {
		String out = TestProcess.stdout(() -> SubnetScanner.main(new String[] { "127." }));
		assertTrue(out.contains("/127.0.0.2") && out.contains("/127.0.0.254"), out);
		assertFalse(out.contains("/127.0.0.1,") || out.contains("/127.0.0.1]"), out);
	}
}
