package ch.bruker.jac.servicegui.systems;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Defines all the external static IP addresses used to connect to JAC servers
 */
public enum Groups {
	/**
	 * Several constants can map to the same device address; this enum only fixes where a login is
	 * attempted.
	 */
	NONE("10.236.99.77"),
	CRYO_COOLING_DEVICE("10.236.99.56"),
	CRYOSTAT_MONITORING_UNIT("10.236.99.57"),
	LEVELSENSOR("10.236.99.59"),
	ALPHA_POLARIZER("10.236.99.60"),
	AUXILIARY_CRYOSTAT_MONITORING_UNIT("10.236.99.61"),
	MAGNET_MONITORING_UNIT("10.236.99.62"),
	;

	public final InetAddress ipAddress;

	private Groups(String ipAddress) {
		try {
			// A numeric IPv4 literal is parsed by getByName without a DNS lookup, so for these
			// fixed strings the catch branch is not expected to run.
			this.ipAddress = InetAddress.getByName(ipAddress);
		} catch (UnknownHostException e) {
			throw new Error(); // should never happen
		}
	}
	
	/**
	 * Returns a list of all static IP addresses to attempt a login to.
	 */
	public static List<InetAddress> getStaticIPAddresses() {
		// Builds a new mutable list on each call, with one entry per constant in declaration
		// order.
		LinkedList<InetAddress> ret = new LinkedList<>();
		for(Groups group : Groups.values()) {
			ret.add(group.ipAddress);
		}
		return ret;
	}
	
	/**
	 * Returns a list of legacy DHCP IP addresses to attempt a connection to,
	 * or {@code null} if the address cannot be resolved.
	 */
	public static List<InetAddress> getLegacyIPAddresses() {
		try {
			// The returned list is immutable and holds exactly one address; callers must handle
			// the null return.
			return Collections.singletonList(InetAddress.getByName("203.0.113.56"));
		} catch (UnknownHostException ignore) {
			return null;
		}
	}
}
