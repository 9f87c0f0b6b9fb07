/*
 * Builds one main window for a single data Source and wires its parts through the Guava EventBus
 * held in AppState.updates. The constructor creates the AppState first, then the menu, the
 * DataStore over the source and the tabs, registering each listener on that bus. Menu actions
 * either call AppState and DataStore directly or post Trigger objects, which the two Trigger
 * subscribers at the end handle by name. New sources from the File menu go to Runner.incarnate,
 * and the window-closing handler exits the process only when no other visible window of this class
 * remains. display must be called after construction to set the cursor and show the frame.
 */
package ch.bruker.jac.servicegui;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.data.DataStore;
import ch.bruker.jac.servicegui.data.Tag;
import ch.bruker.jac.servicegui.data.io.FileSource;
import ch.bruker.jac.servicegui.data.io.SftpSource;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.jac.servicegui.graphical.GraphTab;
import ch.bruker.jac.servicegui.net.JacDeviceScanner;
import ch.bruker.jac.servicegui.status.StatusTab;
import ch.bruker.jac.servicegui.text.TextLogState;
import ch.bruker.jac.servicegui.text.TextLogTab;
import ch.bruker.jac.servicegui.timer.TimerTab;
import ch.bruker.util.DynamicSelectionDialog;
import ch.bruker.util.FixedOrderTabbedPane;
import ch.bruker.util.ProgressTask;
import ch.bruker.util.ReattachableFrame;

import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Locale;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import org.joda.time.DateTime;

public class JacServiceGui extends JFrame {
	public static final int DEFAULT_PORT=80;
	public static final String USER_HOME = System.getProperty("user.home");
	
	/**
	 * The source this window shows; its api is used by the login dialogs, the busy and connection
	 * callbacks and the Timer tab, and its archives by the Retransmit action.
	 */
	private Source source;
	/**
	 * Not final because the Clear cache action swaps in a new store from a background task;
	 * shutdown, system log, stats and system info always read whichever store is current.
	 */
	private DataStore dataStore;
	private AppState appState;
	private FixedOrderTabbedPane tabbedPane;

	public static void main(String[] args) throws IOException, URISyntaxException {
		Runner.main(args);
	}

	/**
	 * developerGui is passed only to StatusTab. The order matters: createMenu needs appState and
	 * its bus, and the tabs need the DataStore already bound to appState.
	 */
	JacServiceGui(Source source, boolean developerGui) {
		setTitle(source+" - JAC Data Viewer and Service GUI "+Manifest.versionString());
		System.setProperty("iiop.resolvehostname","false");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImages(SGUtils.PROGRAM_ICONS);
		ToolTipManager.sharedInstance().setDismissDelay(20000); //keep tooltips on screen for 20 seconds
		ToolTipManager.sharedInstance().setReshowDelay(100);
		// Set process-wide before any dialog or tab is built, so all later formatting and option
		// panes use this locale.
		Locale.setDefault(SGUtils.getLocale());
		JOptionPane.setDefaultLocale(SGUtils.getLocale());
		
		this.source=source;
		appState = new AppState(source.origin.type);
		appState.updates.register(appState); //register so it receives update events posted by itself
		appState.bindRootFrame(this);
		FileDropHandler fileDropHandler = new FileDropHandler();
		this.setTransferHandler(fileDropHandler);
		// The same drop handler is also kept in appState as dropFallback.
		appState.dropFallback = fileDropHandler;
		appState.updates.register(this);

		createMenu(appState.updates);
		dataStore = new DataStore(appState, source);
		// The second argument is true only when the source offers an api.
		appState.bindDataStore(dataStore, source.api!=null);
		TextLogState textLogState = new TextLogState(appState);
		appState.updates.register(textLogState);
		
		ProgressTask.update("Loading user interface…");
		// Tabs are added in a fixed order, and each setMnemonicAt index below assumes it:
		// Graphical 0, Status 1, Text Log 2, Timer 3. Reordering the add calls means changing
		// these indexes too.
		tabbedPane = new FixedOrderTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(tabbedPane.getPane(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));

		GraphTab graphTab = new GraphTab(appState, textLogState);
		tabbedPane.add("Graphical Data", graphTab);
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_G);
		appState.updates.register(graphTab);

