/*
 * Builds and shows a modal dialog that exports this system's recorded data to a file. It offers a
 * full-resolution date range and a once-per-minute low-resolution range, each behind its own
 * checkbox. The constructor lays out both sections and seeds their dates from the application's
 * timeline. It then wires listeners so each from/until pair limits the other and every date change
 * calls updateLabels. updateLabels refreshes the day counts and hands a size estimate to a single
 * background thread, cancelling any estimate still running, while the save button runs callExport,
 * which builds intervals, asks for a target file and starts the export on an abortable progress
 * task.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Jac;
import ch.bruker.util.AbortableProgressTask;
import ch.bruker.util.ProgressTask;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

@SuppressWarnings("serial")
public class SaveDialog extends JDialog {

    DataStore dataStore;
    private AppState appState;
    final Jac jac;
    /**
     * A single worker thread, so size estimates run one at a time in submission order; pending
     * holds the latest one so updateLabels can cancel it when the selection changes again.
     */
    private final ExecutorService statWorker = Executors.newSingleThreadExecutor();
    private Future<?> pending;

    private final JCheckBox fullBox;
    private JLabel fullDuration;
    private JDateChooser fullFrom;
    private JDateChooser fullUntil;
    private final JCheckBox lightBox;
    private JLabel lightDuration;
    private JDateChooser lightFrom;
    private JDateChooser lightUntil;
    private JRadioButton radioAll;
    private JRadioButton radioPlotted;
    private JLabel sizeLabel;
    
    /**
     * Prints a period as whole days only, e.g. a period of ten days in a days-only period type
     * prints as "10 days".
     */
    private static final PeriodFormatter FORMATTER = new PeriodFormatterBuilder().appendDays().appendSuffix(" days").toFormatter();
    private final JButton go;

    /**
     * Because the dialog is application-modal and setVisible(true) is the last step, this
     * constructor does not return until the dialog is closed or disposed.
     */
    public SaveDialog(AppState appState, DataStore dataStore, Jac jac) {
        super(appState.getRootFrame());
        setModalityType(ModalityType.APPLICATION_MODAL);    // Block input to all other windows of this application
        this.appState = appState;
        this.dataStore = dataStore;
        this.jac = jac;
        
        setResizable(false);
        setTitle("Save Log");
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[] {0, 0};
        gridBagLayout.rowHeights = new int[] {0, 0, 0, 0, 0};
        // Column 0 takes all extra width and row 2, the low-resolution section, takes all extra
        // height; the MIN_VALUE entries are the trailing filler that GridBagLayout weight arrays
        // use.
        gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
        getContentPane().setLayout(gridBagLayout);
        
        JLabel textLabel = new JLabel("Writes this system's data to a .bin-file, containing:");
        GridBagConstraints gbc_textLabel = new GridBagConstraints();
        gbc_textLabel.fill = GridBagConstraints.HORIZONTAL;
        gbc_textLabel.insets = new Insets(15, 15, 5, 15);
        gbc_textLabel.gridx = 0;
        gbc_textLabel.gridy = 0;
        getContentPane().add(textLabel, gbc_textLabel);
        
        JPanel panelFull = new JPanel();
        CheckBoxTitledBorder checkBoxBorder = new CheckBoxTitledBorder("Full recorded data");
        // The checkbox comes from the panel's titled border; its item listener below enables or
        // disables the panel's contents to match.
        fullBox = checkBoxBorder.getBox();
        panelFull.setBorder(checkBoxBorder);
        GridBagConstraints gbc_panelFull = new GridBagConstraints();
        gbc_panelFull.fill = GridBagConstraints.BOTH;
        gbc_panelFull.insets = new Insets(10, 10, 10, 10);
        gbc_panelFull.gridx = 0;
        gbc_panelFull.gridy = 1;
        getContentPane().add(panelFull, gbc_panelFull);
        GridBagLayout gridBagLayout_1 = new GridBagLayout();
        // Both section panels use this four-column grid: from chooser, separator label, and until
        // chooser spanning columns 2 and 3, with the preset buttons and the day-count label on the
        // row beneath.
        gridBagLayout_1.columnWidths = new int[] {120, 0, 30, 90, 0};
        gridBagLayout_1.rowHeights = new int[] {0, 0, 0, 0};
        gridBagLayout_1.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gridBagLayout_1.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
        panelFull.setLayout(gridBagLayout_1);
        
        JLabel fullLabel = new JLabel("Include all parameters at full resolution for:");
        GridBagConstraints gbc_fullLabel = new GridBagConstraints();
        gbc_fullLabel.anchor = GridBagConstraints.WEST;
        gbc_fullLabel.gridwidth = 4;
        gbc_fullLabel.insets = new Insets(5, 15, 0, 0);
        gbc_fullLabel.gridx = 0;
        gbc_fullLabel.gridy = 0;
        panelFull.add(fullLabel, gbc_fullLabel);
        
        fullFrom = new JDateChooser();
        GridBagConstraints gbc_fullFrom = new GridBagConstraints();
        gbc_fullFrom.insets = new Insets(10, 15, 10, 5);
        gbc_fullFrom.fill = GridBagConstraints.BOTH;
        gbc_fullFrom.gridx = 0;
        gbc_fullFrom.gridy = 1;
        panelFull.add(fullFrom, gbc_fullFrom);
        
        JLabel fullDateLabel = new JLabel("\u2026");
        GridBagConstraints gbc_fullDateLabel = new GridBagConstraints();
        gbc_fullDateLabel.fill = GridBagConstraints.VERTICAL;
        gbc_fullDateLabel.insets = new Insets(10, 0, 10, 5);
        gbc_fullDateLabel.gridx = 1;
        gbc_fullDateLabel.gridy = 1;
        panelFull.add(fullDateLabel, gbc_fullDateLabel);
        
        fullUntil = new JDateChooser();
        GridBagConstraints gbc_fullUntil = new GridBagConstraints();
        gbc_fullUntil.gridwidth = 2;
        gbc_fullUntil.fill = GridBagConstraints.HORIZONTAL;
        gbc_fullUntil.insets = new Insets(10, 0, 10, 15);
        gbc_fullUntil.gridx = 2;
        gbc_fullUntil.gridy = 1;
        panelFull.add(fullUntil, gbc_fullUntil);
        
        JPanel fullButtonPanel = new JPanel();
        GridBagConstraints gbc_fullButtonPanel = new GridBagConstraints();
        gbc_fullButtonPanel.gridwidth = 3;
        gbc_fullButtonPanel.insets = new Insets(0, 13, 10, 5);
        gbc_fullButtonPanel.fill = GridBagConstraints.HORIZONTAL;
        gbc_fullButtonPanel.gridx = 0;
        gbc_fullButtonPanel.gridy = 2;
        panelFull.add(fullButtonPanel, gbc_fullButtonPanel);
        fullButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        
        // Each preset moves the from date back from the current until date; "1d" subtracts 24
        // hours rather than one calendar day.
        JButton oneDayButton = this.new DurationButton("1d", Period.hours(24), fullFrom, fullUntil);
        fullButtonPanel.add(oneDayButton);
        JButton tenDayButton = this.new DurationButton("10d", Period.days(10), fullFrom, fullUntil);
        fullButtonPanel.add(tenDayButton);
        JButton thirtyDayButton = this.new DurationButton("30d", Period.days(30), fullFrom, fullUntil);
        fullButtonPanel.add(thirtyDayButton);

        fullDuration = new JLabel();
        fullDuration.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints fullDurationConstr = new GridBagConstraints();
        fullDurationConstr.fill = GridBagConstraints.BOTH;
        fullDurationConstr.insets = new Insets(0, 0, 10, 15);
        fullDurationConstr.gridx = 3;
        fullDurationConstr.gridy = 2;
        panelFull.add(fullDuration, fullDurationConstr);
        // Runs on each check or uncheck: enables or disables the panel's whole component tree and
        // keeps the save button enabled only while at least one of the two boxes is checked.
        fullBox.addItemListener(new ItemListener() {
            @Override public void itemStateChanged(ItemEvent e) {
                nestedSetEnabled(panelFull, e.getStateChange() == ItemEvent.SELECTED);
                checkAnyBoxSelected();
            }
        });
        
        JPanel panelLight = new JPanel();
        CheckBoxTitledBorder chb = new CheckBoxTitledBorder("Low resolution data");
        panelLight.setBorder(chb);
        lightBox = chb.getBox();
        GridBagConstraints gbc_panelLight = new GridBagConstraints();
        gbc_panelLight.insets = new Insets(10, 10, 10, 10);
        gbc_panelLight.fill = GridBagConstraints.BOTH;
        gbc_panelLight.gridx = 0;
        gbc_panelLight.gridy = 2;
        getContentPane().add(panelLight, gbc_panelLight);
        GridBagLayout gbl_panelLight = new GridBagLayout();
        gbl_panelLight.columnWidths = new int[] {120, 0, 30, 90, 0};
        gbl_panelLight.rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0};
        gbl_panelLight.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_panelLight.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
        panelLight.setLayout(gbl_panelLight);
        
        JLabel lightLabel = new JLabel("Include one sample per minute for:");
        GridBagConstraints gbc_lightLabel = new GridBagConstraints();
        gbc_lightLabel.anchor = GridBagConstraints.WEST;
        gbc_lightLabel.gridwidth = 4;
        gbc_lightLabel.insets = new Insets(5, 15, 5, 0);
        gbc_lightLabel.gridx = 0;
        gbc_lightLabel.gridy = 0;
        panelLight.add(lightLabel, gbc_lightLabel);
        
        // Grouping makes the two radio buttons mutually exclusive, and "plotted" is preselected
        // below, so one of them is selected from the start.
        ButtonGroup bg = new ButtonGroup();
        
        radioAll = new JRadioButton("All parameters");
        radioAll.setFocusPainted(false);
        bg.add(radioAll);
        GridBagConstraints gbc_rdbtnAllParameters = new GridBagConstraints();
        gbc_rdbtnAllParameters.gridwidth = 4;
        gbc_rdbtnAllParameters.fill = GridBagConstraints.HORIZONTAL;
        gbc_rdbtnAllParameters.insets = new Insets(0, 15, 0, 0);
        gbc_rdbtnAllParameters.gridx = 0;
        gbc_rdbtnAllParameters.gridy = 1;
        panelLight.add(radioAll, gbc_rdbtnAllParameters);
        
        radioPlotted = new JRadioButton("Plotted/selected parameters only");
        radioPlotted.setFocusPainted(false);
        bg.add(radioPlotted);
        radioPlotted.setSelected(true);
        GridBagConstraints gbc_rdbtnPlottedParameters = new GridBagConstraints();
        gbc_rdbtnPlottedParameters.gridwidth = 4;
        gbc_rdbtnPlottedParameters.fill = GridBagConstraints.HORIZONTAL;
        gbc_rdbtnPlottedParameters.insets = new Insets(0, 15, 5, 0);
        gbc_rdbtnPlottedParameters.gridx = 0;
        gbc_rdbtnPlottedParameters.gridy = 2;
        panelLight.add(radioPlotted, gbc_rdbtnPlottedParameters);
        
        lightFrom = new JDateChooser();
        GridBagConstraints gbc_lightFrom = new GridBagConstraints();
        gbc_lightFrom.insets = new Insets(10, 15, 10, 5);
        gbc_lightFrom.fill = GridBagConstraints.BOTH;
        gbc_lightFrom.gridx = 0;
        gbc_lightFrom.gridy = 3;
        panelLight.add(lightFrom, gbc_lightFrom);
        
        JLabel lightDateLabel = new JLabel("\u2026");
        GridBagConstraints gbc_lightDateLabel = new GridBagConstraints();
        gbc_lightDateLabel.fill = GridBagConstraints.VERTICAL;
        gbc_lightDateLabel.insets = new Insets(10, 0, 10, 5);
        gbc_lightDateLabel.gridx = 1;
        gbc_lightDateLabel.gridy = 3;
        panelLight.add(lightDateLabel, gbc_lightDateLabel);
        
        lightUntil = new JDateChooser();
        GridBagConstraints gbc_lightUntil = new GridBagConstraints();
        gbc_lightUntil.gridwidth = 2;
        gbc_lightUntil.insets = new Insets(10, 0, 10, 15);
        gbc_lightUntil.fill = GridBagConstraints.HORIZONTAL;
        gbc_lightUntil.gridx = 2;
        gbc_lightUntil.gridy = 3;
        panelLight.add(lightUntil, gbc_lightUntil);
        
        JPanel lightButtonPanel = new JPanel();
        GridBagConstraints gbc_lightButtonPanel = new GridBagConstraints();
        gbc_lightButtonPanel.gridwidth = 3;
        gbc_lightButtonPanel.insets = new Insets(0, 13, 15, 5);
        gbc_lightButtonPanel.fill = GridBagConstraints.HORIZONTAL;
        gbc_lightButtonPanel.gridx = 0;
        gbc_lightButtonPanel.gridy = 4;
        panelLight.add(lightButtonPanel, gbc_lightButtonPanel);
        lightButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        
        JButton threeMonthButton = this.new DurationButton("90d", Period.days(90), lightFrom, lightUntil);
        lightButtonPanel.add(threeMonthButton);
        JButton oneYearButton = this.new DurationButton("1yr", Period.years(1), lightFrom, lightUntil);
        lightButtonPanel.add(oneYearButton);
        
        JButton btnAll = new JButton("all");
        btnAll.setFocusable(false);
        btnAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Spans the whole recorded timeline: until becomes the timeline end and from
                // becomes hardware clock 0 mapped through the timeline, the same bounds the
                // choosers get as selectable limits.
                lightUntil.setDate(appState.getTimeLineEnd().toDate());
                lightFrom.setDate(appState.getTimeLine().toDateTime(new HwClock(0)).toDate());
                updateLabels();
            }
        });
        lightButtonPanel.add(btnAll);

        lightDuration = new JLabel();
        lightDuration.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints lightDurationConst = new GridBagConstraints();
        lightDurationConst.insets = new Insets(0, 0, 15, 15);
        lightDurationConst.fill = GridBagConstraints.BOTH;
        lightDurationConst.gridx = 3;
        lightDurationConst.gridy = 4;
        panelLight.add(lightDuration, lightDurationConst);
        lightBox.addItemListener(new ItemListener() {
            @Override public void itemStateChanged(ItemEvent e) {
                nestedSetEnabled(panelLight, e.getStateChange() == ItemEvent.SELECTED);
                checkAnyBoxSelected();
            }
        });
        // The low-resolution section starts disabled; the full section is enabled through
        // fullBox's listener further down.
        nestedSetEnabled(panelLight, false);
        
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 10));
        GridBagConstraints gbc_buttonPane = new GridBagConstraints();
        gbc_buttonPane.anchor = GridBagConstraints.NORTHEAST;
        gbc_buttonPane.gridx = 0;
        gbc_buttonPane.gridy = 3;
        getContentPane().add(buttonPane, gbc_buttonPane);
        
        go = new JButton("Save Log\u2026");
        go.setFocusPainted(false);
        go.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                callExport();
            }
        });
        
        sizeLabel = new JLabel();
        buttonPane.add(sizeLabel);
        buttonPane.add(go);
        // Makes Enter trigger the save button.
        getRootPane().setDefaultButton(go);
        
        // Selecting fullBox runs its item listener when the state changes, enabling the full
        // section and the save button; this must come after go is created because the listener
        // calls checkAnyBoxSelected, which reads go.
        fullBox.setSelected(true);
        
        // start is hardware clock 0 on the timeline and end is the timeline end; they bound what
        // the choosers allow, with defaults of the last 10 days for full data and the last 3
        // months for low-resolution data.
        DateTime start = appState.getTimeLine().toDateTime(new HwClock(0));
        DateTime end = appState.getTimeLineEnd();
        
        fullUntil.setDate(end.toDate());
        fullUntil.setMaxSelectableDate(end.toDate());
        fullFrom.setDate(end.minusDays(10).toDate());
        fullFrom.setMinSelectableDate(start.toDate());
        
        lightUntil.setDate(end.toDate());
        lightUntil.setMaxSelectableDate(end.toDate());
        lightFrom.setDate(end.minusMonths(3).toDate());
        lightFrom.setMinSelectableDate(start.toDate());
        
        // Called directly once because the date listeners are only attached below, so the setDate
        // calls above trigger no refresh.
        updateLabels();
        
        // Each listener keeps from no later than until by narrowing the partner chooser's
        // selectable range to the newly chosen date, then refreshes the labels and size estimate.
        fullFrom.addPropertyChangeListener("date", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                fullUntil.setMinSelectableDate((Date) evt.getNewValue());
                updateLabels();
            }
        });
        fullUntil.addPropertyChangeListener("date", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                fullFrom.setMaxSelectableDate((Date) evt.getNewValue());
                updateLabels();
            }
        });
        lightFrom.addPropertyChangeListener("date", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                lightUntil.setMinSelectableDate((Date) evt.getNewValue());
                updateLabels();
            }
        });
        lightUntil.addPropertyChangeListener("date", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                lightFrom.setMaxSelectableDate((Date) evt.getNewValue());
                updateLabels();
            }
        });
        
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
    
    /**
     * Disables saving when neither kind of data is checked.
     */
    private void checkAnyBoxSelected() {
        go.setEnabled(fullBox.isSelected() || lightBox.isSelected());
    }
    
    /**
     * Converts each checked section into an interval (null when unchecked), picks the parameter
     * set, proposes a file name and confirms overwrite. It then starts the export and closes the
     * dialog; cancelling the chooser or the overwrite prompt returns early and leaves the dialog
     * open.
     */
    private void callExport() {
        // One standard day, 86,400,000 ms.
        long MS_PER_DAY = Period.days(1).toStandardDuration().getMillis();
        // The until date is moved forward by one day before building the interval, so the exported
        // range reaches a full day past the chosen until date and covers that last selected day.
        Interval full = fullBox.isSelected() ? new Interval(fullFrom.getDate().getTime(), fullUntil.getDate().getTime() + MS_PER_DAY) : null;
        Interval light = lightBox.isSelected() ? new Interval(lightFrom.getDate().getTime(), lightUntil.getDate().getTime() + MS_PER_DAY) : null;
        // The all-parameters choice sends a set holding one empty string; otherwise the set holds
        // the names appState reports as active.
        Set<String> pars = new HashSet<>();
        if (radioAll.isSelected())
            pars.add("");
        else if (radioPlotted.isSelected())
            pars.addAll(appState.getActivePars());
        // The span in the default file name comes from the full interval when it is set, otherwise
        // from the low-resolution one; because of the added day, its end stamp is the day after
        // the chosen until date.
        String span = "";
        DateTimeFormatter f = DateTimeFormat.forPattern("yyyyMMdd");
        if (full != null)
            span = "_" + f.print(full.getStart()) + "_" + f.print(full.getEnd());
        else if (light != null)
            span = "_" + f.print(light.getStart()) + "_" + f.print(light.getEnd());
        
        JFileChooser chooser = new JFileChooser();
        // The default name joins the system's type, product id and serial number with the span,
        // then "_Log.bin" is appended.
        String targetName = jac.type.getFsName() + "_" + jac.productId + "_" + jac.serialNumber + span; 
        chooser.setSelectedFile(new File(targetName + "_Log.bin"));
        // Any result other than approval, including closing the chooser window, returns with the
        // dialog still open.
        int option = chooser.showSaveDialog(getParent());
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        if (chooser.getSelectedFile().exists()) {
            String msg = "'" + chooser.getSelectedFile().getName() + "' already exists. Overwrite?";
            int response = JOptionPane.showOptionDialog(getParent(), msg, "Overwrite existing?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, new String[] { "Overwrite", "Cancel" }, "Cancel"); 
            // Only index 0, "Overwrite", proceeds; closing the prompt returns -1 and cancels.
            if (response != 0) {
                return;
            }
        }
        // The task captures the chooser, intervals and parameter set; work runs the export, and on
        // abort the selected target file is deleted.
        ProgressTask task = new AbortableProgressTask<Void>(appState.getRootFrame()) {
            @Override
            public Void work() {
                dataStore.export(pars, full, light, chooser.getSelectedFile(), true);
                return null;
            }
            @Override public void done(Void result) {}
            @Override public void aborted() {
                chooser.getSelectedFile().delete();
            }
        };
        task.start("Export.");
        // The dialog is disposed once start returns, so further progress is shown only through the
        // task.
        dispose();
    }
    
    /**
     * Shows each range's length in whole days, blanks the size label and recomputes the estimated
     * export size in the background. Unlike callExport, no day is added and both intervals are
     * measured and passed even when a box is unchecked, so from and until ten days apart show "10
     * days".
     */
    private void updateLabels() {
        Interval full = new Interval(fullFrom.getDate().getTime(), fullUntil.getDate().getTime());
        Interval light = new Interval(lightFrom.getDate().getTime(), lightUntil.getDate().getTime());
        fullDuration.setText(FORMATTER.print(full.toPeriod(PeriodType.days())));
        lightDuration.setText(FORMATTER.print(light.toPeriod(PeriodType.days())));
        // Clears the previous estimate until the new one arrives.
        sizeLabel.setText(" ");
        
        // An unfinished earlier estimate is cancelled with interruption because its selection is
        // now out of date.
        if (pending != null && !pending.isDone()) pending.cancel(true);
        Set<String> pars = new HashSet<>();
        if (radioAll.isSelected())
            pars.add("");
        else if (radioPlotted.isSelected())
            pars.addAll(appState.getActivePars());
        // Runs on statWorker; the interval and parameter locals are captured, so later changes in
        // the dialog do not alter this estimate.
        pending = statWorker.submit(new Runnable() {
            @Override public void run() {
                float kbytes = 0;
                try {
                    // An IOException is printed and leaves kbytes at 0, so the label then reads "0
                    // KB" unless the task was interrupted.
                    kbytes = dataStore.exportSize(pars, full, light) / 1024;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Checks the interrupt flag that cancel(true) sets, so a superseded estimate
                // interrupted before this point does not overwrite the label.
                if (Thread.currentThread().isInterrupted()) return;
                // Above 1024 KB the size is shown in MB with one decimal, e.g. 3072 KB gives "3.0
                // MB"; otherwise it is shown in whole KB, e.g. 512 KB gives "512 KB".
                String sizeStr = kbytes > 1024 ? String.format("%.1f MB", kbytes / 1024) : String.format("%.0f KB", kbytes); 
                sizeLabel.setText("<html>Estimated size: " + sizeStr + "</html>");
            }
        });
    }
    
    /**
     * Enables or disables the component and recurses only through JPanel instances, subclasses
     * included, so children of any other container type are not visited.
     */
    private static void nestedSetEnabled(Component c, boolean enabled) {
        c.setEnabled(enabled);
        if (c instanceof JPanel) {
            for (Component c2 : ((JPanel) c).getComponents()) {
                nestedSetEnabled(c2, enabled);
            }
        }
    }
    
    /**
     * Preset button that leaves the until date as it is and sets from to until minus the given
     * period.
     */
    private class DurationButton extends JButton {
        DurationButton(String label, Period period, JDateChooser from, JDateChooser until) {
            super(label);
            setFocusable(false);
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // When this changes the date, from's date listener already calls updateLabels;
                    // the second call here cancels that estimate and submits a fresh one.
                    from.setDate(new DateTime(until.getDate()).minus(period).toDate());
                    updateLabels();
                }
            });
        }
    }
}
