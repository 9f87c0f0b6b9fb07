/*
 * Lists the GUI's operating modes, each flagged with whether it counts as interactive.
 */
package ch.bruker.jac.servicegui;

public enum GuiMode {
	VOID(true),
	STANDALONE(false),
	LIVE_DISCONNECTED(false),
	LIVE(true),
	TRACKING_DISCONNECTED(false),
	TRACKING(true);
	
	public final boolean isInteractive;
	
	private GuiMode(boolean isInteractive) {
		this.isInteractive = isInteractive;
	}
};
