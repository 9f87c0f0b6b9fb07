package ch.bruker.jac.servicegui.timer;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Tab;
import ch.bruker.jac.servicegui.api.ApiTalker;

/**
 * The view of the device's timers ({@link TimerState}).
 */
public class TimerTab extends Tab {

	public TimerTab(AppState appState, ApiTalker api) {
		throw new UnsupportedOperationException("TimerTab: comes with the status actions issue");
	}
}
