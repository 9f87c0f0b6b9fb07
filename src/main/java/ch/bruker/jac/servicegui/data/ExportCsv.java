/*
 * Builds and shows a non-modal dialog that collects export settings and then writes sampled
 * parameter values to a semicolon-separated text file. Settings are the parameter set (selected or
 * all logged), a from/until date range with shortcuts for the visible scope or the full coverage,
 * and a sampling step in seconds or days. The OK handler turns these into a set, an Interval and a
 * Duration. It asks for a target file and confirms any overwrite, then runs export inside an
 * AbortableProgressTask and disposes the dialog. export fetches n evenly spaced samples from the
 * DataStore and writes a header row, then one row per step.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Jac;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.util.AbortableProgressTask;
import ch.bruker.util.JOptionPaneTB;
import ch.bruker.util.ProgressTask;

import com.google.common.collect.Range;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ExportCsv extends JDialog
{
	private final JPanel contentPanel = new JPanel();
	/**
	 * The OK handler reads the spinner model, date choosers and toggle state through these fields
	 * when it builds the export arguments.
	 */
	private final SpinnerNumberModel intervalNumber;
	private final JDateChooser from;
	private final JDateChooser until;
	private final JRadioButton allPars;
	private final JToggleButton seconds;
	private final AppState appState;
	private final DataStore dataStore;

	/**
	 * Create the dialog.
	 */
	public ExportCsv(AppState appState, DataStore dataStore, Jac jac)
	{
		super(appState.getRootFrame());
		this.dataStore = dataStore;
		this.appState = appState;
		setTitle("CSV Data Export");
		setResizable(false);
		// Application-modal dialogs opened elsewhere do not block this dialog.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		// The size set here is replaced by pack() and the position by setLocationRelativeTo at the
		// end of the constructor.
		setBounds(100, 100, 300, 417);
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setVgap(6);
		borderLayout.setHgap(5);
		getContentPane().setLayout(borderLayout);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.NORTH);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{250, 0};
		gbl_contentPanel.rowHeights = new int[]{20, 50, 0, 50, 0};
		gbl_contentPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		// Only row 3, the sampling panel, has a non-zero weight, so it takes any extra vertical
		// space.
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		{
			JLabel intro = new JLabel("<html>Export data as comma-separated values.<br>This may produce huge files. </html>");
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 10, 5, 9);
			gbc.ipady = 20;
			gbc.gridx = 0;
			gbc.gridy = 0;
			contentPanel.add(intro, gbc);
		}
		{
			JPanel panel = new JPanel();
			panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Parameter Set",
					TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0, 10, 10, 0);
			gbc.gridx = 0;
			gbc.gridy = 1;
			contentPanel.add(panel, gbc);
			GridBagLayout layout = new GridBagLayout();
			layout.columnWidths = new int[]{200, 0};
			layout.rowHeights = new int[]{0, 0, 0};
			layout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			layout.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			panel.setLayout(layout);
			{
				ButtonGroup parGroup = new ButtonGroup();
				GridBagConstraints gbc_ = new GridBagConstraints();
				gbc_.fill = GridBagConstraints.HORIZONTAL;
				gbc_.insets = new Insets(10, 20, 5, 0);
				gbc_.gridx = 0;
				gbc_.gridy = 0;
				// The count is read once at construction, so the label does not follow later
				// changes to the active parameters.
				int count = appState.getActivePars().size();
				JRadioButton selectedPars = new JRadioButton("Selected only (" + count + " Parameters)");
				selectedPars.setSelected(true);
				parGroup.add(selectedPars);
				panel.add(selectedPars, gbc_);
				GridBagConstraints gbc_1 = new GridBagConstraints();
				gbc_1.fill = GridBagConstraints.HORIZONTAL;
				gbc_1.insets = new Insets(0, 20, 10, 0);
				gbc_1.gridx = 0;
				gbc_1.gridy = 1;
				// This is the same getPerLoggedPars(null) call the OK handler uses when "All
				// parameters" is chosen, so the label counts the set that would be exported.
				int count1 = appState.getPerLoggedPars(null).size();
				allPars = new JRadioButton("All parameters (" + count1 + " Parameters)");
				parGroup.add(allPars);
				panel.add(allPars, gbc_1);
			}
		}
		{
			JPanel panel = new JPanel();
			panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Time Range",
					TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0, 10, 10, 0);
			gbc.gridx = 0;
			gbc.gridy = 2;
			contentPanel.add(panel, gbc);
			GridBagLayout layout = new GridBagLayout();
			layout.columnWidths = new int[]{120, 0, 120, 0};
			layout.rowHeights = new int[]{0, 0, 0};
			layout.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
			layout.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			panel.setLayout(layout);
			{
				// The default range ends at the timeline end and starts ten days before it.
				from = new JDateChooser(appState.getTimeLineEnd().minus(Period.days(10)).toDate());
				from.getDateEditor().addPropertyChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt)
					{
						if (evt.getPropertyName().equals("date")) {
						}
					}
				});
				GridBagConstraints gbc_2 = new GridBagConstraints();
				gbc_2.fill = GridBagConstraints.HORIZONTAL;
				gbc_2.insets = new Insets(10, 20, 10, 0);
				gbc_2.gridx = 0;
				gbc_2.gridy = 0;
				panel.add(from, gbc_2);
			}
			{
				JLabel lblUntil = new JLabel("\u2026");
				GridBagConstraints gbc__ = new GridBagConstraints();
				gbc__.insets = new Insets(10, 0, 10, 0);
				gbc__.gridx = 1;
				gbc__.gridy = 0;
				panel.add(lblUntil, gbc__);
			}
			{
				until = new JDateChooser(appState.getTimeLineEnd().toDate());
				GridBagConstraints gbc_dateChooser = new GridBagConstraints();
				gbc_dateChooser.fill = GridBagConstraints.HORIZONTAL;
				gbc_dateChooser.insets = new Insets(10, 0, 10, 20);
				gbc_dateChooser.gridx = 2;
				gbc_dateChooser.gridy = 0;
				panel.add(until, gbc_dateChooser);
			}
			{
				JButton visibleRangeBtn = new JButton("Visible Range");
				visibleRangeBtn.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						from.setDate(appState.getScope().getStart().toDate());
						until.setDate(appState.getScope().getEnd().toDate());
					}
				});
				JButton fullRangeBtn = new JButton("Full Range");
				fullRangeBtn.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Guava's lowerEndpoint and upperEndpoint throw if the coverage span is
						// unbounded on that side.
						Range<DateTime> span = appState.getCoverage().span();
						from.setDate(span.lowerEndpoint().toDate());
						until.setDate(span.upperEndpoint().toDate());
					}
				});
				GridBagConstraints gbc___ = new GridBagConstraints();
				gbc___.fill = GridBagConstraints.HORIZONTAL;
				gbc___.insets = new Insets(0, 20, 10, 0);
				gbc___.gridx = 0;
				gbc___.gridy = 1;
				panel.add(fullRangeBtn, gbc___);
				GridBagConstraints gbc____ = new GridBagConstraints();
				gbc____.fill = GridBagConstraints.HORIZONTAL;
				gbc____.insets = new Insets(0, 0, 10, 20);
				gbc____.gridx = 2;
				gbc____.gridy = 1;
				panel.add(visibleRangeBtn, gbc____);
			}
		}
		{
			JPanel panel = new JPanel();
			panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Sampling Interval",
					TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 10, 0, 0);
			gbc_panel.fill = GridBagConstraints.BOTH;
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 3;
			contentPanel.add(panel, gbc_panel);
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[]{86, 0, 0};
			gbl_panel.rowHeights = new int[]{0, 0};
			gbl_panel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{1.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			{
				JSpinner spinner = new JSpinner();
				// Default 30, minimum 1, no maximum, step 1; the minimum keeps dt positive so the
				// division in export never divides by zero.
				intervalNumber = new SpinnerNumberModel(30, 1, null, 1);
				spinner.setModel(intervalNumber);
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(10, 20, 10, 5);
				gbc.gridx = 0;
				gbc.gridy = 0;
				panel.add(spinner, gbc);
			}
			{
				{
					JPanel flow = new JPanel();
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.anchor = GridBagConstraints.EAST;
					gbc.insets = new Insets(10, 0, 10, 20);
					gbc.fill = GridBagConstraints.VERTICAL;
					gbc.gridx = 1;
					gbc.gridy = 0;
					panel.add(flow, gbc);
					flow.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
					ButtonGroup unitGroup = new ButtonGroup();
					{
						seconds = new JToggleButton("seconds");
						// Both toggles share unitGroup and seconds starts selected, so the else
						// branch in the OK handler means days.
						seconds.setSelected(true);
						unitGroup.add(seconds);
						flow.add(seconds);
					}
					{
						JToggleButton days = new JToggleButton("days");
						unitGroup.add(days);
						flow.add(days);
					}
				}
			}
		}
		{
			JPanel flow = new JPanel();
			flow.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(flow, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("Export CSV");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Set<String> pars = new HashSet<>();
						if (allPars.isSelected()) pars = appState.getPerLoggedPars(null);
						else pars = appState.getActivePars();
						// Joda's Interval throws IllegalArgumentException when until precedes
						// from, which ends this handler before the file chooser opens and leaves
						// the dialog open.
						Interval range = new Interval(
								from.getDate().getTime(),
								until.getDate().getTime());
						Duration interval;
						if (seconds.isSelected()) {
							// For example, 30 with seconds gives 30,000 ms; 30 with days gives 30
							// standard 24-hour days.
							interval = Duration.standardSeconds(intervalNumber.getNumber().longValue());
						} else {
							interval = Duration.standardDays(intervalNumber.getNumber().longValue());
						}
						JFileChooser chooser = new JFileChooser();
						DateTimeFormatter f = DateTimeFormat.forPattern("yyyyMMdd");
						// Start and end are printed in the interval's default time zone as
						// yyyyMMdd. The suggested name is type_productId_serial_start_end.csv.
						String span = "_" + f.print(range.getStart()) + "_" + f.print(range.getEnd());
						String targetName = jac.type.getFsName() + "_" + jac.productId + "_" + jac.serialNumber + span + ".csv";
						chooser.setSelectedFile(new File(targetName));
						int option = chooser.showSaveDialog(getParent());
						// Cancelling or closing the chooser returns here and leaves this dialog
						// open for another try.
						if (option != JFileChooser.APPROVE_OPTION) return;
						if (chooser.getSelectedFile().exists()) {
							String msg = "'" + chooser.getSelectedFile().getName() + "' already exists. Overwrite?";
							int response = JOptionPane.showOptionDialog(getParent(), msg, "Overwrite existing?",
									JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Overwrite", "Cancel"}, "Cancel");
							// Only index 0, "Overwrite", proceeds; closing the box returns -1 and
							// cancels.
							if (response != 0) return;
						}
						// pars is reassigned above, so it is not effectively final; this copy of
						// the reference lets the anonymous task capture it.
						Set<String> finalPars = pars;
						new AbortableProgressTask<Void>(appState.getRootFrame()) {
							@Override
							public void aborted()
							{
							}
							
							@Override
							public Void work()
							{
								// ProgressTask.update calls inside export report to this task's
								// progress display.
								export(finalPars, range, interval, chooser.getSelectedFile());
								return null;
							}
							
							@Override
							public void done(Void result)
							{
							}
						}.start("");
						// The dialog is disposed right after start(""). export reads only its
						// arguments, dataStore and the static showFailure, not this dialog's
						// controls.
						dispose();
					}
				});
				okButton.setActionCommand("OK");
				flow.add(okButton);
				// Enter anywhere in the dialog triggers the export.
				getRootPane().setDefaultButton(okButton);
			}
		}
		pack();
		setLocationRelativeTo(getParent());
		// A JDialog built with only an owner is modeless, so this call returns and constructing
		// the dialog is enough to show it.
		setVisible(true);
	}

	/**
	 * Exports samples over range on 'interval' at the pars to a Comma-separated file
	 *
	 * @param pars		Parameter paths to export
	 * @param range	Range to span
	 * @param dt		Interval in which to produce samples
	 * @param selectedFile	File to write
	 * 
	 */
	public void export(Set<String> pars, Interval range, Duration dt, File selectedFile)
	{
		// Rows step by dt from the start, and integer division truncates. A 10-day range
		// (864,000,000 ms) at 30 s (30,000 ms) gives 28,800 + 1 = 28,801 rows. The +1 includes the
		// row at the start itself, and a remainder shorter than dt gets no row.
		int n = (int) (range.toDurationMillis() / dt.getMillis()) + 1;
		// Each list is expected to hold at least n samples, indexed by row: n steps of dt from the
		// start, so that row i holds the sample at its own time.
		Interval steps = new Interval(range.getStartMillis(), range.getStartMillis() + n * dt.getMillis());
		// The fetched interval ends n*dt after the start, one step past the last row; in the
		// example, 28,801 steps of 30 s.
		TreeMap<String, ArrayList<Sample>> data = dataStore.fromCacheOrSource(pars, steps, n);
		// Cells are separated by semicolons, not commas.
		char sep = ';';
		char nl = '\n';
		// The descriptors used for both header names and value formatting come from the header in
		// effect at the range end, not at each row's time.
		Header header = dataStore.getHeaderAt(range.getEnd());
		FileWriter out = null;
		try {
			// FileWriter truncates any existing file, which the overwrite prompt has already
			// confirmed.
			out = new FileWriter(selectedFile);
			out.write("DateTime;");
			for (Iterator<String> iterator = pars.iterator(); iterator.hasNext(); ) {
				String par = iterator.next();
				Descriptor descriptor = header.descriptors.get(par);
				if (descriptor == null) {
					SGUtils.err("No descriptor present for %s!", par);
					// Dropping a parameter from pars here also drops it from the row loop below,
					// so data columns stay aligned with header columns.
					iterator.remove();
					continue;
				}
				out.write(descriptor.name);
				// Units are added only when non-empty, for example "Name [unit]"; every cell,
				// including the last, is followed by sep.
				if (!descriptor.unit.isEmpty()) out.write(" [" + descriptor.unit + "]");
				out.write(sep);
			}
			out.write(nl);
			// Row timestamps have one-second resolution and use the default time zone.
			DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
			ProgressTask.update("Writing .csv…");
			for (int i = 0; i < n; i++) {
				// With 28,801 rows, row 14,400 reports 100*14400/28801 = 49 percent.
				ProgressTask.update((100 * i / n));
				// i * dt.getMillis() is computed as a long because getMillis returns long, so row
				// times for large n do not wrap.
				out.write(formatter.print(range.getStartMillis() + i * dt.getMillis()) + sep);
				for (String par : pars) {
					// Every remaining parameter is expected to have a list in data; a missing one
					// throws, ends the file early and is reported as a failed export.
					Sample sample = data.get(par).get(i);
					// The same descriptor map as the header row turns each sample into its text
					// form.
					out.write(header.descriptors.get(par).getRepr(sample));
					out.write(sep);
				}
				out.write(nl);
			}
		} catch (IOException e) {
			e.printStackTrace();
			showFailure(e);
		} catch (Exception e) {
			e.printStackTrace();
			showFailure(e);
		} finally {
			try {
				// Closing in finally flushes what was written, so a failed export still leaves the
				// partial file on disk.
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logs the failure and shows the exception message in an HTML error box that has no parent
	 * window.
	 */
	private static void showFailure(Exception e) {
		SGUtils.err("Export failed.");
		String msg = "<html>Export failed: <br><br><em>" + e.getMessage() + "</em></html>";
		JOptionPaneTB.showMessageDialog(null, msg, "Export failed",
				JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
	}
}
