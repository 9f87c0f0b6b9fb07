package ch.bruker.jac.servicegui.api;

/**
 * Connection to the device's control API over SOAP, on the same host and web port that serve
 * BrukerDeviceId.xml. Outline only: the control API issue writes the protocol.
 */
public class JacSoapControlConnection implements JacControlConnection {

	private static final String NOT_YET = "SOAP control API connection: comes with the control API issue";

	private final String host;
	private final int port;

	public JacSoapControlConnection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	@Override
	public JacControl connect() throws Exception {
		throw new UnsupportedOperationException(NOT_YET);
	}

	@Override
	public void disconnect() {
		throw new UnsupportedOperationException(NOT_YET);
	}

	@Override
	public JacControl getJacControl() {
		throw new UnsupportedOperationException(NOT_YET);
	}

	@Override
	public void release() {
		throw new UnsupportedOperationException(NOT_YET);
	}
}
