/*
 * Lays out components row by row on a GridBagLayout that it installs on the target panel, tracking
 * the column the next component falls into. Each add fills the shared constraints from per-column
 * alignments and weights, registers them for that component and advances the column. The last
 * column of a row, a pending line break, or a full-width separator or explanation area ends the
 * row and resets the column to zero. Components must be added through this object in display
 * order, because constraints and column position carry over from one call to the next.
 */
package ch.bruker.jac.servicegui.status.mon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Utility class for variable-column grid-layout of lines.<br/>
 * Each line may have a own number of columns.
 */
public class GridLayout3 extends GridBagLayout
{
	/**
	 * Components per row. It must be positive, since add takes the column modulo cols.
	 */
	int cols;
	JPanel target;
	/**
	 * One constraints object is reused for every component. GridBagLayout.setConstraints copies
	 * it, so later changes leave added components alone, but fields that no method resets, such as
	 * weighty, carry into later rows.
	 */
	public final GridBagConstraints constr = new GridBagConstraints();
	/**
	 * Maps a column index to a GridBagConstraints anchor value; any column not listed is anchored
	 * WEST.
	 */
	final Map<Integer, Integer> columnAligmnents = new Hashtable<Integer, Integer>();
		
	public GridLayout3(int cols, JPanel target)
	{
		this.cols = cols;
		this.target = target;
		// Cell defaults are width one, west anchor, and insets of 1 at top, bottom and right with
		// 5 on the left.
		constr.gridwidth = 1;
		constr.anchor = GridBagConstraints.WEST;		
		constr.insets = new Insets(1, 5, 1, 1);
		// Installing itself here makes every target.add below use these constraints.
		target.setLayout(this);
	}
	
	public void setColumnAlignment(int col, int alignment)
	{
		// Applies to components added later at that column; calling again for the same column
		// replaces the earlier value.
		columnAligmnents.put(new Integer(col), new Integer(alignment));
	}
	
	public JTextPane addExplanationArea(String expl)
	{
		JTextPane tp = new JTextPane();
		tp.setAlignmentX(Component.LEFT_ALIGNMENT);
		tp.setEditable(false);
		tp.setText(expl);
		// Uses the panel's background so the pane looks like part of the panel rather than an
		// input box.
		tp.setBackground(target.getBackground());
		
		// REMAINDER makes the area span the rest of the row and end it, so the column counter
		// restarts at 0 afterwards.
		constr.gridwidth = GridBagConstraints.REMAINDER;
		constr.fill = GridBagConstraints.HORIZONTAL;
		setConstraints(tp, constr);
		target.add(tp);
		
		actualCol = 0;
		return tp;
	}
	
	/**
	 * Column of the next component within its row, from 0 to cols-1.
	 */
	private int actualCol = 0;
	/**
	 * Per-column weightx. When null, or for a column past its end, add falls back to 0 for the
	 * first column and 1000 for the others.
	 */
	private double[] weights = null;
	
	/**
	 * Controls the GridBagConstraint weightx behaviour of the columns '<b>from left to right</b>'.
	 * <p>  <b>Example:</b>
	 *  <br>	double[] w = {0,1000,0}; 
	 * Explanation: <i>w</i> considers all columns between the border. 
	 * After the last column input some empty space might be added.
	 */
	public void setColumnWeights(double[] w)
	{
		this.weights = w;		
	}

	public void add(String text)
	{
		add(text, (Font)null);
	}

	public void add(String text, Font font)
	{
    JLabel l = new JLabel(text);
    // A null font keeps the label's look-and-feel default.
    if(font!=null) l.setFont(font);
		add(l, false);
	}
	
	public void add(Component comp)
	{
		add(comp, false);
	}

	public void addAsLastOfLine(Component comp)
	{
		// The flag is set first so that the add below ends the row right after comp.
		this.insertLineBreakAfterNextComponent();
		add(comp, false);
	}
	
	
	public void addTitleSeparator(String title)
	{
		addTitleSeparator(title, TitledBorder.DEFAULT_JUSTIFICATION);
	}
	
	public void addTitleSeparator(String title, int TitledBorderjustification)
	{
		// Uses the look-and-feel title color for the line and the label font size as the gap
		// above, with no gap below.
		addTitleSeparator(title, UIManager.getColor("TitledBorder.titleColor"), TitledBorderjustification, TitledBorder.DEFAULT_POSITION, 
				          UIManager.getFont("Label.font").getSize(), 0);
	}
	
	public void addTitleSeparator(String title, Color lineColor, int TitledBorderjustification, int TitledBorderposition, int spaceAbove, int spaceBelow)
	{
		constr.gridwidth = GridBagConstraints.REMAINDER;
		constr.fill = GridBagConstraints.HORIZONTAL;		
		JPanel pan = new JPanel(new BorderLayout(0,0));
		pan.setOpaque(false);
		// The outer empty border gives the vertical spacing. Inside it, a titled border on a
		// one-pixel top matte line draws the title on that line.
		pan.setBorder(BorderFactory.createCompoundBorder( 
										   BorderFactory.createEmptyBorder(spaceAbove, 0, spaceBelow, 0),
						                   BorderFactory.createTitledBorder(
						                		     BorderFactory.createMatteBorder(1,0,0,0, lineColor),
									                 title,
									                 TitledBorderjustification,
									                 TitledBorderposition
									               )));
		setConstraints(pan, constr);
		target.add(pan);
		
		actualCol = 0;
	}
	
