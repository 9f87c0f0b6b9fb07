package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.net.JacDeviceScanner;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Starts the device stand-in (web port and SFTP; its CORBA side on request) on the sample device
 * folder, on the first port of the NAT range (20002-20013) whose web and SFTP ports are free.
 */
public final class TestDevice {

	public static final Path SAMPLE = Path.of("stubs/sample/device");

	private TestDevice() {
	}

	public static DeviceStandIn start(JacType type) throws IOException {
		for (int port = JacDeviceScanner.PORT_RANGE_START;; port++) {
			DeviceStandIn standIn = new DeviceStandIn(port, SAMPLE, type);
			try {
				standIn.startWeb();
				standIn.startSftp();
				return standIn;
			} catch (IOException e) {
				standIn.stop();
				if (port == JacDeviceScanner.PORT_RANGE_END) {
					throw e;
				}
			}
		}
	}
}
