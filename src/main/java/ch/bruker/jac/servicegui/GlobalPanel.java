/*
 * Builds the window's top status bar: login button, user level, connection status, a flash-write
 * warning icon, optional extra components, a cursor time field and a tracking toggle. The login
 * button and connection label post Trigger events on appState.updates, while the cursor field and
 * the tracking toggle write cursor, scope and tracking into AppState. The @Subscribe handlers take
 * cursor, mode, user-level and flash-write events and refresh the widgets. The constructor runs
 * three of them once, so the bar starts in step with the current state.
 */
package ch.bruker.jac.servicegui;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.data.FlashWriteEventData;
import ch.bruker.jac.servicegui.img.Images;
import ch.bruker.util.IconButton;
import ch.bruker.util.JDateTimeField;

import com.google.common.eventbus.Subscribe;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.joda.time.DateTime;

public class GlobalPanel extends JPanel {
	
	private final AppState appState;
	
	private final ImageIcon MODE_ICON_BLUE = new ImageIcon(Images.class.getResource("LiveModeBlue.png"));
	private final ImageIcon MODE_ICON_RED = new ImageIcon(Images.class.getResource("LiveModeRed.png"));
	private final ImageIcon MODE_ICON_GREEN = new ImageIcon(Images.class.getResource("LiveModeGreen.png"));
	private final ImageIcon NO_SAVE_ICON = new ImageIcon(Images.class.getResource("no_save_3.png"));
	
	private AbstractButton trackingButton;
	
	private JLabel connectionLabel;
	private JLabel noSafeLabel;
	private JLabel userLevelLabel;
	
	private JLabel cursorTimeLabel;
	private JDateTimeField cursorTimeTextField;
	
	public GlobalPanel(final AppState appState, JComponent... extras) {
		this.appState = appState;
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 3 gets a starting minimum width of 222 pixels; setExtrasInset overwrites it
		// later.
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 222, 0, 0, 0, 0, 0 };
		setLayout(gridBagLayout);
		
		GridBagConstraints constraints = SGUtils.createDefaultGridBagConstraints(4, 4);
		constraints.fill = GridBagConstraints.BOTH;
		
