/*
 * Shows the plots of one graph panel as a tree table: top-level rows are group labels, and their
 * children are plots with columns for an activation checkbox, color, value at the cursor and
 * range. The model reads `PanelState` and `AppState` on every call, so changes appear as soon as
 * the table is repainted. Event-bus handlers for cursor moves, cache updates and triggers funnel
 * into `rearrange`, which either rebuilds the table or only repaints it. A popup menu activates
 * plots by unit, range, group or default set, or opens a jumbo frame for one plot, and a drag
 * handler exports the selected `GraphPlot` as a link under `PLOT_FLAVOR`.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Colors;
import ch.bruker.jac.servicegui.TransferHandler_;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.data.CacheUpdate;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.systems.Settings;
import ch.bruker.util.PopupListener;
import ch.bruker.util.treetable.AbstractTreeTableModel;
import ch.bruker.util.treetable.BooleanCellRenderer;
import ch.bruker.util.treetable.ColorCellEditor;
import ch.bruker.util.treetable.ColorRenderer;
import ch.bruker.util.treetable.JTreeTable;
import ch.bruker.util.treetable.TreeTableModel;

import com.google.common.collect.Iterables;
import com.google.common.collect.Range;
import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

import org.joda.time.DateTime;

/**
 * A panel containing a checkbox-tree listing the parameters of the panel.
 */
class ParPanel extends JPanel {
    /**
     * Flavor under which `DragHandler` exports a dragged plot; its representation class is
     * `GraphPlot`, so only `GraphPlot` rows can be dragged.
     */
    static final DataFlavor PLOT_FLAVOR = new DataFlavor(GraphPlot.class, "Linear Plot");

    /**
     * The order of these constants must match the column arrays in `PlotTreeTableModel`, because
     * `getValueAt` and `setValueAt` turn a column index into a constant by ordinal, e.g. column 3
     * is `VALUE`.
     */
    enum Cols { LABEL, ACTIVE, COLOR, VALUE, RANGE };
    /**
     * Kept as a field because `values()` returns a fresh array on every call, and this lookup runs
     * for every cell.
     */
    private Cols[] colValues = Cols.values();


    private final AppState appState;

    /**
     * Repainted after every change so the plots redraw, and passed as owner to the color and range
     * cell editors.
     */
    private final GraphTab parent;
    private final PanelState panelState;
    /**
     * Both are replaced on each full rebuild; the constructor builds them once, so a repaint-only
     * `rearrange` always has a table.
     */
    private PlotTreeTableModel dataModel;
    private JTreeTable treeTable;

    /**
     * The table is built here, before any event arrives, because `rearrange(false)` repaints the
     * existing `treeTable`.
     */
    ParPanel(GraphTab tab, PanelState panelState) {
        parent = tab;
        this.panelState = panelState;
        appState = panelState.app;
        setLayout(new GridBagLayout());
        rearrange(true);
    }

    /**
     * Only the Value column depends on the cursor, so a repaint is enough. The app state is then
     * asked to prepare data at the new cursor time for a set holding just the empty string.
     */
    @Subscribe public void handleCursorUpdate(DateTime cursor) {
        rearrange(false);
        appState.prepareData(cursor.getMillis(), Collections.singleton(""));
    }


    @Subscribe public void handleCacheUpdate(CacheUpdate update) {
        // Cached samples only change the Value column, which is read at the cursor, so updates
        // whose span misses the cursor are ignored.
        if (update.span.contains(appState.getCursor())) {
            rearrange(false);
        }
    }

    /**
     * `"panelRebuild"` recreates the model and table, `"panelRefresh"` (posted by
     * `Plot.setActive`) only repaints, and any other trigger is ignored.
     */
    @Subscribe public void handleTrigger(Trigger trigger) {
        if (trigger.is("panelRebuild")) rearrange(true);
        else if (trigger.is("panelRefresh")) rearrange(false);

    }

    /**
     * A full rebuild throws away the old table, together with its expansion and selection state;
     * `expandGroupsWithSelectedDataRows` restores expansion only for groups with active plots.
     * `revalidate` lays out the new scroll pane, and the parent repaint redraws the plots.
     */
    public void rearrange(boolean fullRebuild) {
        if (fullRebuild) {
            removeAll();
            addTreeTable();
        } else treeTable.repaint();
        revalidate();
        parent.repaint();
    }