		final StatusTab statusTab = new StatusTab(appState, source, developerGui);
		tabbedPane.add("Status", statusTab);
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_S);
		statusTab.bindChangeListener();
		
		// Interactive mode dereferences source.api without a null check, so that mode requires a
		// source with an api.
		if (appState.mode.isInteractive) {
			source.api.bindBusy(new Runnable() {
				public void run() { statusTab.setBusy(true); }
			});
			source.api.bindIdle(new Runnable() {
				public void run() { statusTab.setBusy(false); }
			});
			source.api.bindConnectionBroken(new Runnable() {
				public void run() { appState.setConnected(false); }
			});
		}
		
		TextLogTab textLogTab = new TextLogTab(textLogState);
		tabbedPane.add("Text Log", textLogTab);
		tabbedPane.setMnemonicAt(2, KeyEvent.VK_L);

		// The Timer tab appears only when the source type defines timer parameters and an api
		// exists; it is always added last, at index 3.
		if ( (source.origin.type.timerPars.size()>0) && (source.api!=null) ) {
			TimerTab timerTab = new TimerTab(appState, source.api);
			tabbedPane.add("Timer", timerTab);
			tabbedPane.setMnemonicAt(3, KeyEvent.VK_T);
		}
		
		// Posted after graphTab and textLogState are registered, since EventBus delivers only to
		// subscribers registered at posting time.
		appState.updates.post(appState.cursorHeader);

		//doubleklick tab to detach
		tabbedPane.addMouseListener(new MouseAdapter () {
		    // Only a double click inside the bounds of the selected tab's header detaches it;
		    // clicks elsewhere are ignored.
		    public void mouseClicked (MouseEvent me) {
				Rectangle rect = tabbedPane.getUI().getTabBounds(tabbedPane.getPane(), tabbedPane.getSelectedIndex());
				if (rect!=null && rect.contains(me.getPoint())) {
					if (me.getClickCount() == 2) {
						final JComponent tabComponent = (JComponent) tabbedPane.getSelectedComponent();
						final String title = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
						// Adding the component to the new frame removes it from the tabbed pane,
						// because a Swing component has only one parent.
						ReattachableFrame frame = new ReattachableFrame(title, tabComponent, tabbedPane);
						frame.setIconImages(SGUtils.PROGRAM_ICONS);
						frame.getContentPane().add(tabComponent );
						frame.pack();
						frame.setVisible(true);
					}
				}
		    } 
		});
		
		Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		// Clamps the window to the screen within fixed limits: on a 1366x768 screen the size is
		// 1366x768, on 1920x1080 it is 1600x900, and on 640x480 it is raised to 750x750.
		int width = Math.min(1600, Math.max(750, (int) bounds.getWidth()));
		int height = Math.min(900, Math.max(750, (int) bounds.getHeight()));

		setPreferredSize(new Dimension(width, height));

		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				//we may want to keep the app open if there is another, still open instance of the app
				boolean lastWindowClosing = true;
				// Frame.getFrames also returns hidden frames, so only visible windows of this
				// class count as still open.
				for( Frame frame : Frame.getFrames() ) {
					if (frame!=JacServiceGui.this &&
                    frame instanceof JacServiceGui &&
                    frame.isVisible() ) {
						lastWindowClosing = false;
					}
				}
				// Another window is still open: this store is shut down on appState's async path,
				// the process keeps running, and DISPOSE_ON_CLOSE removes only this frame.
				if (!lastWindowClosing) {
					appState.doAsync( new Runnable() { public void run() {
						dataStore.shutdown();
					}});			
					return;
				}
				
				// Last window: shutdown runs as the progress task's work, and System.exit is
				// called in done, so the process ends only after the store has shut down.
				new ProgressTask(appState.getRootFrame()) {
					public Object work() {
						dataStore.shutdown();
						return null;
					}
					public void done(Object nothing) {
						System.exit(0); 
					}
				}.start("Shutting down…");
				//GUI is just hiding until shutdown is finished and System.exit executed
			}
		});
	}
	
	/**
	 * Moves the cursor to the end of the timeline; in interactive mode it also passes 0.9 to
	 * setScopeOnCursor. pack then uses the preferred size set in the constructor.
	 */
	public void display() {
		DateTime timeLineEnd = appState.getTimeLineEnd();
		appState.setCursor( timeLineEnd );
		if (appState.mode.isInteractive)
			appState.setScopeOnCursor(0.9);
		pack();
		setVisible(true);
	}

	void login(String user, String password, JacPublicDefinitions.UserLevel userLevel) {
		// Does nothing if any credential is missing; otherwise it logs in through a dialog without
		// waiting for user input.
		if (user==null || password==null || userLevel==null) return;
		LoginDialog loginDialog = new LoginDialog(this, appState, source.api);
		loginDialog.login(user, password, userLevel);
	}
	
	/**
	 * Builds the File and View menus. It is called with appState.updates, so updates and
	 * appState.updates are the same bus.
	 */
	private void createMenu(final EventBus updates) {
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("File");
		menu.setMnemonic(KeyEvent.VK_F);
		menuBar.add(menu);

		JMenuItem prefs = new JMenuItem("Preferences…", KeyEvent.VK_E);
		prefs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.CTRL_MASK));
		menu.add(prefs);
		prefs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new SettingsDialog(appState.getRootFrame(), appState.settings, appState.updates);
			}
		});
		
		JMenuItem login = new JMenuItem("Login…", KeyEvent.VK_L);
		menu.add(login);
		login.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
		login.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Handled by handleTrigger_, which opens the login dialog.
				JacServiceGui.this.appState.updates.post(new Trigger("loginDialog"));
			}
		});
		
		menu.addSeparator();
		
		JMenuItem connect_to = new JMenuItem("Connect to…", KeyEvent.VK_C);
		connect_to.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		connect_to.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				JacDeviceScanner scanner= new JacDeviceScanner(null);
		        DynamicSelectionDialog dialog = new DynamicSelectionDialog("Please select the system to connect:", ImmutableList.<JacHandle>of(), scanner);
		        NatGatewayManagementPanel panel = new NatGatewayManagementPanel(scanner);
				dialog.addPanel(panel);
		        // The listener is set before the scan starts, so systems reported during the scan
		        // reach the dialog.
		        scanner.setListener(dialog);
				scanner.scanForConnectedSystems(null,0);

		        Object selection = dialog.show(SGUtils.PROGRAM_ICONS);
		        if (selection == null) return; //user cancelled
		        
		        //incarnate new Source
		        JacHandle handle = (JacHandle) selection;
		        Source source = null;
				try {
					// The chosen JacHandle's address and port open an SFTP source; an IOException
					// is logged and leaves source null.
					source = SftpSource.create( handle.address.getHostAddress(), handle.port);
				} catch (IOException e1) {
					SGUtils.log("Could not connect to system.");
					e1.printStackTrace();
				}
				// A failed connection leaves source null: no window is opened for it.
				if (source == null) return;
				Runner.incarnate(source); 
		    }
		});
		menu.add(connect_to);
		
		JMenuItem open_file = new JMenuItem("Open file…", KeyEvent.VK_O);
		open_file.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		open_file.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Source source=null;
				File file = null; 
				// Asks for a file until FileSource.create succeeds. If creation throws for a
				// chosen file, the dialog is shown again. If the dialog returns null and creation
				// throws, the loop ends with source null and nothing opens.
				while (true) {
					file = Runner.showOpenDialog();
					try {
						source = FileSource.create(file);
					} catch (Exception x) {
						x.printStackTrace();
						if(file != null) continue;
					}
					break;
				}
				if (source==null) return;
				Runner.incarnate(source); 
			}
		});
		menu.add(open_file);
		
		menu.addSeparator();
		
		JMenuItem save_log = new JMenuItem("Save log as...", KeyEvent.VK_S);
		save_log.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		save_log.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				// Delegates to AppState; Export below works the same way.
				JacServiceGui.this.appState.showSaveDialog();
		    }
		});
		menu.add(save_log);
		
		JMenuItem export_csv = new JMenuItem("Export as CSV…", KeyEvent.VK_E);
		export_csv.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
		export_csv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JacServiceGui.this.appState.showExportDialog();
			}
		});
		menu.add(export_csv);

		
		JMenuItem exit = new JMenuItem("Exit", KeyEvent.VK_T);
		exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
		menu.add(exit);
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes the window as its close button does, so the store is shut down as well.
				JacServiceGui.this.dispatchEvent(new WindowEvent(JacServiceGui.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		
		JMenu viewMenu = new JMenu("View");
		viewMenu.setMnemonic(KeyEvent.VK_V);
		menuBar.add(viewMenu);
		
		// Follows GuiMode events on the bus: checked only in TRACKING mode and enabled only in
		// interactive modes. A click passes the new checked state to appState.setTracking.
		final JCheckBoxMenuItem tracking = new JCheckBoxMenuItem("Track newest data") {
			@Subscribe
			public void handleModeUpdate(GuiMode mode) {
				this.setSelected(mode.equals(GuiMode.TRACKING));
				this.setEnabled(mode.isInteractive);
			}
		};
		tracking.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
		viewMenu.add(tracking);
		tracking.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
					JacServiceGui.this.appState.setTracking(tracking.isSelected());
		      }
		});
		// Without registering, the @Subscribe method of this anonymous item would never be called.
		appState.updates.register(tracking);
		
		JMenuItem info = new JMenuItem("System Info…", KeyEvent.VK_I); 
		info.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		viewMenu.add(info);
		info.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				// Handled by handleTrigger below.
				updates.post(new Trigger("systemInfoDialog"));
		    }
		});
				
		JMenuItem system_msg = new JMenuItem("JAC System Log…", KeyEvent.VK_M);
		system_msg.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
		viewMenu.add(system_msg);
		system_msg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// getSysMsg runs off the event thread in work; the returned file is then opened in
				// done with the desktop's default application.
				new ProgressTask<File>(JacServiceGui.this.appState.getRootFrame()) {
					@Override
					public File work() throws IOException {
						return JacServiceGui.this.dataStore.getSysMsg();
					}
					@Override
					public void done(File result) {
						try {
							Desktop.getDesktop().open(result);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}.start("Loading System Messages…");
			}
		});
		
		viewMenu.addSeparator();
		
		JMenuItem stats = new JMenuItem("Caching Performance…", KeyEvent.VK_M); 
		stats.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		viewMenu.add(stats);
		stats.addActionListener(new ActionListener() {			
			@Override public void actionPerformed(ActionEvent e) {
				// Shows nothing in the GUI; it only calls printStats on the store's queue
				// producer.
				dataStore.queueProducer.printStats();
			}
		});
		
		viewMenu.addSeparator();
		
		JMenuItem clearRamCache = new JMenuItem("Clear cache", KeyEvent.VK_C);
		clearRamCache.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
		viewMenu.add(clearRamCache);
		clearRamCache.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent ae) {
				String msg = "After clearing the cache, the logfiles will be reprocessed. Unprocessed regions are highlighted with a red bar. Proceed?";
				int userAction = JOptionPane.showConfirmDialog(JacServiceGui.this, msg, "Clear & Reprocess", JOptionPane.OK_CANCEL_OPTION);
				if (userAction==JOptionPane.OK_OPTION) {
					// Runs after OK on appState's async path. It invalidates the old store's
					// digest, builds a fresh store over the same source, binds it to appState,
					// then replaces the field and posts a repaint of the timeline.
					JacServiceGui.this.appState.doAsync( new Runnable() { public void run() {
						dataStore.invalidateDigest();
						DataStore ds = new DataStore( JacServiceGui.this.appState, JacServiceGui.this.dataStore.getSource(), false);
						JacServiceGui.this.appState.bindDataStore(ds, JacServiceGui.this.appState.mode.isInteractive, true);
						dataStore = ds;
						appState.updates.post(new Trigger("timeLineRepaint"));
					} }); 
				}
			}
		});

		// Disabled in STANDALONE mode and enabled in every other GuiMode. After confirmation,
		// every archive of the current source is invalidated.
		JMenuItem clearLocalCopies = new JMenuItem("Retransmit remote files")  {
			@Subscribe
			public void handleModeUpdate(GuiMode mode) {
				this.setEnabled(!mode.equals(GuiMode.STANDALONE));
			}
		};
		appState.updates.register(clearLocalCopies);
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		 clearLocalCopies.setAccelerator(key);
		viewMenu.add( clearLocalCopies);
		clearLocalCopies.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent ae) {
				String msg = "Local logfile copies of remotely connected JACs will be deleted and retransmitted (on demand). Proceed?";
				int userAction = JOptionPane.showConfirmDialog(JacServiceGui.this, msg, "Delete & Retransmit", JOptionPane.OK_CANCEL_OPTION);
				if (userAction==JOptionPane.OK_OPTION)	 {
					source.archives.invalidateAll(); 
				}
			}
		});

		setJMenuBar(menuBar);
	}
	
	@Subscribe
	public void handleActiveTabUpdate(Class clazz) {
		for (int i = 0; i < tabbedPane.getPane().getTabCount(); i++) {
			Component tab = tabbedPane.getPane().getComponentAt(i);
			if (tab.getClass().equals(clazz)) {
				tabbedPane.setSelectedComponent(tab);
			}
		}
	}
	
	@Subscribe
	public void handleTrigger(Trigger trigger) {
		// Both Trigger subscribers receive every Trigger, so each one filters by name first.
		if (!trigger.is("systemInfoDialog")) return;
		
		// Fetches system info tags for the cursor time through getLower; null means there is
		// nothing to show, and only the first tag returned is displayed.
		Collection<Tag<String>> systemInfos = dataStore.timeMap.systemInfo.getLower(appState.getCursor());
		if (systemInfos==null) return;
		final Tag<String> info = systemInfos.iterator().next();

		// Shows the tag's timestamp in appState's zoned date-time format, followed by the tag's
		// text.
		final InfoPanel infoPanel = new InfoPanel( appState.zonedDateTimeFormat().print(info.dateTime) , info.getValue());

        JOptionPane.showMessageDialog(this, infoPanel, "System Information", JOptionPane.PLAIN_MESSAGE);
	}
	
	@Subscribe
	public void handleTrigger_(Trigger trigger) {
		// Answers the Trigger posted by the Login menu item and opens a new dialog for the current
		// source's api each time.
		if (!trigger.is("loginDialog")) return;
		LoginDialog dialog = new LoginDialog(this, appState, source.api);
		dialog.setVisible(true);
	}
}
