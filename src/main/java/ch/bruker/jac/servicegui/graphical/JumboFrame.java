/*
 * Shows one parameter's value at the current cursor time in a maximized window, with the text
 * drawn as large as the label allows. The constructor builds the frame and fills the label once.
 * The two subscriber methods refresh it when the cursor moves, or when a cache update covers the
 * cursor time. Each refresh sets the text and refits the font, and FullSizeLabel also refits on
 * every resize. Fitting needs the Graphics saved by paintComponent, so any fit requested before
 * the first paint returns early, and the first paint does the fit.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.data.CacheUpdate;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.eventbus.Subscribe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.joda.time.DateTime;

@SuppressWarnings("serial")
public class JumboFrame extends JFrame {

	private final AppState appState;
	private final String parId;
	private final FullSizeLabel valueLabel;
	
	public JumboFrame(AppState appState, String parId, Component parent) {
		this.appState = appState;
		this.parId = parId;
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		Descriptor descriptor = appState.getDescriptor(parId);
		// Without a descriptor the frame keeps no title.
		if (descriptor != null) {
			setTitle(descriptor.name);
		}
		setIconImages(SGUtils.PROGRAM_ICONS);
		setBounds(100, 100, 672, 567);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		valueLabel = new FullSizeLabel("");
		contentPane.add(valueLabel, BorderLayout.CENTER);
		
		// The bounds set above stay as the frame's size whenever it is not maximized.
		setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
		setLocationRelativeTo(parent);
		// The label is filled before the frame is shown, but its font is only fitted on the first
		// paint, since no Graphics has been saved yet.
		handleCursorUpdate(appState.getCursor());
		setVisible(true);
	}
	
	@Subscribe
	public void handleCursorUpdate(DateTime cursor) {
		update(cursor);
	}
	
	@Subscribe
	public void handleCacheUpdate(CacheUpdate update) {
		DateTime cursor = appState.getCursor();
		// Updates whose span does not contain the cursor are ignored, because only the sample at
		// the cursor is shown.
		if (update.span.contains(cursor)) {
			update(cursor);
		}
	}
	
	private void update(DateTime cursor) {
		valueLabel.setText(appState.sampleLabel(parId, cursor.getMillis()));
		valueLabel.adaptLabelFont(valueLabel);
	}
	
	public class FullSizeLabel extends JLabel {
		public static final int MIN_FONT_SIZE = 3;
		public static final int MAX_FONT_SIZE = 4000;
		Graphics graphics;
		
		public FullSizeLabel(String text) {
			super(text);
			addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					adaptLabelFont(FullSizeLabel.this);
				}
				
			});
		}
		
		public void adaptLabelFont(JLabel label) {
			// Measuring text needs a Graphics, which exists only after the first paint.
			if (graphics == null) {
				return;
			}
			java.awt.Rectangle r = label.getBounds();
			Font font = label.getFont();
			int above = MAX_FONT_SIZE;
			int below = MIN_FONT_SIZE;
			int check;

			// binary search for the largest font size that still fits the bounds
			while (true) {
				// The first probe is 3 + (4000 - 3) / 2 = 2001. A size that overflows becomes the
				// new upper bound, and one that fits becomes the new lower bound. When the two
				// bounds are adjacent, the loop stops on the lower one, which is the largest size
				// that fits. If even size 3 overflows, the search settles on 3.
				check = below + (above - below) / 2;
				Dimension d = getTextSize(label, font.deriveFont(font.getStyle(), check));

				if (d.getWidth() > r.getWidth() || d.getHeight() > r.getHeight()) {

					if (check == above) {
						break;
					}

					above = check;
				}
				else {
					if (check == below) {
						break;
					}

					below = check;
				}
			}

			setFont(font.deriveFont(font.getStyle(), check));
			repaint();
		}

		private Dimension getTextSize(JLabel label, Font font) {
			Dimension size = new Dimension();
			graphics.setFont(font);
			// The width is that of the whole text and the height is one line's height, so the text
			// is expected to fit on a single line.
			FontMetrics fm = graphics.getFontMetrics(font); 
			size.width = fm.stringWidth(label.getText());
			size.height = fm.getHeight(); 
			return size;
		}
		
		/**
		 * Keeps a copy of the last paint Graphics so adaptLabelFont can measure text outside of
		 * painting, and fits the font once on the first paint.
		 */
		protected void paintComponent(Graphics graphics) {
			super.paintComponent(graphics);
			boolean firstPaint = this.graphics == null;
			if (!firstPaint) {
				// The copy kept from the previous paint is disposed before it is replaced, so only
				// one copy is held at a time.
				this.graphics.dispose();
			}
			this.graphics = graphics.create();
			if (firstPaint) {
				adaptLabelFont(this);
			}
		}
	}
}