    private void addTreeTable() {
        dataModel = new PlotTreeTableModel();

        treeTable = new JTreeTable(dataModel);
        // The label cell holds the `Plot` itself, so this turns it into the descriptor's name, or
        // an italic placeholder when `AppState` has no descriptor for the `parId`.
        treeTable.setCellPrinter(new JTreeTable.CellPrinter(){

            @Override
            public String toString(Object o) {
                if (o instanceof Plot) {
                    Plot plot = (Plot)o;
                    Descriptor descriptor = appState.getDescriptor(plot.parId);
                    if (descriptor == null) return "<html><i>(No Header)</i></html>";
                    return descriptor.name;
                }
                return null;
            }});

        // Selection color: the background with reduced luma
        Color background = treeTable.getBackground();
        // With a factor of 0.8, a background luma of 0.9 gives a selection luma of 0.72.
        Color selected = Colors.fixLuma(background, Colors.getLuma(background) * 0.8f);
        treeTable.setSelectionBackground(selected);
        treeTable.setSelectionForeground(Color.black);
        treeTable.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE); // make the checkboxes clickable without needing a doubleclick.
        // This runs after the selection color is computed, so that color comes from the table's
        // own default background rather than the panel's.
        treeTable.setBackground(this.getBackground());
        treeTable.setRootVisible(false);
        // Expansion runs after the root is hidden, because row indexes count visible rows: while
        // every group is collapsed, group i is row i.
        expandGroupsWithSelectedDataRows(dataModel);

        // Renderers and editors are chosen by column class from `cTypes`: `Boolean` is the active
        // column, `Color` the color column and `Range` the range column.
        treeTable.setDefaultRenderer(Color.class, new ColorRenderer());
        treeTable.setDefaultEditor(Color.class, new ColorCellEditor(parent));
        treeTable.setDefaultRenderer(Boolean.class, new BooleanCellRenderer());
        treeTable.setDefaultEditor(Range.class, new RangeCellEditor(parent, appState));
        // Shows the full cell text as a tooltip, so values clipped in the narrow Value and Range
        // columns can still be read. It relies on the event source being this renderer.
        DefaultTableCellRenderer tooltippedRenderer = new DefaultTableCellRenderer() {
            @Override
            public String getToolTipText(MouseEvent e) {
                return ((DefaultTableCellRenderer)e.getSource()).getText();
            }};
        tooltippedRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        // Columns 3 and 4 are `VALUE` and `RANGE` in the `Cols` order.
        treeTable.getColumnModel().getColumn(3).setCellRenderer(tooltippedRenderer);
        treeTable.getColumnModel().getColumn(4).setCellRenderer(tooltippedRenderer);

        // The checkbox and color columns are pinned at 22 px. The preferred widths add up to
        // 180+22+22+80+80 = 384 px, which fits inside the 390 px scroll pane set below.
        treeTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        treeTable.getColumnModel().getColumn(1).setMinWidth(22);
        treeTable.getColumnModel().getColumn(1).setMaxWidth(22);
        treeTable.getColumnModel().getColumn(1).setResizable(false);
        treeTable.getColumnModel().getColumn(2).setMinWidth(22);
        treeTable.getColumnModel().getColumn(2).setMaxWidth(22);
        treeTable.getColumnModel().getColumn(2).setResizable(false);
        treeTable.getColumnModel().getColumn(3).setPreferredWidth(80);
        treeTable.getColumnModel().getColumn(4).setPreferredWidth(80);

        treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        treeTable.setRowSelectionAllowed(true);
        treeTable.setDragEnabled(true);
        treeTable.setTransferHandler(new DragHandler(treeTable));
        // This is called after `DragHandler` is installed, so the app state receives the table
        // with that handler in place.
        appState.wrapTransferHandler(treeTable);

        addContextMenu(treeTable);

