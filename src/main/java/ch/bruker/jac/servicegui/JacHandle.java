/*
 * Pairs a device with the network address and port it is reached at. Equality and hash use all
 * three fields, and toString shows Unknown while no device is set.
 */
package ch.bruker.jac.servicegui;

import com.google.common.base.Objects;

import java.net.InetAddress;

public class JacHandle {
	
	public final InetAddress address;
	public final int port;
	
	public final Jac jac;
	
	public JacHandle(InetAddress address, int port, Jac jac) {
		this.address = address;
		this.port = port;
		this.jac = jac;
	}
	
	
	 @Override
	 public boolean equals(Object that) {
	  if (this == that) { return true; }
	  if (that == null) { return false; }
	  // Comparing with getClass means a subclass instance never equals a plain JacHandle.
	  if (getClass() != that.getClass()) { return false; }
	  // Equality rests on matching address, port and jac.
	  JacHandle other = (JacHandle) that;
	  return Objects.equal(address, other.address) && port == other.port && Objects.equal(jac, other.jac);
	 }

	 @Override
	 public int hashCode() {
	  return Objects.hashCode(address, port, jac);
	 }
	
	
	 @Override
	    public String toString() {
		 if (jac == null)
			 return "Unknown";
	       return String.format("%s (%s:%d)", jac.type.name, address.getHostAddress(), port);
	    }
}
