/*
 * Holds the plot panel's model: one Plot per displayed parameter, their grouping and order,
 * whether the cursor is drawn, and plot colors. Each header update rebuilds the group-to-parameter
 * multimap and creates plots for new ids. It also drops plots whose ids left the header,
 * remembering the active ones so they return active. It posts a panelRebuild trigger when the
 * grouping changed or is empty. Colors come from user choices kept in the app settings, then the
 * descriptor, then a hash color. User colors are migrated from an older file when the settings
 * hold none.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.AbstractState;
import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Colors;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.data.Header;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class PanelState extends AbstractState {

	public final AppState app;
	
	private final File USER_GRAPH_COLORS_FILE = new File(JacServiceGui.USER_HOME, "jac_servicegui/user_graph_colors.config");
	private final HashMap<String, Color> userColors;
	
	private HashMap<String, Plot> plots;
	/**
	 * Ids of plots that were active when their parameter disappeared from the header, so the plot
	 * can be made active again once the parameter reappears.
	 */
	private Set<String> activePlotsButNotPresentInCurrentHeader = new TreeSet<>();
	/**
	 * Maps each group label to its parameter ids, in the header's group and parameter order.
	 */
	private ImmutableMultimap<String, String> groups;
	
	private boolean drawCursor;
	private PlotPanel.Ordinate left, right;

	PanelState(AppState appState) {
		super("Panel");
		this.app = appState;
		plots = new HashMap<>();
		groups = ImmutableMultimap.of();
		drawCursor = true;
		userColors = (HashMap<String, Color>) app.settings.colors.getObject();
		
		// Migration runs only while the settings hold no colors and the older file exists, so it
		// stops once any color has been stored.
		if (userColors.isEmpty() && USER_GRAPH_COLORS_FILE.exists()) {
			migrateUserColors();
		}
	}

	
	private void migrateUserColors() {

		// palette used previously to fill userColors (we want to remove these)
		final ImmutableSet<Integer> legacyPalette = ImmutableSet.copyOf(new Integer[] { 0, 0xff0000, 0x00ff00, 0x0000ff, 0xff00ff, 0x00ffff,
				0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xc0c0c0, 0x808080, 0x9999ff, 0x993366, 0x660066, 0xff8080, 0x0066cc, 0xccccff, 0x800080,
				0x00ccff, 0x99ccff, 0xff99cc, 0xcc99ff, 0xffcc99, 0x3366ff, 0x33cccc, 0x99cc00, 0xffcc00, 0xff9900, 0xff6600, 0x666699, 0x969696, 0x003366, 0x339966,
				0x003300, 0x333300, 0x993300, 0x333399, 0x333333 });

		SGUtils.log("Migrating user defined colors.\n");

		try {
			InputStream stream = new FileInputStream(USER_GRAPH_COLORS_FILE);
			@SuppressWarnings({ "unchecked", "resource" })
			TreeMap<String, Color> legacyColors = (TreeMap<String, Color>) new ObjectInputStream(stream).readObject();
			for (Map.Entry<String, Color> entry : legacyColors.entrySet()) {
				Descriptor descriptor = app.getYoungestDescriptor(entry.getKey());
				if (descriptor == null) continue;
				// Alpha is masked off so that the color can be compared with the 24-bit palette
				// values.
				int asIntWithoutAlpha = entry.getValue().getRGB() & 0x00ffffff;
				// filter off legacy jac colors
				if (legacyPalette.contains(asIntWithoutAlpha)) continue;
				userColors.put(entry.getKey(), entry.getValue());
			}

			storeColors();
			// On success, the method returns here and skips the failure log below.
			return;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		SGUtils.log("Could not load user defined colors.");
	}

	@Subscribe
	public void handleUserLevelUpdate(JacPublicDefinitions.UserLevel userLevel) {
		// Remembered active plots are forgotten when the user level changes, and then the current
		// cursor header is reprocessed.
		activePlotsButNotPresentInCurrentHeader.clear();
		handleHeaderUpdate(app.cursorHeader);
	}

	@Subscribe
	public void handleHeaderUpdate(Header header) {

		ImmutableListMultimap.Builder<String, String> builder = ImmutableListMultimap.<String, String>builder().orderKeysBy(header.getGuiGroupOrder())
				.orderValuesBy(header.getGuiParOrder());

		// determine parId order and groups
		for (Map.Entry<String, Descriptor> entry : header.descriptors.entrySet()) {
			// Null descriptors and event-logged parameters get no plot.
			if (entry.getValue() == null || entry.getValue().eventLogged) continue;

			// add to plot panel if not event.Logged
			String plotId = entry.getKey();

			// filter for restricted 'user' level
			if (app.getUserLevel().equals(JacPublicDefinitions.UserLevel.USER)
					&& app.system.visiblePars != null && !app.system.visiblePars.isEmpty() 
					&& !(app.system.visiblePars.contains(entry.getValue().id))) {
				continue;
			}

			builder.put(entry.getValue().guiGroupLabel, plotId);
			// A newly seen id that was remembered as active gets its plot activated and is removed
			// from the memory. Its visibility is then reported to the app state.
			if (!plots.containsKey(plotId)) {
				Plot plot = entry.getValue().createPlot(this);
				plots.put(plotId, plot);
				if (activePlotsButNotPresentInCurrentHeader.contains(plotId)) {
					plot.setActive(true);
					activePlotsButNotPresentInCurrentHeader.remove(plotId);
				}
				app.setParVisibility(plotId, plot.isActive());
			}
			// An id that is already in plots yet still remembered gets a fresh plot and is
			// reported visible.
			if (activePlotsButNotPresentInCurrentHeader.contains(plotId)) {
				Plot plot = entry.getValue().createPlot(this);
				plots.put(plotId, plot);
				app.setParVisibility(plotId, true);
			}
		}

		ImmutableListMultimap<String, String> newOrder = builder.build();

		// remove plots that are no longer part of the new order
		for (Iterator<String> it = plots.keySet().iterator(); it.hasNext();) {
			String plotId = it.next();
			if (plotId != null && !newOrder.containsValue(plotId)) {
				Plot plot = plots.get(plotId);
				if (plot != null) {
					if (plot.isActive()) {
						activePlotsButNotPresentInCurrentHeader.add(plotId);
					}
				}
				it.remove();
			}
		}

		// post trigger if something changed
		if (newOrder.keySet().asList().equals(groups.keySet().asList()) && groups.equals(newOrder) && !newOrder.isEmpty()) return;
		groups = newOrder;
		updates.post(new Trigger("panelRebuild"));
	}

	Map<String, Plot> getPlots() {
		// Callers get a snapshot, so changes made to plots later are not seen through it.
		return ImmutableMap.copyOf(plots);
	}

	HashSet<Plot> getActivePlots() {
		HashSet<Plot> active = new HashSet<>();
		for (Plot plot : plots.values()) {
			if (plot != null && plot.isActive()) {
				active.add(plot);
			}
		}
		return active;
	}

	HashSet<GraphPlot> getGraphPlots() {
		HashSet<GraphPlot> graphPlots = new HashSet<>();
		for (Plot plot : plots.values()) {
			if (plot instanceof GraphPlot) {
				graphPlots.add((GraphPlot) plot);
			}
		}
		return graphPlots;
	}

	private void storeColors() {
		app.settings.colors.set(userColors);
	}

	@Subscribe
	public void handleTriggers(Trigger event) {
		// Clears all user colors and persists the empty map, so colors fall back to descriptor or
		// hash colors.
		if (event.is("resetColors")) {
			userColors.clear();
			storeColors();
		}
	}

	public ImmutableMultimap<String, String> getGroups() {
		return groups;
	}

	public boolean getDrawCursor() {
		return drawCursor;
	}

	public void setDrawCursor(boolean drawCursor) {
		this.drawCursor = drawCursor;
	}
	
	public Color getColor(Plot plot) {
		// user defined colors take precedence over descriptor colors,
		// then a hash color is derived for active plots
		final float saturation = 0.8f;
		final float luma = 0.7f;
		
		// An inactive plot with no user or descriptor color gets fully transparent black.
		Color c = userColors.get(plot.parId);
		if (c == null) {
			Descriptor descriptor = app.getYoungestDescriptor(plot.parId);
			if (descriptor != null && descriptor.color != null) {
				c = descriptor.color;
			}
		}
		if (c == null) {
			if (plot.isActive()) {
				c = Colors.getHashColor(saturation, luma, plot.parId);
			} else {
				c = new Color(0, 0, 0, 0);
			}
		}
		return c;
	}

	public void setColor(Plot plot, Color newColor) {
		userColors.put(plot.parId, newColor);
		storeColors();
	}
	
	/**
	 * Counts the active state plots that come before the given one in group order. For the order a
	 * (active state), b (inactive state), c (active graph), d, the index of d is 1. If the id is
	 * not found, the method returns the number of all active state plots.
	 */
	public int getStatePlotIdx(StatePlot statePlot) {
		int idx = 0;
		for (String parId: groups.values()) {
			if (parId.equals(statePlot.parId)) {
				return idx;
			}
			if (plots.get(parId).isActive() && (plots.get(parId) instanceof StatePlot)) {
				++idx;
			}
		}
		return idx;
	}
}