        // There is no horizontal scrollbar, so the columns share the viewport width; only the
        // preferred width is fixed, and the computed height is kept.
        JScrollPane scrollPane = new JScrollPane(treeTable,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        Dimension d = scrollPane.getPreferredSize();
        scrollPane.setPreferredSize(new Dimension(390, d.height));
        // Weights 1,1 with `BOTH` fill let the scroll pane take all the panel's space, inside a 5
        // px margin.
        add(scrollPane,
                new GridBagConstraints(0,0,1,1,1d,1d,
                        GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(5,5,5,5),0,0));
    }

    /**
     * Groups are visited from last to first so that expanding group i, which inserts its plot rows
     * below it, does not shift the row indexes of groups 0..i-1 still to be visited. The casts
     * rely on the model's shape: root, then `String` groups, then `Plot` children.
     */
    private void expandGroupsWithSelectedDataRows(PlotTreeTableModel dataModel) {
        for (int i=dataModel.getChildCount(dataModel.getRoot())-1; i>=0; --i) {
            String group = (String) dataModel.getChild(dataModel.getRoot(), i);
            boolean expand = false;
            for (int j=0; j<dataModel.getChildCount(group); ++j) {
                Plot plot = (Plot)dataModel.getChild(group, j);
                if (plot.isActive()) {expand = true; break; }
            }
            if (expand) treeTable.expandRow(i);
        }
    }

