/*
 * Runs SftpTest's main in this JVM against a PCU DeviceStandIn, on a port derived from its web
 * port, and checks the exact text it prints.
 */
package ch.bruker.jac.servicegui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import org.junit.jupiter.api.Test;

class SftpTestTest {

	@Test
	void opensAnSftpSessionToTheAddressGivenAndKeepsItForHalfAMinute() throws Exception {
		TestHome.use();
		DeviceStandIn device = TestDevice.start(JacType.PCU);
		String port = Integer.toString(device.webPort + 20);
		assertEquals("Connected.\nAnd done.\n", TestProcess.stdout(() -> SftpTest.main(new String[] { "127.0.0.1", port })));
	}
}
