/*
 * Turns the inherited progress window into one the user can close to abort. Closing asks for
 * confirmation; Abort cancels the inherited worker, runs the subclass hook aborted, then disposes
 * the frame.
 */
package ch.bruker.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public abstract class AbortableProgressTask<R> extends ProgressTask<R>
{

	public AbortableProgressTask(final JFrame root)
	{
		super(root);

		frame.setUndecorated(false);
		
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				String[] options =
				{ "Abort", "Continue" };
				int answer = JOptionPane.showOptionDialog(frame, "Do you really want to abort?", "Abort?",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

				// showOptionDialog returns the chosen index, so 0 (OK_OPTION) means Abort; closing
				// the dialog returns -1 and the task continues.
				if (answer == JOptionPane.OK_OPTION)
				{
					updateInstance("Cancelling\u2026");
					updateInstance(-1);
					worker.cancel(true);
					try
					{
						aborted();
					} finally
					{
						frame.dispose();
					}
				}
			}
		});
	}
	public abstract void aborted();

}
