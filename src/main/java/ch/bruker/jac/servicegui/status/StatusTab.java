package ch.bruker.jac.servicegui.status;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GlobalPanel;
import ch.bruker.jac.servicegui.Tab;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.jac.servicegui.img.Images;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This tab provides the status panel of a system.
 */
public class StatusTab extends Tab
{
	private static final ImageIcon SPINNER_ICON = new ImageIcon(Images.class.getResource("spinner.gif"));

	final AppState state; // coordinating class of the application configuration and state. 
	private StatusPanel statusPanel;

	protected Source source;


	private final JLabel spinner = new JLabel(SPINNER_ICON); // a simple animation to indicate activity
	private boolean busy = false;

	final boolean developerGui;

	/**
	 * Creates the status tab with the navigation panel on top
	 * and the system specific status panel below.
	 */
	public StatusTab(AppState appState, Source source, boolean developerGui)
	{
		this.source = source;
		this.state = appState;
		this.developerGui = developerGui;

		// statusPanel is always null at this point in the constructor, so nothing is unregistered
		// here.
		if (statusPanel != null)
			state.updates.unregister(statusPanel);
		// The system in the application state decides which StatusPanel subclass is created.
		statusPanel = state.system.createStatusPanel(this);
		
		// The panel is registered on the update bus so that its @Subscribe handlers receive
		// events.
		state.updates.register(statusPanel);


		setLayout(new GridBagLayout());
		removeAll();

		spinner.setVisible(false);
		GlobalPanel nav = new GlobalPanel(state, spinner);
		state.updates.register(nav);
		add(nav, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));
		// The navigation panel has weighty 0 and the status panel has weighty 1, so only the
		// status panel grows vertically.
		add(statusPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));

	}

	public void setBusy(boolean busy)
	{
		spinner.setVisible(busy);
		this.busy = busy;
	}


	/** Adds a change listener to the parent tabbed pane to identify
	 * when the status tab becomes visible. It has to be
	 * added after the completion of the constructor to be active.<br/>
	 * The change triggers the reload of the panel.
	 */
	public void bindChangeListener()
	{
		((JTabbedPane) getParent()).addChangeListener
		(
			new ChangeListener()
			{

				public void stateChanged(ChangeEvent e)
				{
					// Every change of the parent tabbed pane fires this listener, and only the
					// visible status tab reloads its panel.
					if (isVisible())
					{
						statusPanel.reload();
					}
				}
			}
		);
	}

	/**
	 * Determines if the GUI is currently busy.
	 * @return true when busy updating widget components.
	 */
	public boolean isBusy()
	{
		return busy;
	}

}