	public void addSeparator()
	{
		addSeparator(6);
	}
	
	public void addSeparator(int h)
	{
		constr.gridwidth = GridBagConstraints.REMAINDER;
		constr.fill = GridBagConstraints.HORIZONTAL;		
		JPanel pan = new JPanel(new BorderLayout(0,0));
		pan.setOpaque(false);
		// The empty border of h pixels on every side gives the separator its height: the default
		// of 6 leaves a 12-pixel transparent strip.
		pan.setBorder(BorderFactory.createEmptyBorder(h, h, h, h));
		setConstraints(pan, constr);
		target.add(pan);
		
		actualCol = 0;
	}
	
	public void add(Component comp, boolean fillHorizontally)	
	{
		constr.fill = fillHorizontally ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		// Ends the row at its last column or when a break is pending. With cols 3, components at
		// columns 0 and 1 get width 1 and the one at column 2 gets REMAINDER.
		if(actualCol%cols==cols-1)
			constr.gridwidth = GridBagConstraints.REMAINDER;
		else if(enforceLineBreakAfter)
			constr.gridwidth = GridBagConstraints.REMAINDER;
		else
			constr.gridwidth = 1;
		
		// Set on every call, so one column's alignment does not carry over to the next component.
		if (columnAligmnents.containsKey(actualCol))
			constr.anchor = columnAligmnents.get(actualCol).intValue();
		else
			constr.anchor = GridBagConstraints.WEST;
		
		// With weights {0,1000,0}, only the middle column takes extra width. Without weights, the
		// first column gets 0 and every other column gets 1000, so the columns after the first
		// share any extra width.
		if (weights!=null && (actualCol<weights.length))
			constr.weightx = weights[actualCol];
		else if(actualCol==0)
			constr.weightx = 0.; 
		else
			constr.weightx = 1000; 
		setConstraints(comp, constr);
		target.add(comp);
		// Wrapping to 0 after the last column matches the REMAINDER that ended the row.
		actualCol++;
		if (actualCol==cols)
			actualCol = 0;
		// A forced break restarts at column 0 and clears the flag, so it affects exactly one
		// component.
		if(enforceLineBreakAfter)
		{
			enforceLineBreakAfter = false;
			actualCol = 0;
		}
	}
	
	/**
	 * Set by insertLineBreakAfterNextComponent and consumed by the next add.
	 */
	boolean enforceLineBreakAfter = false;
	
	public void insertLineBreakAfterNextComponent()
	{
		enforceLineBreakAfter = true;
	}
	
	/**
	 * Demonstrates how to use this class
	 */
	public static void usageDemoTest1()
	{
		JPanel panel = new JPanel();
		// Three columns: a right-aligned label, a text field that takes all the extra width, and a
		// unit label.
		GridLayout3 gl = new GridLayout3(3, panel);
		gl.setColumnAlignment(0, GridBagConstraints.EAST);
		gl.setColumnWeights(new double[]{0,1000,0});
		
		JFrame jf = new JFrame("test");
	
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setContentPane(panel);
		
		gl.add("a");
		gl.add(new JTextField(8), false);
		gl.add(new JLabel("mm"), false);
		
		gl.add("b");
		gl.add(new JTextField(6), false);
		gl.add(new JLabel("cm"), false);
		
		gl.addTitleSeparator("Hello");
		
		gl.add("Hello");
		gl.add(new JTextField(), false);
		gl.add(new JLabel("km"), false);
		
		gl.addTitleSeparator("Hello", Color.YELLOW, TitledBorder.CENTER, TitledBorder.ABOVE_TOP, 100, 50);
		
		jf.pack();
		jf.setLocationRelativeTo(null);
		jf.setVisible(true);
	}
	
	
	public static void test2()
	{
		final JFrame frame = new JFrame("GridLayout3 line break test");

    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    final JPanel content = new JPanel();
    frame.getContentPane().add(content, BorderLayout.CENTER);
    GridLayout3 gl3 = new GridLayout3(5, content);
    // With 5 columns, the button at i=2 ends the first row after three buttons. The remaining 17
    // buttons follow in rows of 5, 5, 5 and 2.
    for(int i=0; i<20; i++)
    {
    	JButton jb = new JButton(getRandomString());
    	if(i==2)
    	{
    		gl3.insertLineBreakAfterNextComponent();
    		jb.setBackground(Color.red);
    	}
    	gl3.add(jb);
    }
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
	}
	
	public static String getRandomString()
	{
		// The length is 1 to 30, and the characters run upward from 'a', so a length of 3 gives
		// "abc".
		int len = (int)(Math.random()*30)+1;
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<len; i++)
		{
			sb.append(""+((char)('a'+i)));
		}
		return sb.toString();
	}
	
	/**
	 * Adds a compensating component to use the free space on the vertical axis effectively
	 */
	public void fillSouth()
	{
		this.insertLineBreakAfterNextComponent();
		// The high weighty makes the empty full-width label take the free vertical space and push
		// the earlier rows up. constr keeps weighty 100 for anything added afterwards.
		constr.weighty=100;
		add("");
	}
}
