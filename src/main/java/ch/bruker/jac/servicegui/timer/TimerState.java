/*
 * Mirrors five remote timer parameters, each a semicolon-separated string of due time, action
 * parameter id, option index and a fourth field. Each JacTimer fetches its value on creation
 * through the API's schedule callback and writes it back with push; an empty timer is written as
 * VALUE_NOT_AVAILABLE. Labels for action parameters come from the system's timerPars table, keyed
 * by user level and parameter id, and an action's selectable values come from that parameter's
 * allowed values. The selected timer is announced on this state's own update bus.
 */
package ch.bruker.jac.servicegui.timer;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.AbstractState;
import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.status.ui.LoadingCompleteCallback;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimerState extends AbstractState {

    /**
     * Written for an empty timer, and read back as "no timer", as is an empty string.
     */
    private final static String VALUE_NOT_AVAILABLE = "0;0;0;0";
    final AppState app;
    private final ApiTalker api;
    JacTimer[] timers;
    JacTimer currentTimer;

    TimerState(AppState appState, ApiTalker api) {
        super("Timer");
        this.app = appState;
        this.api = api;
        timers = new JacTimer[]{
                new JacTimer("JAC_TIMER_1", 1),
                new JacTimer("JAC_TIMER_2", 2),
                new JacTimer("JAC_TIMER_3", 3),
                new JacTimer("JAC_TIMER_4", 4),
                new JacTimer("JAC_TIMER_5", 5)
        };
        currentTimer = timers[0];
    }

    /**
     * idx must be 0 to 4; the chosen timer object itself is posted to subscribers.
     */
    void setCurrentTimer(int idx) {
        currentTimer = timers[idx];
        updates.post(currentTimer);
    }

    List<String> getCommands() {
        // Labels, not ids, of the actions the current user level may choose.
        return ImmutableList.copyOf(app.system.timerPars.row(app.getUserLevel()).values());
    }

    /**
     * Reverse lookup of getCommands: returns null when no label matches, and the first match in
     * row order when labels repeat.
     */
    String getIdFor(String label) {
        for (Map.Entry<String, String> entry : app.system.timerPars.row(app.getUserLevel()).entrySet()) {
            if (entry.getValue().equals(label)) return entry.getKey();
        }
        return null;
    }

    String getLabelFor(String parId) {
        ImmutableMap<JacPublicDefinitions.UserLevel, String> labels = app.system.timerPars.column(parId);
        String label = labels.get(app.getUserLevel());
        // Falls back to another user level's label, then to the id itself.
        if (label == null) {
            label = labels.values().iterator().hasNext() ? labels.values().iterator().next() : parId;
        }
        return label;
    }

    public boolean anyTimerActive() {
        for (JacTimer timer : timers) {
            if (!timer.isEmpty()) return true;
        }
        return false;
    }

    class JacTimer {
        /**
         * Due times are exchanged as UTC text.
         */
        private final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss.SSS").withZoneUTC();
        final String parId;
        final int nr;
        private String actionParId;
        String value;
        ReadableInstant due;
        private BiMap<Integer, String> options;

        JacTimer(String parId, int nr) {
            this.parId = parId;
            this.nr = nr;
            pull();
        }

        void pull() {
            api.schedule(parId, new LoadingCompleteCallback() {
                @Override
                public void with(JacControl.JacPropertyExt prop) {
                    String value = prop.value.StringVal();
                    if (value.isEmpty() || value.equals(VALUE_NOT_AVAILABLE)) {
                        if (!isEmpty()) clear();
                        return;
                    }
                    // The limit keeps any extra semicolons in the fourth part, as in "a;b;c;d;e",
                    // whose last part is "d;e"; a value with fewer than four parts leaves the
                    // timer unchanged.
                    String[] vals = value.split(";", 4);
                    if (vals.length != 4) return;
                    try {
                        // A bad date clears the whole timer.
                        due = FORMATTER.parseDateTime(vals[0]);
                    } catch (IllegalArgumentException iae) {
                        SGUtils.log("Illegal timer-parameter datetime. Clearing timer %s.", parId);
                        clear();
                        return;
                    }
                    // Changing the action drops the cached options, so getOptions fetches the new
                    // parameter's allowed values.
                    setActionParId(vals[1]);
                    getOptions();
                    try {
                        int i = Integer.parseInt(vals[2]);
                        // An index with no matching option keeps the previous value.
                        if (options.containsKey(i)) JacTimer.this.value = options.get(i);
                    } catch (NumberFormatException ignore) {
                        // A non-numeric index is kept in braces, such as "{x}", so it can be
                        // shown; push then normally finds no matching option and writes nothing.
                        JacTimer.this.value = "{" + vals[2] + "}";
                    }
                }
            });
        }

        void push() {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            String vals;
            if (isEmpty()) {
                vals = VALUE_NOT_AVAILABLE;

            } else {
                // Nothing is written when the action is not listed for the current user level or
                // the value is not among its options.
                if (app.system.timerPars.get(app.getUserLevel(), actionParId) == null) return;
                Integer index = getOptions().inverse().get(value);
                if (index == null) return;
                // Produces the four-field layout that pull reads, with the fourth field always 0.
                vals = FORMATTER.print(due) + ';' + actionParId + ';' + index + ";" + "0";
            }
            valueType.StringVal(vals);
            JacCommon.JacProperty jacProperty = new JacCommon.JacProperty(parId, valueType);
            try {
                api.getConnection().pushParameters(api.getKey(), new JacCommon.JacProperty[]{jacProperty});
            } catch (JacControl.JacParamNotAvailable jacParamNotAvailable) {
                JOptionPane.showMessageDialog(null,
                        "Error: " + jacParamNotAvailable.statement,
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        String getLabel() {
            if (actionParId == null) return "";
            return getLabelFor(actionParId);
        }

        BiMap<Integer, String> getOptions() {
            // Cached until setActionParId resets it; a failed fetch caches an empty map.
            if (options == null) options = fetchOptions(actionParId);
            return options;
        }

        void clear() {
            actionParId = null;
            value = null;
            due = null;
        }

        /**
         * A timer counts as set exactly when it has an action id.
         */
        boolean isEmpty() {
            return actionParId == null;
        }

        public void setActionParId(String actionParId) {
            this.actionParId = actionParId;
            options = null;
        }
    }

    /**
     * Maps each allowed integer value to its name so that push can turn a name back into its
     * index; a null id or an unavailable parameter gives an empty map.
     */
    BiMap<Integer, String> fetchOptions(String parId) {
        BiMap<Integer, String> options = HashBiMap.create();
        if (parId == null) return options;
        try {
            JacControl.JacPropertyExt p = api.getConnection().getParameter(parId);
            for (JacControl.JacPropertyEntryName option : p.allowedValues) {
                options.put(option.value.Int32Val(), option.name);
            }
        } catch (JacControl.JacParamNotAvailable ioe) {
            ioe.printStackTrace();
        }
        return options;
    }
}
