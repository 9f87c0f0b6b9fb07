/*
 * Keeps a reversed window of error tags for a Swing list and ties the list selection to the
 * application's time cursor. ListModel rebuilds currentErrorList in a background job, swaps it in
 * on the Swing thread and posts an ErrorListUpdate; SelectionAdaptor then maps the tags at the
 * cursor to a span of list indices. Picking a row does not select it directly: it moves the app
 * cursor, and the resulting cursor event comes back to SelectionAdaptor, which computes the
 * highlight. Both adapters share currentErrorList, which is only replaced inside the Swing-thread
 * task of a rebuild.
 */
package ch.bruker.jac.servicegui.text;

import ch.bruker.jac.servicegui.AbstractState;
import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.data.CacheUpdate;
import ch.bruker.jac.servicegui.data.FileTimeTile;
import ch.bruker.jac.servicegui.data.HwClock;
import ch.bruker.jac.servicegui.data.Tag;
import ch.bruker.jac.servicegui.data.TimeMap;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.google.common.eventbus.Subscribe;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Future;

import javax.swing.AbstractListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Holds the current TextLog, relevant listeners and adapters
 */
public class TextLogState extends AbstractState {
    final AppState app;
    /**
     * Reversed copy of the error window, with at most ListModel.MAX_SIZE entries, because longer
     * error lists are cut to a window before they are reversed and stored here.
     */
    List<Tag<String>> currentErrorList = ImmutableList.of();
    /**
     * Pending or running rebuild from updateErrorList; further rebuild requests are dropped while
     * it is unfinished.
     */
    private Future busy = null;
    SelectionAdaptor selectionAdaptor;
    /**
     * Scope from the previous scope event, used to find which time slices were added or dropped.
     */
    private Interval currentScope;
    ListModel modelAdaptor;

    public TextLogState(AppState appState) {
        super("TextLog");
        selectionAdaptor = new SelectionAdaptor();
        modelAdaptor = new ListModel();
        app = appState;
        // The model listens on both buses; the ErrorListUpdate it reacts to is posted on
        // app.updates.
        updates.register(modelAdaptor);
        app.updates.register(modelAdaptor);
        // Cursor events reach the selection adaptor only through the application bus.
        app.updates.register(selectionAdaptor);

    }

    /**
     * Subscribes the panel to the same two buses the model listens on.
     */
    public void registerUpdates(TextLogPanel textLogPanel) {
        updates.register(textLogPanel);
        app.updates.register(textLogPanel);
    }

    @Subscribe
    public void handleCacheUpdates(CacheUpdate update) {
        // Rebuilds only for file-backed tiles whose span overlaps the visible scope; any other
        // cache change leaves the list as it is.
        if (update.span.overlaps(app.getScope()) && update.timeTile instanceof FileTimeTile) {
            modelAdaptor.updateErrorList();
        }
    }

    /**
     * Read-only selection model whose selection is derived from the tags at the app cursor; the
     * one accepted edit, setSelectionInterval, moves the cursor instead of changing indices.
     */
    class SelectionAdaptor implements ListSelectionModel {
        private Collection<Tag<String>> selectedTags;
        /**
         * Smallest range of list indices covering every selected tag, or null when nothing is
         * selected.
         */
        private Range<Integer> selectionIdx;
        private List<ListSelectionListener> listeners;

        private SelectionAdaptor() {
            selectedTags = ImmutableList.of();
            selectionIdx = null;
            listeners = new LinkedList<ListSelectionListener>();
        }

        @Override
        public int getMinSelectionIndex() {
            // With no selection both bounds report -1, as ListSelectionModel requires.
            if (selectionIdx == null) return -1;
            return selectionIdx.lowerEndpoint();
        }

        @Override
        public int getMaxSelectionIndex() {
            if (selectionIdx == null) return -1;
            return selectionIdx.upperEndpoint();
        }

        void fireSelectionIndexChanged() {
            // The event always spans the whole list, so listeners refresh every row rather than
            // only the old and new rows.
            ListSelectionEvent event = new ListSelectionEvent(this, 0, currentErrorList.size(), false);
            for (ListSelectionListener listener : listeners) {
                listener.valueChanged(event);
            }
        }

