package ch.bruker.jac.servicegui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.api.JacCorbaControlConnection;
import ch.bruker.jac.servicegui.api.JacSoapControlConnection;
import ch.bruker.jac.servicegui.data.Tag;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Connecting to a device by address (-ip, -port, -connection), against the device stand-in. The
 * stand-in plays a device type without timer parameters.
 */
class LiveConnectTest {

	private static Path home;
	private static DeviceStandIn device;

	@BeforeAll
	static void startDevice() throws Exception {
		// The returned folder is where the program keeps its caches, which are later compared
		// against the device's sample files.
		home = TestHome.use();
		device = TestDevice.start(JacType.PCU);
	}

	/** The class that made the window's API connection. */
	private static Class<?> protocol(JacServiceGui gui) throws Exception {
		// Reads the window's private source field. The connection object's enclosing class
		// identifies the protocol in use.
		return ((Source) Ui.field(gui, "source")).api.getConnection().getClass().getEnclosingClass();
	}

	@Test
	void connectsByAddressAndOpensTheLiveWindow() throws Exception {
		JacServiceGui gui = TestDevice.open(device, "-connection=soap");
		assertTrue(gui.getTitle().startsWith("PCU (P1-123) - 127.0.0.1:" + device.webPort), gui.getTitle());
		Ui.await(() -> Ui.label(gui, "Connected with Prodigy"));
		Ui.await(() -> Ui.find(gui, JList.class, l -> l.getModel().getSize() == 2
				&& TestLogs.ERROR_1.equals(((Tag<?>) l.getModel().getElementAt(1)).getValue())));
		assertEquals(JacSoapControlConnection.class, protocol(gui));
		// Archives 0 and 1 must both be copied byte for byte into the cache's sftp folder.
		for (int file = 0; file < 2; file++) {
			String name = TestLogs.archiveName(file);
			assertArrayEquals(Files.readAllBytes(TestDevice.SAMPLE.resolve("media/jacUsb/log/P1_123/system_logs/" + name)),
					Files.readAllBytes(home.resolve("jac_servicegui/caches/Prodigy (P1-123)/sftp/" + name)), name);
		}
	}

	@Test
	void prefersCorbaWhenAskedAndFallsBackToSoapWhileCorbaDoesNotAnswer() throws Exception {
		// While CORBA is still down, a CORBA request ends on SOAP. After startCorba, the same
		// request gets CORBA.
		assertEquals(JacSoapControlConnection.class, protocol(TestDevice.open(device, "-connection=corba")));
		device.startCorba();
		assertEquals(JacCorbaControlConnection.class, protocol(TestDevice.open(device, "-connection=corba")));
	}

	@Test
	void endsWithNoMatchingSystemWhereNothingAnswers() throws Exception {
		int port;
		// Port 0 lets the operating system pick a free port. The socket closes before the run, so
		// most likely nothing listens there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		TestProcess.Result run = TestProcess.run(Files.createTempDirectory(home, "run"), "-ip=127.0.0.1", "-port=" + port);
		assertTrue(run.output().contains("No matching system found"), run.output());
		assertEquals(Runner.ReturnErrorCode.NO_MATCHING_SYSTEM.ordinal(), run.exitCode());
	}
}
