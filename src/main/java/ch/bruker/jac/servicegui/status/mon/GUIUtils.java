/*
 * Static helpers that build and configure Swing components for the monitoring panels: an
 * explanation text pane, dialogs, fixed-size and square buttons, a left-aligned wrapper, and
 * controls whose font is reset to the look-and-feel "smallFont". Each method creates a new
 * component and returns it, and no state is kept between calls.
 */
package ch.bruker.jac.servicegui.status.mon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Several static GUI utilities.
 */
public final class GUIUtils
{
	/** Default explanation area */
	public static JTextPane createExplanationArea(String expl)
	{
		JTextPane tp = new JTextPane();
		tp.setEditable(false);
		tp.setText(expl);
		
		// The text was first set as plain text. Switching the content type to HTML and setting it
		// again makes the pane render the markup instead of showing the tags. Only a string
		// starting with lower-case "<html>" takes this path, and a null expl throws a
		// NullPointerException here.
		if(expl.startsWith("<html>"))
		{
			// if we have hyper text
			
			tp.setContentType("text/html");
			tp.setText(expl);
		}             
			
		// The background is the look-and-feel panel color with its blue channel shifted by
		// giveYellowTouch.
		tp.setBackground(giveYellowTouch(UIManager.getColor("Panel.background")));
		tp.setBorder(new EmptyBorder(5, 5, 5, 5));
		tp.setCaretPosition(0);
		return tp;
	}
	
	/**
	 * Returns an opaque color with red and green kept and only blue changed. Blue above 128 drops
	 * to three quarters, otherwise it grows by a third, so 200 becomes 150 and 90 becomes 120, and
	 * the result stays within 0 to 255 (128 gives 170). The brightness average picks a branch, but
	 * both branches compute the same value.
	 */
	public static Color giveYellowTouch(Color c)
	{
		int avg = (c.getRed() + c.getGreen() + c.getBlue()) / 3;
		if (avg < 100) 
		{
			// rather black:
			int oldb = c.getBlue();
			return new Color(c.getRed(), c.getGreen(), oldb > 128 ? oldb*3/4 : oldb*4/3);
		}
		else
		{
			// rather white:
			int oldb = c.getBlue();
			return new Color(c.getRed(), c.getGreen(), oldb > 128 ? oldb*3/4 : oldb*4/3);
		}
		
	}
	
	public static JDialog createJDialog(Window parent, String title, boolean modal)
	{
		JDialog dialog;
		// A modal dialog blocks only windows in the same document hierarchy as the parent, not the
		// whole application; modal false gives a modeless dialog.
		dialog= new JDialog(parent, title, modal ? Dialog.ModalityType.DOCUMENT_MODAL : Dialog.ModalityType.MODELESS	);
		return dialog;
		
	}

	/**
	 * Setting preferred, minimum and maximum to the same w by h means layouts that honour these
	 * sizes neither grow nor shrink the button.
	 */
	public static void setButtonSizeFix(AbstractButton btn, int w, int h)
	{
		Dimension dim = new Dimension(w, h);
		btn.setPreferredSize(dim);
		btn.setMaximumSize(dim);
		btn.setMinimumSize(dim);
	}


	public static JButton createSquareButton(String text, ImageIcon icon)
	{
		return createSquareButton(text, icon, -1);
	}

	public static JButton createSquareButton(String text, ImageIcon icon, int size)
	{
		JButton btn = new JButton(text, icon);
		// JComponent.sizeVariant is a client property that some look-and-feels read to draw a
		// smaller control; others ignore it.
		btn.putClientProperty("JComponent.sizeVariant", "small");
		btn.setMargin(new Insets(0,1,0,1));
		// A negative size falls back to the button's own preferred height, so the side of the
		// square matches the height its text and icon need. Only the preferred size is set, so a
		// layout that ignores it can still stretch the button.
		int dim = size<0 ? btn.getPreferredSize().height : size;
		btn.setPreferredSize(new Dimension(dim, dim));
		return btn;
	}

	public static JToggleButton createSquareToggleButton(String text, ImageIcon icon)
	{
		JToggleButton btn = new JToggleButton(text, icon);
		btn.putClientProperty("JComponent.sizeVariant", "small");
		btn.setMargin(new Insets(0,1,0,1));
		// Same square sizing as createSquareButton without an explicit size.
		int dim = btn.getPreferredSize().height;
		btn.setPreferredSize(new Dimension(dim, dim));
		return btn;
	}

	public static JPanel wrapLeft(Component c)
	{
		// A left FlowLayout with zero gaps keeps c at its preferred size against the left edge of
		// the area the panel gets.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.add(c);
		return p;
	}
	
	/**
	 * The returned label uses the "smallFont"
	 */
	public static JLabel getTinyLabel(String txt)
	{
		return new JLabel(txt)
		{
			@Override
			public void updateUI()
			{	
				// The JLabel constructor already calls updateUI, so the font is set at creation
				// and reapplied after every look-and-feel change. If there is no "smallFont"
				// entry, getFont returns null and the label inherits its parent's font.
				super.updateUI();
				
				setFont(UIManager.getFont("smallFont"));
			}
		};
	}
	
	/**
	 * The returned check box uses the "smallFont"
	 */
	public static JCheckBox getTinyJCheckBox(String txt)
	{
		return new JCheckBox(txt)
		{
			@Override
			public void updateUI()
			{	
				super.updateUI();
				
				setFont(UIManager.getFont("smallFont"));
			}
		};
	}

	/**
	 * The returned combo box uses the "smallFont"
	 */
	public static JComboBox getTinyJComboBox(Object[] txt)
	{
		return new JComboBox(txt)
		{
			@Override
			public void updateUI()
			{	
				super.updateUI();
				
				setFont(UIManager.getFont("smallFont"));
			}
		};
	}
	
	/**
	 * The returned radio button uses the "smallFont"
	 */
	public static JRadioButton getTinyJRadioButton(String txt)
	{
		return new JRadioButton(txt)
		{
			@Override
			public void updateUI()
			{	
				super.updateUI();
				
				setFont(UIManager.getFont("smallFont"));
			}
		};
	}

	/**
	 * The returned button uses the "smallFont"
	 */
	public static JButton getTinyJButton(String txt)
	{
		// A null icon gives a text-only button.
		return getTinyJButton(txt, null);
	}
	
	/**
	 * The returned button uses the "smallFont"
	 */
	public static JButton getTinyJButton(String txt, Icon icon)
	{
		return new JButton(txt, icon)
		{
			@Override
			public void updateUI()
			{	
				super.updateUI();
				
				setFont(UIManager.getFont("smallFont"));
			}
		};
	}

	/**
	 * The returned toggle button uses the "smallFont"
	 */
	public static JToggleButton getTinyJToggleButton(String txt, ImageIcon icon)
	{
		return new JToggleButton(txt, icon)
		{
			@Override
			public void updateUI()
			{	
				super.updateUI();
				
				setFont(UIManager.getFont("smallFont"));
			}
		};
	}


	/**
	 * Plain label in the look-and-feel default font, unlike getTinyLabel.
	 */
	public static final JLabel getDefaultLabel(String txt)
	{
		JLabel l = new JLabel(txt);
		return l;
	}

}
