/*
 * Builds the graph tab and prints its plot. A bar of scale and zoom buttons sits above a split
 * pane, with the parameter list on the left and the plot panel on the right, optionally stacked
 * over a text log. One PanelState is shared by the panels, and the state, plot panel, bar and
 * parameter panel are registered on the app's update bus. The parameter panel is also registered
 * on the panel state's bus. Plots are dragged from the parameter panel onto an ordinate of the
 * plot panel through a transfer handler. The auto and normal scale buttons set or reset clipping
 * on every graph plot, then repaint and rearrange.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GlobalPanel;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.Manifest;
import ch.bruker.jac.servicegui.Tab;
import ch.bruker.jac.servicegui.TransferHandler_;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.systems.Settings;
import ch.bruker.jac.servicegui.text.TextLogPanel;
import ch.bruker.jac.servicegui.text.TextLogState;
import ch.bruker.util.IconButton;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Shape;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Date;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.TransferHandler;

import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;

public class GraphTab extends Tab {
	final static int NR_OF_TICKS = 11;
	
	private final AppState appState;
	private final PanelState panelState;
	private 
	
	final PlotPanel plotPanel;
	private final ParPanel parPanel;
	
	public GraphTab(final AppState appState, TextLogState textLogState) {
		this.appState = appState;
		this.panelState = new PanelState(appState);
		appState.updates.register(panelState);
		
		this.plotPanel = new PlotPanel(this, appState, panelState);
		appState.updates.register(plotPanel);
		plotPanel.setTransferHandler(new TransferHandler_() {
			// Any cast, flavor or I/O failure while reading the drop rejects it. Axes are switched
			// on so the ordinate is visible. The plot is activated before the ordinate lookup, so
			// it stays active even if the drop point hits no ordinate.
			public boolean importData(TransferHandler.TransferSupport support) {
				GraphPlot plot;
				Point location;
				try {
					plot = (GraphPlot)support.getTransferable().getTransferData(ParPanel.PLOT_FLAVOR);
					location = support.getDropLocation().getDropPoint();
				} catch (ClassCastException e) {
					return false;
				} catch (UnsupportedFlavorException e) {
					return false;
				} catch (IOException e) {
					return false;
				}
				if(!appState.settings.showAxes.getBoolean()) {
					appState.settings.showAxes.set(true);
				}
				plot.setActive(true);
				PlotPanel.Ordinate ordinate = plotPanel.getOrdinateAt(location);
				if(ordinate == null) return false;
				ordinate.setPlot(plot);
				ordinate.highlight = false;
				
				return true;
			}
			public boolean canImport(TransferHandler.TransferSupport support) {
				return support.isDataFlavorSupported(ParPanel.PLOT_FLAVOR);
			}
		});
		
		appState.wrapTransferHandler(plotPanel);
		
		// Added to the panel's existing drop target. A TooManyListenersException is only printed,
		// and the tab is still built.
		OrdinateDropTargetListener listener = new OrdinateDropTargetListener(plotPanel);
		try {
			(plotPanel.getDropTarget()).addDropTargetListener(listener);
		} catch (TooManyListenersException e) {
			e.printStackTrace();
		} 	
		
		JButton autoZoomButton = new IconButton(
				"Auto-Scale: Fit all displayed graphs into panel", "AutoZoom.png");
		autoZoomButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				autoScale();
			}
		});
		
		JButton normalZoomButton = new IconButton(
				"Normal Scale: Apply to each displayed graph its individually defined scaling", "NormalZoom.png");
		normalZoomButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				normalScale();
			}
		});
		
		JButton allButton = new IconButton("All", "all.png");
		allButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				appState.setScopeFull();
			}
		});
		
		// The zoom periods are one hour, one day, 14 days and 12 weeks (84 days) for the
		// three-month button.
		final GlobalPanel nav = new GlobalPanel(appState, 
				autoZoomButton, normalZoomButton, new JSeparator(JSeparator.VERTICAL), 
				new ZoomButton("1 Hour", "Hour.png", Period.hours(1)), 
				new ZoomButton("1 Day", "Day.png", Period.days(1)), 
				new ZoomButton("14 Days", "Week.png", Period.days(14)),
				new ZoomButton("3 Months", "3Months.png", Period.weeks(12)),
				new JSeparator(JSeparator.VERTICAL), allButton
		);
		appState.updates.register(nav);

		//=============================================================
		//new Description Panel
		//=============================================================
		
		parPanel = new ParPanel(this, panelState);
		panelState.updates.register(parPanel);
		appState.updates.register(parPanel);

		this.setLayout(new GridBagLayout());
		
		this.add(nav, new GridBagConstraints(0, 0, 1, 1, 1, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 10, 10));

		JComponent timeLine = plotPanel;
		if(Settings.textLogInTimeLine.getBoolean()) {
			TextLogPanel textLog = new TextLogPanel(textLogState);
			textLogState.registerUpdates(textLog);
			JSplitPane timeLinePanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, plotPanel, textLog);
			// The later setResizeWeight(0.8) replaces this 1.0, so 80 percent of any extra height
			// goes to the plot.
			timeLinePanel.setResizeWeight(1.0);
			timeLinePanel.setDividerLocation(0.9);
			timeLinePanel.setResizeWeight(0.8);
			timeLine = timeLinePanel;
		}
		
		JSplitPane parsAndTimeline = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, parPanel, timeLine);
		parsAndTimeline.setDividerLocation(400);
		// Each new divider position is passed to the navigation bar as its extras inset.
		parsAndTimeline.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
				new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				nav.setExtrasInset((Integer)evt.getNewValue());
			}
		});
			
		this.add(parsAndTimeline, new GridBagConstraints(0, 1, 1, 1, 1, 1, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
					new Insets(0,0,0,0), 10, 10));
	}
	
	public PanelState getState() {
		return panelState;
	}

	private class ZoomButton extends IconButton {
		ZoomButton(String label, String icon, final Period duration) {
			super(label, icon);
			this.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// In tracking mode the new scope is placed using the cursor with the 0.95
					// argument; otherwise only its length is set. Both paths repaint and post a
					// reorderQueue trigger.
					if(appState.isMode(GuiMode.TRACKING)) {
						appState.setScopeOnCursor(0.95, duration.toStandardDuration());
					} else {
						appState.setScope(duration.toStandardDuration());
					}
					plotPanel.repaint();
					appState.updates.post(new Trigger("reorderQueue"));
				}
				
			});
		}
	}
	
	/**
	 * Clips every graph plot to its last rendered values, then repaints and re-lays out the
	 * parameter list.
	 */
	void autoScale() {
		for(GraphPlot plot : panelState.getGraphPlots())
			plot.setClipping();
		plotPanel.repaint();
		parPanel.rearrange(false);
	}
	
	/**
	 * Drops all clipping so each graph uses its descriptor's GUI range again.
	 */
	void normalScale() {
		for(GraphPlot plot : panelState.getGraphPlots()) 
			plot.resetClipping(); 
		plotPanel.repaint();
		parPanel.rearrange(false);
	}
	
	/**
	 * Prints one page: the plot panel scaled to fit above a legend, the time range, one legend
	 * line per active plot, and a footer. Any page index above 0 returns NO_SUCH_PAGE.
	 */
	@Override
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		final int LEGEND_LINE_HEIGHT = 20;
		final int MARGIN = 25;
		final int MIN_PAGE_BORDERS = 35;
		
		final DateTimeFormatter dateFormat = appState.zonedDateTimeFormat();
		
		if (pageIndex>0) return NO_SUCH_PAGE;

		Graphics2D g2d = (Graphics2D)g;
		double xTrans = pageFormat.getImageableX();
		double yTrans = pageFormat.getImageableY();
		double pageWidth =  pageFormat.getImageableWidth();
		double pageHeight =  pageFormat.getImageableHeight();
		// Raises both imageable offsets to 35 and shrinks width and height by twice the
		// difference. E.g. xTrans 18 reduces the width by 34.
		if((xTrans < MIN_PAGE_BORDERS) && (yTrans < MIN_PAGE_BORDERS)) {
			// enforce the minimum page border
			pageWidth += 2 * xTrans - 2 * MIN_PAGE_BORDERS;
			pageHeight += 2 * yTrans - 2 * MIN_PAGE_BORDERS;
			xTrans = MIN_PAGE_BORDERS;
			yTrans = MIN_PAGE_BORDERS;
		}
		g2d.translate(xTrans, yTrans);
		
		// Reserves 20 units per active plot plus 150, e.g. 4 active plots give 230.
		final int legendHeight = panelState.getActivePlots().size() * LEGEND_LINE_HEIGHT + 150;
		
		double xScale = pageWidth / (double)plotPanel.getWidth();
		double yScale = pageHeight / (double)(plotPanel.getHeight() + legendHeight);
		// One scale for both axes keeps the aspect ratio. E.g. a 540×720 page with a 1000×600
		// panel and 4 plots gives xScale 0.54 and yScale 720/830 ≈ 0.87, so 0.54 and a 540×324
		// graphic.
		double minScale = Math.min(xScale, yScale);
		int graphicWidth = (int)(plotPanel.getWidth() * minScale);
		int graphicHeight = (int)(plotPanel.getHeight() * minScale);
		
		Shape originalClip = g2d.getClip();
		AffineTransform originalTransform = g2d.getTransform();
		g2d.scale(minScale, minScale);
		
		// Double buffering and the cursor are turned off only while painting into the printer
		// graphics, then restored.
		plotPanel.setDoubleBuffered(false);
		panelState.setDrawCursor(false);
		plotPanel.paint(g2d);
		plotPanel.setDoubleBuffered(true);
		panelState.setDrawCursor(true);
		
		// Restoring the transform and clip draws the frame and legend at page scale, not plot
		// scale.
		g2d.setTransform(originalTransform);
		g2d.setClip(originalClip);
		
		g2d.setColor(Color.black);
		g2d.setStroke(new BasicStroke());
		g2d.drawRect(0, 0, graphicWidth, graphicHeight);
		
		int offset = (int)(graphicHeight + MARGIN
				+ g2d.getFontMetrics().getHeight());
	
		FontMetrics fm = g2d.getFontMetrics();
		final int LEGEND_BOX_SIZE = fm.getAscent() - fm.getDescent();
		
		String startTime = dateFormat.print(appState.getScope().getStart());
		String endTime = dateFormat.print(appState.getScope().getEnd());
		g2d.drawString("Data range:   " + startTime + " …" + endTime, 0, offset);
		
		offset += MARGIN; // gap
		g2d.drawString("Legend", 0, offset);
		offset += MARGIN; //gap
		
		for (Plot plot : panelState.getPlots().values()) {
			if (plot.isActive())  {
				g2d.setColor(plot.getColor());
				g2d.fillRect(0, offset - LEGEND_BOX_SIZE, LEGEND_BOX_SIZE, LEGEND_BOX_SIZE);
				g2d.setColor(Color.black);
				
				String name = appState.getDescriptor(plot.parId).name;
				g2d.drawString(name, 2*LEGEND_BOX_SIZE, offset);

				String rangeText = plot.getRangeText();
				// Right-aligns the range text to the scaled graphic's width.
				int alignRight = (int)fm.getStringBounds(rangeText, g2d).getWidth();
				g2d.drawString(rangeText, graphicWidth - alignRight, offset); // align right
				offset += LEGEND_LINE_HEIGHT;
			}
		}
		
		final String printedBy = "Printed by JAC service tool " + Manifest.versionString();
		g2d.setFont(g2d.getFont().deriveFont(Font.ITALIC, 8f));
		g2d.setColor(Color.gray);
		// The footer sits at the bottom of the imageable area, using the adjusted page height.
		g2d.drawString(printedBy + "    " + new Date(), 0, (int)pageHeight);
		
		return PAGE_EXISTS;
	}
}
