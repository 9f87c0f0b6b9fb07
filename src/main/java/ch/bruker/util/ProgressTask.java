/*
 * Runs a subclass's work() on a SwingWorker while an undecorated frame shows a status text, a
 * percentage and a progress bar. start sets the text and shows the frame on the event thread, then
 * executes the worker. When it completes, done(result) or error runs on the event thread and the
 * frame is disposed. While work runs, the task is bound to the worker thread through a
 * ThreadLocal, so static update calls from that thread reach this frame; every widget change is
 * queued to the event thread.
 */
package ch.bruker.util;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.img.Images;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;

public abstract class ProgressTask<R> {
	
	private static final ImageIcon ICON = new ImageIcon(Images.class.getResource("ServiceGuiIcon48.png"));
	
	/**
	 * Per thread, so concurrent tasks each see only their own. It is cleared in the finally block
	 * so a reused worker thread does not keep a finished task.
	 */
	private final static ThreadLocal<ProgressTask> instance = new ThreadLocal<ProgressTask>();
	
	protected final JFrame frame;
	protected final SwingWorker worker = new SwingWorker<R, Void>() {

		@Override
		protected R doInBackground() throws Exception {
			instance.set(ProgressTask.this);
			try {
				R result = ProgressTask.this.work();
				return result;
			} finally {
				instance.remove();
			}
		}

		@Override
		protected void done() {
			try {
				// get() wraps any exception from work in an ExecutionException; then error runs
				// instead of done.
				ProgressTask.this.done(get());
			} catch (ExecutionException e) {
				ProgressTask.this.error(e);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// In finally, so the frame goes away even when done or error throws.
				frame.dispose();
			}
		}


	};
	private final JLabel label;
	private final JLabel progressLabel;
	private final JProgressBar progressBar;

	public ProgressTask(JFrame root) {
		
		this.frame = new JFrame();
		frame.setIconImages(SGUtils.PROGRAM_ICONS);
		frame.setBounds(100, 100, 330, 90);
		frame.setLocationRelativeTo(root);
		
		// Excluded from application-modal blocking so the progress window is not blocked by a
		// modal dialog.
		frame.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		frame.setResizable(false);
		frame.setUndecorated(true);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {96, 166, 35, 30, 0};
		gridBagLayout.rowHeights = new int[] {0, 0, 0};
		gridBagLayout.columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {1.0, 1.0, Double.MIN_VALUE};
		frame.getContentPane().setLayout(gridBagLayout);

		((JPanel)frame.getContentPane()).setBorder(new LineBorder(Color.GRAY, 1));
		
		// The icon spans both rows of column 0. The status and percentage labels share row 0, and
		// the bar spans columns 1 and 2 of row 1.
		JLabel icon = new JLabel("");
		icon.setIcon(ICON);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 0, 5);
		gbc.gridheight = 2;
		gbc.gridx = 0;
		gbc.gridy = 0;
		frame.getContentPane().add(icon, gbc);

		label = new JLabel();
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 0;
		frame.getContentPane().add(label, gbc);

		progressLabel = new JLabel("");
		GridBagConstraints _progressLabel = new GridBagConstraints();
		_progressLabel.anchor = GridBagConstraints.SOUTHEAST;
		_progressLabel.insets = new Insets(0, 0, 5, 5);
		_progressLabel.gridx = 2;
		_progressLabel.gridy = 0;
		frame.getContentPane().add(progressLabel, _progressLabel);

		progressBar = new JProgressBar();
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		// Indeterminate until the first valid percentage arrives.
		progressBar.setIndeterminate(true);
		GridBagConstraints _progressBar = new GridBagConstraints();
		_progressBar.gridwidth = 2;
		_progressBar.fill = GridBagConstraints.HORIZONTAL;
		_progressBar.insets = new Insets(0, 0, 0, 5);
		_progressBar.anchor = GridBagConstraints.NORTH;
		_progressBar.gridx = 1;
		_progressBar.gridy = 1;
		frame.getContentPane().add(progressBar, _progressBar);
	}

	public abstract R work() throws Exception;

	public abstract void done(R result);

	public void error(ExecutionException e) {
		SGUtils.err("Exception in task: " + e.getMessage());
	}

	/**
	 * The frame is shown asynchronously, so work may begin before it is visible. A SwingWorker
	 * runs its background work only once, so start is meant to be called once per task.
	 */
	public void start(final String status) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				label.setText(status);
				frame.setVisible(true);
			}
			
		});
		worker.execute();
	}
	
	private static boolean hasModal() {
		return instance.get() != null;
	}
	
	/**
	 * Outside the task's worker thread, the text goes to the log instead.
	 */
	public static void update(String text) {
		if(hasModal()) {
			instance.get().updateInstance(text);
		} else {
			SGUtils.log(text);
		}
	}
	
	/**
	 * Outside the task's worker thread, the percentage is dropped.
	 */
	public static void update(int percent) {
		if(hasModal()) {
			instance.get().updateInstance(percent);
		}
	}

	protected void updateInstance(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				label.setText(text);				
			}
		});
	}

	protected void updateInstance(final int percent) {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				// 0 to 100 inclusive is shown, e.g. 42 sets the bar to 42 and the label to "42%".
				// Values such as -1 or 150 switch back to indeterminate, clear the label and are
				// logged.
				if (percent >= 0 && percent <= 100) {
					progressBar.setIndeterminate(false);
					progressBar.setValue(percent);
					progressLabel.setText(percent + "%");
				} else {
					progressBar.setIndeterminate(true);
					progressLabel.setText("");
					SGUtils.log("Funny percentage: %d", percent);
					progressBar.setIndeterminate(true);
				}
			}
		});
		
	}

}
