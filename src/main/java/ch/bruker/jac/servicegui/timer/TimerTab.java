package ch.bruker.jac.servicegui.timer;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.Tab;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.status.ui.LoadingCompleteCallback;
import ch.bruker.util.JDateTimeField;

import com.google.common.eventbus.Subscribe;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * The view of the device's timers ({@link TimerState}): the list of timers, and for the selected
 * one its command, the command's option and the due time, which the user sets and pushes, or
 * clears, with the commands of the current user level.
 */
public class TimerTab extends Tab {

	/**
	 * Due times are shown and entered in UTC, the zone in which the timers hold them.
	 */
	private static final DateTimeFormatter DUE_FORMATTER = SGUtils.DATE_TIME_FORMATTER.withZoneUTC();

	private final TimerState state;
	private final JList<TimerState.JacTimer> timerList;
	private final JComboBox<String> commandBox;
	private final JComboBox<String> optionBox;
	private final JDateTimeField dueField;

	public TimerTab(AppState appState, ApiTalker api) {
		state = new TimerState(appState, api);

		timerList = new JList<>(state.timers);
		timerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		timerList.setCellRenderer(new TimerCellRenderer());
		timerList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events and a cleared selection (-1) are ignored, and the current timer
				// stays as it was.
				if (!e.getValueIsAdjusting() && timerList.getSelectedIndex() >= 0)
					state.setCurrentTimer(timerList.getSelectedIndex());
			}
		});

		commandBox = new JComboBox<>();
		commandBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The options are those of the chosen command, listed in the order of their values.
				String id = state.getIdFor((String) commandBox.getSelectedItem());
				// optionBox is read only when the listener fires, after the constructor has
				// assigned it.
				optionBox.setModel(new DefaultComboBoxModel<>(new TreeMap<>(state.fetchOptions(id)).values().toArray(new String[0])));
			}
		});
		optionBox = new JComboBox<>();
		dueField = new JDateTimeField(DUE_FORMATTER);

		JButton setButton = new JButton("Set");
		setButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Without a chosen command the timer becomes empty and is pushed as unset.
				TimerState.JacTimer timer = state.currentTimer;
				timer.setActionParId(state.getIdFor((String) commandBox.getSelectedItem()));
				timer.value = (String) optionBox.getSelectedItem();
				timer.due = dueField.getDateTime();
				// The update is posted so that the row is redrawn and the fields show the timer as
				// set.
				timer.push();
				state.updates.post(timer);
			}
		});
		JButton clearButton = new JButton("Clear");
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TimerState.JacTimer timer = state.currentTimer;
				// Clear empties the timer; push then sends the empty timer.
				timer.clear();
				timer.push();
				state.updates.post(timer);
			}
		});

		JPanel details = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = SGUtils.createDefaultGridBagConstraints(4, 4);
		constraints.gridy = 0;
		details.add(new JLabel("Command:"), constraints);
		details.add(commandBox, constraints);
		details.add(optionBox, constraints);
		constraints.gridy = 1;
		details.add(new JLabel("Due time (UTC):"), constraints);
		details.add(dueField, constraints);
		constraints.gridy = 2;
		// Set sits in column 1 below the command box, Clear in column 2 below the option box.
		constraints.gridx = 1;
		details.add(setButton, constraints);
		constraints.gridx = 2;
		details.add(clearButton, constraints);

		setLayout(new GridBagLayout());
		// The list takes all spare space, while the details keep their preferred size at the top
		// left.
		add(new JScrollPane(timerList), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 5));
		add(details, new GridBagConstraints(1, 0, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 5));

		// Both buses deliver to the @Subscribe methods below: timer updates and user level
		// changes.
		state.updates.register(this);
		appState.updates.register(this);
		for (final TimerState.JacTimer timer : state.timers) {
			// The timers pulled themselves when TimerState was built. A callback on the same
			// parameter may be delivered before theirs in the same batch, so the view is updated
			// in a later turn of the event queue, after the timer has taken the fetched value.
			api.schedule(timer.parId, new LoadingCompleteCallback() {
				@Override
				public void with(JacControl.JacPropertyExt prop) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							state.updates.post(timer);
						}
					});
				}
			});
		}
		// This fills the command box before the first selection, so that showTimer can select the
		// timer's command.
		handleUserLevelUpdate(appState.getUserLevel());
		// Selecting row 0 fires the selection listener above; a list without timers selects
		// nothing.
		timerList.setSelectedIndex(0);
	}

	/**
	 * Offers the commands of the new level and shows the selected timer again.
	 */
	@Subscribe
	public void handleUserLevelUpdate(JacPublicDefinitions.UserLevel userLevel) {
		// Replacing the model drops the selected command; showTimer sets it again below.
		commandBox.setModel(new DefaultComboBoxModel<>(state.getCommands().toArray(new String[0])));
		timerList.repaint();
		showTimer(state.currentTimer);
	}

	/**
	 * A timer was selected, pulled or changed: its row is redrawn, and its values fill the fields
	 * when it is the selected one.
	 */
	@Subscribe
	public void handleTimerUpdate(TimerState.JacTimer timer) {
		timerList.repaint();
		// Identity check: only updates of the selected timer refill the fields, so updates of
		// other timers do not overwrite what is being edited.
		if (timer == state.currentTimer)
			showTimer(timer);
	}

	/**
	 * A command that the current level does not offer leaves the command unselected; an unset
	 * timer offers the current time.
	 */
	private void showTimer(TimerState.JacTimer timer) {
		// setSelectedItem ignores an item that the non-editable box does not list. Without
		// clearing first, the previous command would remain selected.
		commandBox.setSelectedIndex(-1);
		if (!timer.isEmpty())
			commandBox.setSelectedItem(timer.getLabel());
		// This is set after the command, whose listener replaces the option list; in the reverse
		// order the chosen option would be lost.
		optionBox.setSelectedItem(timer.value);
		dueField.setDateTime(timer.due != null ? timer.due : DateTime.now());
	}

	private class TimerCellRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			Component cmp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			TimerState.JacTimer timer = (TimerState.JacTimer) value;
			// The default renderer has set the colours and focus on this same component; only the
			// text is replaced. Example row: "Timer 2: not set".
			String text = "Timer " + timer.nr + ": ";
			if (timer.isEmpty())
				text += "not set";
			else
				text += DUE_FORMATTER.print(timer.due) + "   " + timer.getLabel() + ": " + timer.value;
			setText(text);
			return cmp;
		}
	}
}