		IconButton loginButton = new IconButton("Login", "key.png");
		loginButton.setPreferredSize(new Dimension(30, 20));
		loginButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				// The dialog is not opened here: the trigger goes onto the event bus for a
				// subscriber to handle.
				appState.updates.post(new Trigger("loginDialog"));
			}
		});
		add(loginButton, constraints);
		
		userLevelLabel = new JLabel("");
		add(userLevelLabel, constraints);
		userLevelLabel.setToolTipText("Currently logged in as\u2026");
		
		add(new JSeparator(SwingConstants.VERTICAL), constraints);
		
		connectionLabel = new JLabel(MODE_ICON_BLUE);
		connectionLabel.setHorizontalAlignment(SwingConstants.LEFT);
		connectionLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				appState.updates.post(new Trigger("systemInfoDialog"));
			}
		});
		add(connectionLabel, constraints);
		
		// Starts with no icon; handleFlashWritingAllowedUpdate shows the no-save icon while USB
		// flash writing is not allowed.
		noSafeLabel = new JLabel();
		noSafeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(noSafeLabel, constraints);
		
		// The separator and toolbar are added only when extras are passed, so with none the bar
		// has no empty gap.
		if (extras.length > 0) {
			FlowLayout layout = new FlowLayout();
			layout.setVgap(0);
			JPanel toolBar = new JPanel(layout);
			
			for (JComponent extra : extras) {
				toolBar.add(extra);
			}
			
			add(new JSeparator(SwingConstants.VERTICAL), constraints);
			add(toolBar);
		}
		
		// Only the glue gets horizontal weight, so it takes all spare width and pushes the cursor
		// time controls and tracking button to the right edge. Resetting weightx keeps the later
		// components at their preferred width.
		constraints.weightx = 1;
		add(Box.createGlue(), constraints);
		constraints.weightx = 0;
		
		cursorTimeLabel = new JLabel("Cursor time (GMT):");
		cursorTimeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		add(cursorTimeLabel, constraints);
		
		cursorTimeTextField = new JDateTimeField(SGUtils.DATE_TIME_FORMATTER);
		cursorTimeTextField.setPreferredSize(new Dimension(130, 0));
		cursorTimeTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Pressing Enter moves the cursor to the typed time, centers the visible scope on
				// it (0.5) and hands focus back to the parent.
				appState.setCursor(cursorTimeTextField.getDateTime());
				appState.setScopeOnCursor(0.5);
				getParent().requestFocusInWindow();
			}
		});
		add(cursorTimeTextField, constraints);
		
		trackingButton = new AnimatedToggleButton("Track newest Data (Ctrl+T)", "GoToEnd.png", "Tracking", ".png") {
		};
		
		trackingButton.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean doTrack = e.getStateChange() == ItemEvent.SELECTED;
				boolean isTrack = appState.isMode(GuiMode.TRACKING);
				// Returns when the button already matches the mode, as happens when
				// handleModeUpdate sets the selection itself, so that call does not set tracking a
				// second time.
				if (doTrack == isTrack)
					return;
				
				appState.setTracking(doTrack);
				
				if (doTrack) {
					// Tracking starts by jumping the cursor to the end of the timeline; the scope
					// is moved only when the cursor falls outside it, leaving the cursor at 0.9 of
					// the width.
					appState.setCursor(appState.getTimeLineEnd());
					
					// redraw Timeline
					if (!appState.getScope().contains(appState.getCursor()))
						appState.setScopeOnCursor(0.9);
					
					// Disconnected, reset Toggle Button Selection
					if (appState.isMode(GuiMode.LIVE_DISCONNECTED)) {
						// With the connection lost, the button is unselected again so it does not
						// stay shown as pressed.
						trackingButton.setSelected(false);
						getParent().requestFocusInWindow();
					}
				}
			}
		});
		
		add(trackingButton, constraints);
		
		// These calls fill the label, field, icons and button from the current state; later
		// changes arrive through the subscribed handlers.
		handleCursorUpdate(appState.getCursor());
		handleModeUpdate(appState.mode);
		handleUserLevelUpdate(appState.getUserLevel());
	}
	
	@Subscribe
	public void handleCursorUpdate(DateTime newCursorTime) {
		cursorTimeLabel.setText("Cursor time (" + appState.getConfiguredTimeZone() + "):");
		// Shows the cursor in the configured time zone, matching the label text set above.
		cursorTimeTextField.setText(appState.zonedDateTimeFormat().print(newCursorTime));
		// Typed times are read in the zone that the label names.
		cursorTimeTextField.setFormatter(appState.zonedDateTimeFormat());
	}
	
	/**
	 * Sets column 3's minimum width so that columns 0 to 3 together end at inset pixels, using the
	 * column widths of the most recent layout. For example, an inset of 400 with first widths 30,
	 * 60 and 5 gives column 3 a width of 305.
	 */
	public void setExtrasInset(int inset) {
		GridBagLayout layout = (GridBagLayout) getLayout();
		int[] widths = layout.getLayoutDimensions()[0];
		layout.columnWidths[3] = inset - widths[0] - widths[1] - widths[2];
		setLayout(layout);
		
		revalidate();
		repaint();
	}
	
	@Subscribe
	public void handleUserLevelUpdate(JacPublicDefinitions.UserLevel newUserLevel) {
		final String text;
		
		switch (newUserLevel) {
		case DEVELOPER:
			text = "Developer";
			break;
		case SERVICE:
			text = "Service";
			break;
		// Any level other than DEVELOPER and SERVICE is shown as User.
		default:
			text = "User";
			break;
		}
		
		userLevelLabel.setText(text);
	}
	
	
	@Subscribe
	public void handleModeUpdate(GuiMode mode) {
		// Set Toggle Button
		trackingButton.setSelected(appState.isMode(GuiMode.TRACKING));
		
		// Restore focus from Text Fields
		Container parent = getParent();
		// The constructor calls this before the panel has a parent, hence the null check.
		if (parent != null)
			parent.requestFocusInWindow();
		
		// Allow Cursor Text Editing only when not Tracking
		cursorTimeTextField.setEditable(!mode.equals(GuiMode.TRACKING));
		
		// VOID and any other unlisted mode leave the icon and text unchanged.
		switch (mode) {
		case TRACKING:
		case LIVE:
			connectionLabel.setIcon(MODE_ICON_GREEN);
			connectionLabel.setText("Connected with " + appState.system.toString());
			break;
		
		case TRACKING_DISCONNECTED:
		case LIVE_DISCONNECTED:
			connectionLabel.setIcon(MODE_ICON_RED);
			connectionLabel.setText("Connection lost");
			// Losing the connection or going standalone clears the no-save warning; only a later
			// flash-write event sets it again.
			noSafeLabel.setIcon(null);
			break;
		
		case STANDALONE:
			connectionLabel.setIcon(MODE_ICON_BLUE);
			connectionLabel.setText("Standalone");
			noSafeLabel.setIcon(null);
			break;
		
		default:
			break;
		}
	}
	
	@Subscribe
	public void handleFlashWritingAllowedUpdate(FlashWriteEventData data) {
		if (data.usbFlashWritingAllowed) {
			// The icon is changed only when it differs, so repeated events with the same flag do
			// nothing.
			if (noSafeLabel.getIcon() != null)
				noSafeLabel.setIcon(null);
		} else if (noSafeLabel.getIcon() == null) {
			noSafeLabel.setIcon(NO_SAVE_ICON);
			
		}
	}
}