        @Subscribe
        public void handleCursorUpdate(DateTime cursor) {
            // Does nothing until the application has an error map.
            TimeMap.MultiAxis<String> errors = app.getErrors();
            if (errors == null) return;
            selectedTags = errors.getLower(cursor);

            // The index span is recomputed at once against the current list, which may lag behind
            // the cursor until a rebuild finishes.
            selectionUpdate(true);
            // The threshold equals ListModel.MAX_SIZE; beyond it the list holds only a window,
            // which may need to slide to the new cursor, so a rebuild is requested.
            if (errors.size() > 5000) {
                modelAdaptor.updateErrorList();
            }
        }

        /**
         * Rebuilds selectionIdx as the span of the selected tags' positions in currentErrorList;
         * for example, tags at indices 4 and 7 give [4..7], so rows 5 and 6 also count as
         * selected. Listeners are told only when asked, when the span is non-null and when it
         * differs from the previous span.
         */
        private void selectionUpdate(boolean fireSelectionIndexChanged) {
            Range<Integer> oldSecelctionIndex = selectionIdx;
            selectionIdx = null;
            if (selectedTags == null) selectedTags = ImmutableList.of();
            for (Tag tag : selectedTags) {
                int idx = currentErrorList.indexOf(tag);
                if (selectionIdx == null) selectionIdx = Range.singleton(idx);
                else selectionIdx = selectionIdx.span(Range.singleton(idx));
            }
            if (fireSelectionIndexChanged && selectionIdx != null && !selectionIdx.equals(oldSecelctionIndex)) {
                fireSelectionIndexChanged();
            }
        }

        @Override
        public void setSelectionInterval(int index0, int index1) {
            // Only index0 is used: that row's time becomes the cursor, tracking is switched off so
            // the cursor stays there, and the new selection arrives later through
            // handleCursorUpdate.
            DateTime dateTime = currentErrorList.get(index0).dateTime;
            app.setTracking(false);
            app.setCursor(dateTime);
        }

        @Override
        public void addSelectionInterval(int index0, int index1) {
            // Selection can't be edited directly; the other mutators below throw the same way,
            // except setValueIsAdjusting, which is ignored.
            throw new UnsupportedOperationException();
        }

        @Override
        public void removeSelectionInterval(int index0, int index1) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isSelectedIndex(int index) {
            if (selectionIdx == null) return false;
            return selectionIdx.contains(index);
        }

        @Override
        public int getAnchorSelectionIndex() {
            // Anchor and lead are the two ends of the span, so both are -1 when there is no
            // selection.
            return getMinSelectionIndex();
        }

        @Override
        public void setAnchorSelectionIndex(int index) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getLeadSelectionIndex() {
            return getMaxSelectionIndex();
        }

        @Override
        public void setLeadSelectionIndex(int index) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clearSelection() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isSelectionEmpty() {
            // Emptiness is judged from the tags, not from selectionIdx.
            return selectedTags == null || selectedTags.isEmpty();
        }

        @Override
        public void insertIndexInterval(int index, int length, boolean before) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void removeIndexInterval(int index0, int index1) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setValueIsAdjusting(boolean valueIsAdjusting) {
        }

        @Override
        public boolean getValueIsAdjusting() {
            return false;
        }

        @Override
        public void setSelectionMode(int selectionMode) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSelectionMode() {
            // Matches the single span computed in selectionUpdate; setSelectionMode cannot change
            // it.
            return ListSelectionModel.SINGLE_INTERVAL_SELECTION;
        }

        @Override
        public void addListSelectionListener(ListSelectionListener x) {
            listeners.add(x);
        }

        @Override
        public void removeListSelectionListener(ListSelectionListener x) {
            listeners.remove(x);
        }
    }

    /**
     * Posted when the model has been updated
     */
    class ErrorListUpdate {
        /**
         * Position of the cursor's tag in the new reversed list, as computed in updateErrorList.
         */
        final int offsetShift;

        public ErrorListUpdate(int offsetShift) {
            this.offsetShift = offsetShift;
        }
    }

    /**
     * Adapts the {@link #currentErrorList} to the list-UI, adjusts offset and selectionIdx if required
     */
    class ListModel extends AbstractListModel {
        /**
         * Most tags handed to the list; longer error lists are shown as a window of this size.
         */
        static final int MAX_SIZE = 5000;
        /**
         * Number of rows from either end of the list within which a selection forces the window to
         * be recentred.
         */
        static final int MODEL_UPDATE_RESERVE = 10;
        /**
         * Index in the unreversed snapshot where the current window starts.
         */
        int offset = 0;
        /**
         * Index in the unreversed snapshot of the first tag not before the cursor, set by each
         * rebuild.
         */
        int idx = 0;

        private ListModel() {
            super();

        }

