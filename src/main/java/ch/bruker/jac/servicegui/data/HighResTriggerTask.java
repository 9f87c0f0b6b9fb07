package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.api.ApiTalker;

/**
 * Asks the device to keep logging in high resolution while the program is connected.
 */
public class HighResTriggerTask implements Runnable {
	private final ApiTalker api;

	public HighResTriggerTask(ApiTalker api) {
		this.api = api;
	}

	@Override
	public void run() {
		try {
			api.sendHighResLoggingSignal();
		} catch (ApiTalker.RemoteException e) {
			// A RemoteException is only logged and does not end the task, so a scheduled next run
			// still happens.
			SGUtils.log("Error while sending the high resolution logging signal to JAC: %s", e.getMessage());
		}
	}
}
