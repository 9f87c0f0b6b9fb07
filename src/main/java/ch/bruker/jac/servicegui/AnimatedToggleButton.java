package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.img.Images;
import ch.bruker.util.IconToggleButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * Toggle button that shows its icon while not selected and loops through animation frames while
 * selected. The frames are the images framePrefix + n + frameSuffix next to Images, for n = 1, 2,
 * ... up to the first one that does not exist.
 */
public class AnimatedToggleButton extends IconToggleButton {

	private static final long serialVersionUID = 5839102747361128374L;

	/** Time each frame is shown, in milliseconds. */
	private static final int FRAME_DELAY = 250;

	private final Icon staticIcon;

	private final List<Icon> frames = new ArrayList<Icon>();

	private final Timer timer;

	private int frame = 0;

	public AnimatedToggleButton(String tooltip, String iconName, String framePrefix, String frameSuffix) {
		super(tooltip, iconName);
		// This is read right after the superclass set it and before any frame replaces it, so
		// deselecting always restores it.
		staticIcon = getIcon();
		// The frames must be numbered without gaps. With files 1, 2 and 4 present, only 1 and 2
		// are loaded.
		for (int n = 1;; ++n) {
			URL url = Images.class.getResource(framePrefix + n + frameSuffix);
			if (url == null) break;
			frames.add(new ImageIcon(url));
		}
		timer = new Timer(FRAME_DELAY, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The timer is only started when frames is not empty, so the modulo never divides
				// by zero. The Swing timer fires on the event thread.
				frame = (frame + 1) % frames.size();
				setIcon(frames.get(frame));
			}
		});
		// Item events come from clicks and from setSelected alike.
		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				updateAnimation();
			}
		});
	}

	/**
	 * Runs the animation only while selected and part of a displayable window, so a removed button
	 * keeps no timer going.
	 */
	private void updateAnimation() {
		if (isSelected() && isDisplayable() && !frames.isEmpty()) {
			// A further item event while the timer runs keeps the current frame instead of
			// restarting at frame 0.
			if (!timer.isRunning()) {
				frame = 0;
				setIcon(frames.get(frame));
				timer.start();
			}
		} else {
			timer.stop();
			setIcon(staticIcon);
		}
	}

	@Override
	public void addNotify() {
		// The superclass call comes first, so isDisplayable is already true when the animation is
		// checked.
		super.addNotify();
		updateAnimation();
	}

	@Override
	public void removeNotify() {
		// After the superclass call the button is no longer displayable, so the timer stops and
		// the static icon returns.
		super.removeNotify();
		updateAnimation();
	}

}