        @Override
        public int getSize() {
            return Math.min(MAX_SIZE, currentErrorList.size());
        }

        @Override
        public Object getElementAt(int index) {
            try {
                return currentErrorList.get(index);
            } catch (ArrayIndexOutOfBoundsException e) {
                return currentErrorList.get(offset);
            }
        }

        @Subscribe
        public void handleModelUpdate(ErrorListUpdate errorListUpdate) {
            // The selection is recomputed quietly against the new list, then the contents and
            // selection events both fire unconditionally, so views refresh even when the index
            // span is unchanged.
            selectionAdaptor.selectionUpdate(false);
            fireContentsChanged(this, 0, getSize());
            selectionAdaptor.fireSelectionIndexChanged();
        }

        @Subscribe
        public void handleScopeUpdates(Interval scope) {
            // On the first event both compared intervals have zero length.
            if (currentScope == null) currentScope = scope;
            // Only the slices between the old and new bounds are checked: moving from 10:00-11:00
            // to 10:30-11:30 checks 10:00-10:30 and 11:00-11:30, and the list is refreshed if
            // either slice holds errors.
            Interval below = between(currentScope.getStart(), scope.getStart());
            Interval above = between(currentScope.getEnd(), scope.getEnd());
            if (!app.getErrors().get(below).isEmpty() || !app.getErrors().get(above).isEmpty()) {
                fireContentsChanged(this, 0, getSize());
            }
            currentScope = scope;
        }

        private Interval between(DateTime foo, DateTime bar) {
            // Orders the two instants because a Joda Interval rejects an end before its start.
            return foo.isBefore(bar) ? new Interval(foo, bar) : new Interval(bar, foo);
        }

        private void updateErrorList() {
            // A request arriving while an earlier rebuild is unfinished is dropped, not queued.
            if (busy != null && !busy.isDone()) return;
            busy = app.doAsync(new Runnable() {
                @Override
                public void run() {
                    boolean update = true;
                    // Works on one fixed snapshot of all errors, so changes made while the job
                    // runs don't affect it.
                    List<Tag<String>> errors = ImmutableList.copyOf(app.getErrors().get(Range.<HwClock>all()));
                    ListIterator<Tag<String>> iterator = errors.listIterator(0);
                    // Stops at the first tag whose time is not before the cursor, and
                    // previousIndex then gives that tag's index; if every tag is earlier, idx is
                    // the last index, and an empty snapshot gives -1.
                    while (iterator.hasNext()) {
                        Tag<String> before = iterator.next();
                        if (!before.dateTime.isBefore(app.getCursor())) break;
                    }
                    idx = iterator.previousIndex();
                    int offsetShift = 0;
                    // Beyond MAX_SIZE the window moves only when the selection is within
                    // MODEL_UPDATE_RESERVE rows of an end of the shown list, or when the app is
                    // tracking; otherwise the old list is kept.
                    if (errors.size() > MAX_SIZE) {
                        if (selectionAdaptor.getMinSelectionIndex() < MODEL_UPDATE_RESERVE || selectionAdaptor.getMaxSelectionIndex() > currentErrorList.size() - MODEL_UPDATE_RESERVE || app.isMode(GuiMode.TRACKING)) {
                            // show an equal number of entries before and after selection idx when possible
                            offset = Math.max(0, (idx - MAX_SIZE / 2));
                            // With 8000 errors and idx 6000, offset is 3500 and the window is
                            // 3500..7999 (4500 tags); offsetShift is 4499 + 3500 - 6000 = 1999,
                            // which is where the cursor's tag lands once the window is reversed.
                            errors = errors.subList(Math.max(offset, 0), Math.min(offset + MAX_SIZE, errors.size()));
                            offsetShift = (errors.size() - 1 + offset) - idx;
                        } else {
                            update = false;
                        }
                    } else if (idx < MAX_SIZE) {
                        offset = 0;
                        // The whole snapshot is kept, and offsetShift is again the cursor tag's
                        // index after reversal; for example, 100 errors with idx 30 give 69.
                        offsetShift = (errors.size() - 1 - idx);
                    } else {
                        idx = 0;
                        offset = errors.size() - 1;
                    }
                    if (update) {
                        // Reversal happens off the Swing thread; the swap and the event run on it,
                        // and a list equal to the current one posts no event.
                        final List<Tag<String>> reversed = Lists.reverse(errors);
                        final int shift = offsetShift;
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (!reversed.equals(currentErrorList)) {
                                    currentErrorList = reversed;
                                    app.updates.post(new ErrorListUpdate(shift));
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
