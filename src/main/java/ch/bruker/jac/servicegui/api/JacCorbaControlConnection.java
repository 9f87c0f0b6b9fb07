package ch.bruker.jac.servicegui.api;

/**
 * Connection to the device's control API over CORBA, at corbaloc::host:corbaPort/corbaServerName.
 * Outline only: the control API issue writes the protocol.
 */
public class JacCorbaControlConnection implements JacControlConnection {

	private static final String NOT_YET = "CORBA control API connection: comes with the control API issue";

	private final String host;
	private final String corbaServerName;
	private final int corbaPort;

	public JacCorbaControlConnection(String host, String corbaServerName, int corbaPort) {
		this.host = host;
		this.corbaServerName = corbaServerName;
		this.corbaPort = corbaPort;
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
