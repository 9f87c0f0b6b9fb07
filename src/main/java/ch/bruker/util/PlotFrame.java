/*
 * Frame that draws series of (x, y) doubles with the GRAL XYPlot. add collects points in a pending
 * table. draw puts that table into the plot with renderers taken from the public style fields at
 * that moment, starts a fresh table and returns the drawn one, so erase can remove it later.
 * finish pads the axes, sets default insets and shows the plot in a new panel; clear rebuilds an
 * empty plot with the same labels and title. main runs these steps on the event thread.
 */
package ch.bruker.util;

import ch.bruker.jac.servicegui.SGUtils;

import de.erichseifert.gral.data.DataSource;
import de.erichseifert.gral.data.DataTable;
import de.erichseifert.gral.graphics.Insets2D;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.plots.areas.AreaRenderer;
import de.erichseifert.gral.plots.areas.DefaultAreaRenderer2D;
import de.erichseifert.gral.plots.axes.Axis;
import de.erichseifert.gral.plots.axes.AxisRenderer;
import de.erichseifert.gral.plots.lines.DefaultLineRenderer2D;
import de.erichseifert.gral.plots.lines.LineRenderer;
import de.erichseifert.gral.plots.points.DefaultPointRenderer2D;
import de.erichseifert.gral.plots.points.LabelPointRenderer;
import de.erichseifert.gral.plots.points.PointRenderer;
import de.erichseifert.gral.ui.DrawablePanel;
import de.erichseifert.gral.ui.InteractivePanel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.geom.Ellipse2D;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PlotFrame extends JFrame {

	private final JPanel contentPane;
	private XYPlot plot;
	private DataTable data;
	
	/**
	 * Style fields are read at each draw, so a change affects only series drawn afterwards. A
	 * markerSize of 0 or less draws no points.
	 */
	public int markerSize = 0;
	public Color markerColor = Color.BLACK;
	public int strokeWidth = 2;
	public Color strokeColor = Color.BLACK;
	public boolean fill = false;
	public Color fillColor = new Color(1f, 0.8f, 0.1f, 0.4f);
	private Component parent;


	/**
	 * Launch the application.
	 * @throws InterruptedException 
	 */
	public static void main(String[] args) throws InterruptedException {
		final PlotFrame xy = new PlotFrame("Test plot", "asdf", "qwer");
		// One-element array so the anonymous Runnable can store the returned series while the
		// local stays final.
		final DataSource[] wolke = new DataTable[1];
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Random random = new Random();
					// Counts 10 down to 0, so 11 random points.
					for(int i=10;i>=0;i--) {
						xy.add(random.nextDouble(), random.nextDouble() * 23);
					}
					// Set around this draw only, so only the first series gets a filled area.
					xy.fill = true;
					xy.draw();
					xy.fill = false;
					for(int i=200;i>=0;i--) {
						xy.add(random.nextGaussian() / 2 + 0.5, random.nextGaussian() + 1);
					}
					
					xy.strokeWidth = 0;
					xy.markerSize = 5;
					xy.markerColor = new Color(136,228,0,107);
					wolke[0] = xy.draw();
					xy.finish(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The main thread only waits; every plot change is queued to the event thread.
		Thread.sleep(2000);
		System.out.println("\u00e4ndern!");

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Removes the Gaussian cloud and keeps the first series, then adds a two-point
				// line.
				xy.erase(wolke[0]);
				xy.setTitle("m\u00fcesli");
				xy.strokeWidth = 5;
				xy.add(0, 0);
				xy.add(3, 10);
				xy.draw();
				xy.finish(true);
			}
		});
		
		Thread.sleep(2000);
		System.out.println("l\u00f6schen!");
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Replaces the plot object; the panel already shown still refers to the old plot
				// until a later finish builds a new panel.
				xy.clear();
			}
		});
		
		Thread.sleep(2000);
		System.out.println("Neu!");
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				xy.clear();
				xy.setTitle("Vier Punkte, drei Kanten");
				xy.strokeWidth = 3;
				xy.markerColor = Color.CYAN;
				xy.add(1, 1);
				xy.add(2, 1);
				xy.add(2, 2);
				xy.add(1, 2);
				xy.draw();
				xy.finish(true);
			}
		});
	}
	

	/**
	 * Create the frame.
	 */
	public PlotFrame(String title, String xLabel, String yLabel) {
		// Hiding instead of disposing keeps the frame and its plot reusable.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(100, 100, 672, 567);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		setTitle(title);
		setIconImages(SGUtils.PROGRAM_ICONS);
		
		this.plot = new XYPlot();
		plot.getAxisRenderer(XYPlot.AXIS_X).getLabel().setText(xLabel);
		plot.getAxisRenderer(XYPlot.AXIS_Y).getLabel().setText(yLabel);
		plot.getTitle().setText(title);
		
		// Two Double columns hold x and y of each point.
		this.data = new DataTable(Double.class, Double.class);
	}
	
	public DataSource draw() {
		plot.add(data);
		
		PointRenderer points = new DefaultPointRenderer2D();
		if(markerSize > 0) {
			// Circle centered on the point with radius markerSize; e.g. 5 gives a 10 by 10 ellipse
			// starting at (-5, -5).
			points.setShape(new Ellipse2D.Float(-markerSize, -markerSize, markerSize*2, markerSize*2));
			points.setColor(markerColor);
		}
		else points.setShape(null);
		plot.setPointRenderers(data, points);
		
		LineRenderer lines = new DefaultLineRenderer2D();
		lines.setStroke(new BasicStroke(strokeWidth));
		lines.setColor(strokeColor);
		plot.setLineRenderers(data, lines);
		
		if(fill) {
			AreaRenderer areas = new DefaultAreaRenderer2D();
			areas.setColor(fillColor);
			plot.setAreaRenderers(data, areas);
		}
		
		// Swapping in a new table makes the next add calls start a separate series.
		DataTable ret = data;
		data = new DataTable(Double.class, Double.class);
		
		return ret;
	}
	
	/**
	 * Adds a one-point series drawn only as text. The Format ignores the point's value and always
	 * prints label; alignment sets the horizontal alignment. This series is not returned, so erase
	 * cannot remove it.
	 */
	public void label(double x, double y, final String label, double alignment) {
		
		DataTable data = new DataTable(Double.class, Double.class);
		data.add(x, y);
		plot.add(data);
		LabelPointRenderer labelPointRenderer = new LabelPointRenderer();
		labelPointRenderer.setAlignmentX(alignment);
		
		labelPointRenderer.setFormat(new Format() {
			
			@Override
			public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
				return toAppendTo.append(label);
			}
			
			@Override
			public Object parseObject(String source, ParsePosition pos) {
				return null;
			}
		});
		plot.setPointRenderers(data, labelPointRenderer);
	}
	
	public void finish(boolean interactive) {
		// Defaults apply only while the insets are still all zero, so values from setMargins
		// survive.
		if(plot.getInsets().equals(new Insets2D.Double(0.0))) {
			plot.setInsets(new Insets2D.Double(20.0, 60.0, 60.0, 60.0));
		}
		
		// Pad axes
		Axis x = plot.getAxis(XYPlot.AXIS_X);
		Axis y = plot.getAxis(XYPlot.AXIS_Y);
	
		// Widens each axis by 5% of its range on both sides, e.g. 0..10 becomes -0.5..10.5. The
		// current range is read each time, so every finish call widens it again.
		addPadding(x, 5);
		addPadding(y, 5);
	     
		DrawablePanel drawablePanel = interactive ? 
				new InteractivePanel(plot) :
				new DrawablePanel(plot);
		
		// Removing the old panel first means repeated finish calls show one panel, built on the
		// current plot.
		contentPane.removeAll();
		contentPane.add(drawablePanel);
		// Centers over the component given to setParent, or on the screen while it is null.
		setLocationRelativeTo(parent);
		setVisible(true);
	}
	
	public void setMargins(int top, int left, int bottom, int right) {
		plot.setInsets(new Insets2D.Double(top, left, bottom, right));
	}
	
	private void addPadding(Axis axis, int percent) {
		 double padding = (float) (axis.getRange() * percent / 100.0);
		 axis.setRange(axis.getMin().doubleValue() - padding, axis.getMax().doubleValue() + padding);
	 }
	
	public void erase(DataSource data) {
		plot.remove(data);
	}

	public void add(double x, double y) {
		data.add(x, y);
	}
	
	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		// The constructor calls setTitle before plot is created, so plot can be null here.
		if(plot != null) {
			plot.getTitle().setText(title);
		}
	}
	
	public void clear() {
		// Labels and title are read from the old plot so the rebuilt one keeps them; series,
		// renderers, insets and pending points are dropped.
		final String xLabel = plot.getAxisRenderer(XYPlot.AXIS_X).getLabel().getText();
		final String yLabel = plot.getAxisRenderer(XYPlot.AXIS_Y).getLabel().getText();
		String title = plot.getTitle().getText();
		
		this.plot = new XYPlot();
		plot.getAxisRenderer(XYPlot.AXIS_X).getLabel().setText(xLabel);
		plot.getAxisRenderer(XYPlot.AXIS_Y).getLabel().setText(yLabel);
		plot.getTitle().setText(title);
		
		this.data = new DataTable(Double.class, Double.class);
	}


	public void setParent(Component parent) {
		setLocationRelativeTo(parent);
		// Stored so finish can center the frame over this component again.
		this.parent = parent;
	}

	public AxisRenderer getAxisRenderer(String axis) {
		return plot.getAxisRenderer(axis);
	}

}
