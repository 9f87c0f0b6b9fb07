/*
 * Lays out the text-log tab: a navigation bar above the log panel, with a label showing the
 * displayed time range and how many entries the log list holds. The panel and the navigation bar
 * are subscribed to both the tab state's bus and the application bus, and the tab itself listens
 * on the application bus for scope changes.
 */
package ch.bruker.jac.servicegui.text;

import ch.bruker.jac.servicegui.GlobalPanel;
import ch.bruker.jac.servicegui.Tab;

import com.google.common.eventbus.Subscribe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormatter;

public class TextLogTab extends Tab {
    private final TextLogPanel textLogPanel;
    private final TextLogState state;
    private final JLabel rangeInfo;

    public TextLogTab(final TextLogState state) {
        this.state = state;
        textLogPanel = new TextLogPanel(state);
        state.registerUpdates(textLogPanel);
        rangeInfo = new JLabel();
        GlobalPanel nav = new GlobalPanel(state.app, new JLabel("Displayed range:"), rangeInfo);
        state.updates.register(nav);
        state.app.updates.register(nav);
        setLayout(new GridBagLayout());
        // Row 0 has no vertical weight, so the log panel in row 1 takes all extra height.
        add(nav, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));
        add(textLogPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));
        state.app.updates.register(this);
    }

    @Subscribe
    public void handleScopeUpdate(Interval interval) {
        // The event's interval is not used; the label reads the app's scope, and the count is the
        // list as last swapped in, which a pending rebuild may still change.
        int size = state.currentErrorList.size();
        Interval scope = state.app.getScope();
        DateTimeFormatter df = state.app.zonedDateTimeFormat();
        rangeInfo.setText(df.print(scope.getStart()) + " - " + df.print(scope.getEnd()) + " (" + size + ")");
    }
}
