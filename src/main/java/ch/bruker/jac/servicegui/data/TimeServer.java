/*
 * Runnable that asks the ApiTalker to send a GMT timestamp on each run; remote failures are
 * logged, not rethrown.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.api.ApiTalker;

/**
 * Serves client's absolute time.
 * 
 */
public class TimeServer implements Runnable {
	private final ApiTalker api;
	private final TimeLine timeLine;
	
	public TimeServer(ApiTalker api, TimeLine timeLine) {
		this.api = api;
		this.timeLine = timeLine;
	}

	@Override
	public void run() {
		try {
			api.sendGmtTimestamp();
		} catch (ApiTalker.RemoteException e) {
			SGUtils.log("Error while transmitting GMT timestamp to JAC: %s", e.getCause().getMessage());
		}
	}
}