    /**
     * The `PopupListener` added at the end both shows this menu and records the click position,
     * which the per-plot actions search for among the table's mouse listeners.
     */
    private void addContextMenu(final JTreeTable toComponent) {
        JPopupMenu contextMenu = new JPopupMenu();
        JMenuItem label = new JMenuItem("Select parameters:");label.setEnabled(false);
        contextMenu.add(label);
        contextMenu.add(new JPopupMenu.Separator());
        JMenuItem deselectAll = new JMenuItem("None");
        deselectAll.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each `setActive(false)` also updates the app's visibility for the parameter and
                // posts a `"panelRefresh"` trigger.
                for (Plot plot: panelState.getActivePlots()) {
                    plot.setActive(false);
                }
                parent.repaint();
            }});
        contextMenu.add(deselectAll);
        JMenuItem activateSameUnit = new JMenuItem("Same unit");
        activateSameUnit.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                // The clicked row is recovered from the position the `PopupListener` recorded when
                // the menu opened, not from the table selection.
                Point pos = null;
                for (MouseListener listener: toComponent.getMouseListeners()) {
                    if (listener instanceof PopupListener) {
                        pos = ((PopupListener)listener).getLastPos();
                        break;
                    }
                }
                // `getClosestRowForLocation` picks the nearest row even when the click lies below
                // the last row. Clicks on a group row end the action at the next check.
                TreePath path = toComponent.getTree().getPathForRow(toComponent.getTree().getClosestRowForLocation(pos.x, pos.y));
                if (!(path.getLastPathComponent() instanceof Plot)) return;
                Plot plot = (Plot)path.getLastPathComponent();
                // Nothing happens when the clicked plot has no descriptor; candidates without a
                // descriptor are skipped.
                Descriptor clicked = appState.getDescriptor(plot.parId);
                if (clicked == null) return;
                // The search covers every plot in the panel, across all groups and including the
                // clicked plot. Matching plots are only switched on, and no plot is switched off.
                String unit = clicked.unit;
                for (Plot candidate: panelState.getPlots().values()) {
                    Descriptor descriptor = appState.getDescriptor(candidate.parId);
                    if (descriptor != null && unit.equals(descriptor.unit)) candidate.setActive(true);
                }
                parent.repaint();
            }
        });
        contextMenu.add(activateSameUnit);
        JMenuItem activateSameRange = new JMenuItem("Same range");
        activateSameRange.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                Point pos = null;
                for (MouseListener listener: toComponent.getMouseListeners()) {
                    if (listener instanceof PopupListener) {
                        pos = ((PopupListener)listener).getLastPos();
                        break;
                    }
                }
                TreePath path = toComponent.getTree().getPathForRow(toComponent.getTree().getClosestRowForLocation(pos.x, pos.y));
                if (!(path.getLastPathComponent() instanceof Plot)) return;
                Plot plot = (Plot)path.getLastPathComponent();
                Descriptor clicked = appState.getDescriptor(plot.parId);
                if (clicked == null) return;
                String unit = clicked.unit;
                for (Plot candidate: panelState.getPlots().values()) {
                    Descriptor descriptor = appState.getDescriptor(candidate.parId);
                    // Ranges are compared by their display text, so only plots whose range text is
                    // identical match. The base `Plot` returns `" - "`, so plots keeping that text
                    // match one another.
                    if (descriptor != null && unit.equals(descriptor.unit) &&
                            plot.getRangeText().equals(candidate.getRangeText())) candidate.setActive(true);
                }
                parent.repaint();
            }
        });
        contextMenu.add(activateSameRange);
        JMenuItem activateSameGroup = new JMenuItem("Same group");
        activateSameGroup.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                Point pos = null;
                for (MouseListener listener: toComponent.getMouseListeners()) {
                    if (listener instanceof PopupListener) {
                        pos = ((PopupListener)listener).getLastPos();
                        break;
                    }
                }
                TreePath path = toComponent.getTree().getPathForRow(toComponent.getTree().getClosestRowForLocation(pos.x, pos.y));
                if (!(path.getLastPathComponent() instanceof Plot)) return;
                Plot plot = (Plot)path.getLastPathComponent();
                Descriptor clicked = appState.getDescriptor(plot.parId);
                if (clicked == null) return;
                // The group comes from the descriptor's `guiGroupLabel`, not from the tree node
                // the plot sits under.
                String group = clicked.guiGroupLabel;
                for (Plot candidate: panelState.getPlots().values()) {
                    Descriptor descriptor = appState.getDescriptor(candidate.parId);
                    if (descriptor != null && group.equals(descriptor.guiGroupLabel)) candidate.setActive(true);
                }
                parent.repaint();
            }
        });
        contextMenu.add(activateSameGroup);
        JMenuItem defaults = new JMenuItem("Default set");
        defaults.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the other actions, this also deactivates plots, setting each to its
                // descriptor's `defaultSelected`; plots without a descriptor keep their state.
                for (Plot plot: panelState.getPlots().values()) {
                    Descriptor descriptor = appState.getDescriptor(plot.parId);
                    if (descriptor == null) continue;
                    plot.setActive(descriptor.defaultSelected);
                }
                parent.repaint();
            }
        });
        contextMenu.add(defaults);

        contextMenu.add(new JPopupMenu.Separator());
        JMenuItem jumboView = new JMenuItem("Jumbo view");
        jumboView.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                Point pos = null;
                for (MouseListener listener: toComponent.getMouseListeners()) {
                    if (listener instanceof PopupListener) {
                        pos = ((PopupListener)listener).getLastPos();
                        break;
                    }
                }
                TreePath path = toComponent.getTree().getPathForRow(toComponent.getTree().getClosestRowForLocation(pos.x, pos.y));
                if (!(path.getLastPathComponent() instanceof Plot)) return;
                Plot plot = (Plot)path.getLastPathComponent();
                // The frame is registered on `appState.updates` to receive updates, and
                // unregistered when it closes so that a closed frame no longer gets events.
                final JFrame jumboFrame = new JumboFrame(appState, plot.parId, ParPanel.this);
                jumboFrame.addWindowListener(new WindowAdapter() {
                    @Override public void windowClosing(WindowEvent e) {
                        appState.updates.unregister(jumboFrame);
                    }});
                appState.updates.register(jumboFrame);

            }
        });
        contextMenu.add(jumboView);
        toComponent.addMouseListener(new PopupListener(contextMenu));
    }

    /**
     * The root is a fresh placeholder object, the root's children are the keys of
     * `panelState.getGroups()`, and a group's children are the plots found by `parId` in
     * `getPlots()`. Nothing is cached, so `Iterables.get` walks the collection up to `index` on
     * each call.
     */
    private class PlotTreeTableModel extends AbstractTreeTableModel {
        final String[] cNames = {"Name", "", "", "Value", "Range"};
        final Class<?>[] cTypes = {TreeTableModel.class, Boolean.class, Color.class, String.class, Range.class};
        final boolean[] isEditable = {false, true, true, false, true};

        PlotTreeTableModel() { super(new Object()); }

        @Override public int getColumnCount() { return cNames.length; }
        @Override public String getColumnName(int column) {
            // The header of the range column follows the scaling setting and is read on every
            // call, e.g. base/div scaling shows "Offs / Div".
            if (column == 4) {
                Settings.ScalingModes mode = appState.settings.scaling.get();
                return mode == Settings.ScalingModes.BASE_DIV ? "Offs / Div" : "Min\u2026Max";
            }
            return cNames[column];
        }
        @Override public Class<?> getColumnClass(int column) { return cTypes[column]; }

        /**
         * Group rows defer to the superclass. Plot rows may edit only the active, color and range
         * columns.
         */
        @Override
        public boolean isCellEditable(Object node, int column) {
            if (node instanceof String) return super.isCellEditable(node, column);
            return isEditable[column];
        }

        /**
         * `LABEL` returns the `Plot` itself, which the cell printer turns into a name. `VALUE` is
         * the sample label at the current cursor, and `RANGE` is empty when `getRange()` is null.
         * Group rows show their label in column 0 only.
         */
        @Override public Object getValueAt(Object node, int column) {
            if (node instanceof Plot) {
                Plot plot = (Plot)node;
                switch(colValues[column]) {
                case LABEL: return plot;
                case ACTIVE: return plot.isActive();
                case COLOR: return plot.getColor();
                case VALUE:
                    return appState.sampleLabel(plot.parId, appState.getCursor().getMillis());
                case RANGE:
                    Range<Double> range = plot.getRange();
                    if (range == null) return "";
                    return plot.getRangeText();
                }
            }
            if (node instanceof String) {
                if (column == 0) return node;
                else return null;
            }
            return null;
        }

        /**
         * Label and value edits are ignored. A color goes to `PanelState` through `Plot.setColor`,
         * and a range edit becomes the plot's clipping range through `GraphPlot`.
         */
        @Override public void setValueAt(Object value, Object node, int column) {
            if (node instanceof Plot) {
                Plot plot = (Plot)node;
                switch(colValues[column]) {
                case ACTIVE: plot.setActive((Boolean)value); break;
                case COLOR: plot.setColor((Color)value);
                break;
                case RANGE: ((GraphPlot)plot).setClippingRange((Range<Double>)value); break;
                default:
                }
            }
        }

        @Override public Object getChild(Object parent, int index) {
            if (parent instanceof String) {
                // `getGroups()` maps a group label to a collection of `parId`s, and `index`
                // selects among them in iteration order.
                String parId = Iterables.get(panelState.getGroups().get((String)parent), index);
                return panelState.getPlots().get(parId);
            }
            // The root is matched by identity with the placeholder object created in the
            // constructor.
            if (parent == root) {
                return Iterables.get(panelState.getGroups().keySet(), index);
            }
            return null;
        }

        @Override public int getChildCount(Object parent) {
            if (parent instanceof String) {
                return panelState.getGroups().get((String)parent).size();
            }
            if (parent == root) {
                return panelState.getGroups().keySet().size();
            }
            return 0;
        }
    }


    /**
     * Export-only handler: `canImport` always refuses, so nothing can be dropped onto the table.
     */
    private class DragHandler extends TransferHandler_ {
        private JTreeTable table;

        DragHandler(JTreeTable table) {
            this.table = table;
        }

        @Override
        public boolean canImport(TransferHandler.TransferSupport support) {
            return false;
        }

        @Override
        public Transferable createTransferable(JComponent c) {
            // The selected row's column 0 holds the `Plot` (see `LABEL`). A group row yields a
            // `String`, so no transferable is created and no drag starts.
            int row = table.getSelectedRow();
            Object value = table.getModel().getValueAt(row, 0);
            if (!(value instanceof GraphPlot)) return null;
            final GraphPlot plot = (GraphPlot)value;
            return new Transferable() {

                @Override
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[]{ PLOT_FLAVOR };
                }

                @Override
                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return flavor.equals(PLOT_FLAVOR);
                }

                @Override
                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
                    return plot;
                }
            };
        }

        /**
         * Drags from this table are offered as `LINK`, so the target refers to the same plot
         * object; other components get the inherited actions.
         */
        @Override
        public int getSourceActions(JComponent c) {
            if (table == c) return LINK;
            else return super.getSourceActions(c);
        }

    }

}
