/*
 * Opens a session to the remote controller with connect and ends it with disconnect.
 */
package ch.bruker.jac.servicegui.api;

public interface JacControlConnection {
	JacControl connect() throws Exception;
	void disconnect();
	JacControl getJacControl();
	void release();
}
