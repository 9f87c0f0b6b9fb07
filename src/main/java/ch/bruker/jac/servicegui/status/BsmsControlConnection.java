/*
 * Opens a CORBA link to a bsmsControl server by building a corbaloc URL from host, port and server
 * name and narrowing the resolved object. Each instance creates its own ORB when it is built, and
 * disconnect shuts down and destroys that ORB, so disconnect should come last.
 */
package ch.bruker.jac.servicegui.status;

import de.lorneno.nmr.sc.bsms.BsmsControl;
import de.lorneno.nmr.sc.bsms.BsmsControlHelper;

import java.util.Properties;

import org.openorb.CORBA.ORB;

public final class BsmsControlConnection 
{
	/**
	 * This initializer runs before the constructor body, so it must not depend on the final
	 * fields.
	 */
	private org.omg.CORBA.ORB orb = org.openorb.CORBA.ORB.init(
			(String[])null, createORBProperties());
	private final String hostName;
	private final String corbaServerName;
	private final int corbaPort;

	public BsmsControlConnection( String hostName, String corbaServerName, int corbaPort)
	{
		this.hostName = hostName;
		this.corbaServerName = corbaServerName;
		this.corbaPort = corbaPort;
	}

	/** Connect to bsmsControl. */
	public BsmsControl connect() throws Exception 
	{
		// With no host, connect returns null instead of a proxy, and callers must handle that.
		if ( hostName == null)
			return null;
		org.omg.CORBA.Object object = null;
		// For example, host "nmr1", port 9000 and server "BSMS" give "corbaloc::nmr1:9000/BSMS".
		String url = "corbaloc::" + hostName + ":" + corbaPort + "/" + corbaServerName;
		object = orb.string_to_object( url);
		return BsmsControlHelper.narrow( object);
	}

	/** Disconnect from bsmsControl */
	public void disconnect() 
	{
		// Passing true waits for pending requests before the ORB is destroyed.
		orb.shutdown( true);
		// Errors from destroy are ignored.
		try { orb.destroy(); }
		catch( Exception x) {}
	}

	/** Property fro CORBA */
	private Properties createORBProperties() 
	{
		Properties props = new Properties();  
		props.put( "org.omg.CORBA.ORBClass", "org.openorb.CORBA.ORB");
		props.put( "org.omg.CORBA.ORBSingletonClass", "com.openorb.CORBA.ORBSingleton");
		props.put( "file.encoding", "ISO_8859_1");
		props.put( "openorb.server.reapCloseDelay", "259200000");
		props.put( "openorb.client.reapPauseDelay", "259200000");
		return props;
	}


}
