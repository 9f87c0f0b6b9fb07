/*
 * Reports the build label from the jar manifest's Version-Label entry, or "IDE build" when it is
 * absent.
 */
package ch.bruker.jac.servicegui;

import com.jcabi.manifests.Manifests;

public class Manifest {
	
	static final String key = "Version-Label";
	
	public static String lastChanges() {
		if(Manifests.exists(key)) {
			return Manifests.read(key);
		} else {
			return "IDE build";
		}
	}
	
	public static String versionString() {
		return String.format("(v. %s)", lastChanges());
	}
	
}
