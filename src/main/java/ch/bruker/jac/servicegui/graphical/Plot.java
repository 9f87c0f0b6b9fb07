package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.NamedThreadFactory;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.data.CacheUpdate;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.collect.Range;
import com.google.common.eventbus.Subscribe;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.joda.time.Interval;

/**
 * A plot of one parameter; its shapes are rendered on a background worker thread.
 * */
public abstract class Plot {

    /** ID for the parameter plotted. */
    public final String parId;

    /** {@link ShapeBuffer} for data representing the plot. */
    protected ShapeBuffer buffer;

    /**
     * Gives access to the application state, the update bus and the plot colors.
     */
    PanelState state;

    private boolean active = false;

    /**
     * One shared low-priority thread for all plots, so renders run one at a time across every
     * plot.
     */
    private static ExecutorService worker = Executors.newSingleThreadExecutor(
            new NamedThreadFactory("Rendering Worker",Thread.MIN_PRIORITY));

    /**
     * Pending render of this plot; at most one is queued per plot at a time.
     */
    private Future<?> busy;

    Plot(Descriptor descriptor, PanelState state) {
        parId = descriptor.id;
        active = descriptor.defaultSelected;
        this.state = state;
        buffer = new ShapeBuffer();
    }



    /**
     * Returns the path with its segments in reverse order. Each segment's type is applied to the
     * coordinates of the next one in the reversed list, so every curve gets the end point of the
     * segment before it. The first entry always becomes a moveTo.
     */
    static Path2D.Double reversePath(Path2D.Double path) {
        class Segment {
            private double[] coords = new double[6];
            private int type;

        }

        LinkedList<Segment> segments = new LinkedList<>();
        PathIterator pi = path.getPathIterator(null);
        while (!pi.isDone()) {
            Segment s = new Segment();
            s.type = pi.currentSegment(s.coords);
            // push adds at the head, so iterating the list later gives the last segment first.
            segments.push(s);
            pi.next();
        }
        Path2D.Double reverse = new Path2D.Double();
        int type = PathIterator.SEG_MOVETO;
        for (Segment s: segments) {
            switch(type) {
            case PathIterator.SEG_MOVETO:  reverse.moveTo(s.coords[0], s.coords[1]); break;
            case PathIterator.SEG_LINETO:  reverse.lineTo(s.coords[0], s.coords[1]); break;
            case PathIterator.SEG_QUADTO:  reverse.quadTo(s.coords[0], s.coords[1], s.coords[2], s.coords[3]); break;
            case PathIterator.SEG_CUBICTO: reverse.curveTo(s.coords[0], s.coords[1], s.coords[2], s.coords[3], s.coords[4], s.coords[5]); break;
            }
            type = s.type;
        }

        return reverse;
    }

    abstract ShapeBuffer render(PlotPanel target);

    /**
     * Does nothing while the buffer is valid or a render is still running; drawing meanwhile uses
     * the old buffer.
     */
    private void checkBuffer(final PlotPanel target, Graphics2D g) {
        if (buffer.isValid(target, state.app)) return;
        if (busy != null && !busy.isDone()) return;
        final Plot plotRef = this;
        busy = worker.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    ShapeBuffer buf = render(target);
                    // Swapping under the plot's lock keeps draw and intersects from seeing the
                    // buffer change partway.
                    synchronized(plotRef) {
                        buffer = buf;
                    }
                } catch (Exception e) {
                    // This is not the place to process the exception, but exceptions don't propagate from Runnable
                    e.printStackTrace();
                }
                // Repaints even when rendering failed, so the panel runs draw again.
                target.repaint();

            }});
    }

    /**
     * Draw with the given {@link Graphics2D}.
     *
     * @param g the {@link Graphics2D} to draw with
     */
    public void draw(Graphics2D g, PlotPanel target) {
        checkBuffer(target, g);
        AffineTransform initialTransform = g.getTransform();
        Interval appScope = state.app.getScope();
        synchronized (this) {
            // When the buffer was rendered for another time scope, it is stretched and shifted to
            // the current scope. Example: a buffer of 10 s shown in a 20 s scope gets scale 0.5.
            if (buffer.scope != null && !buffer.scope.equals(appScope)) {
                AffineTransform t = new AffineTransform();
                double dScale = (double)buffer.scope.toDurationMillis() / appScope.toDurationMillis();
                double dMillis = buffer.scope.getStartMillis() - appScope.getStartMillis();
                double millisToPixel = (double)target.getWidth() / appScope.toDurationMillis();
                t.translate(dMillis*millisToPixel, 0);
                t.scale(dScale, 1);
                g.transform(t);
            }
            Color color = getColor();
            // The light fill uses the plot color with alpha 50 out of 255.
            Color light = new Color(color.getRed(), color.getGreen(), color.getBlue(), 50);
            Color darker = color.darker();
            g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(light);
            for (Shape shape : buffer.fillLight) g.fill(shape);
            g.setColor(color);
            for (Shape shape: buffer.stroke) g.draw(shape);
            // Knockout shapes are filled white before they are outlined, so they cover whatever
            // was drawn under them.
            for (Shape shape: buffer.knockoutStroke) {
                g.setColor(Color.white);
                g.fill(shape);
                g.setColor(color);
                g.draw(shape);
            }
            g.setColor(darker);
            for (Shape shape: buffer.fillDark) g.fill(shape);
        }
        // Resets the hint and the transform so later painting on the same Graphics2D is not
        // affected.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setTransform(initialTransform);
    }

    /**
     * Recompute when cached values change.
     *
     * @param cacheUpdate The message from the cache
     */
    @Subscribe public void handleCacheUpdate(CacheUpdate cacheUpdate) {
        // Updates outside the visible scope are skipped; "errordata" changes invalidate every
        // plot.
        if (!cacheUpdate.span.overlaps(state.app.getScope())) return;
        if (cacheUpdate.parIds.contains(parId) || cacheUpdate.parIds.contains("errordata")) {
            buffer.invalidate();
        }
    }

    /**
     * Checks if this {@link Plot} is active.
     *
     * @return true, if is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Set the visibility of this {@link Plot}.
     *
     * @param active the visibility to set
     */
    public void setActive(boolean active) {
        // Each call also changes the application's visibility and posts a panel refresh, even when
        // the value is the same.
        this.active = active;
        state.app.setParVisibility(parId, active);
        state.updates.post(new Trigger("panelRefresh"));
    }

    /**
     * Gets the color with which this {@link Plot} is painted.
     *
     * @return the color
     */
    public Color getColor() {
        return state.getColor(this);
    }

    /**
     * Sets the color with which this {@link Plot} is painted.
     *
     * @param newColor the new color
     */
    public void setColor(Color newColor) {
        state.setColor(this, newColor);
    }

    /**
     * Equals: based on {@link #parId}.
     *
     * @param that the {@link Plot} to compare to
     * @return true, if the parameter ids are equal.
     */
    @Override
    public boolean equals(Object that) {
        // Two plots are equal when their parIds match; hashCode is not overridden.
        if (!(that instanceof Plot)) return false;
        return parId.equals(((Plot)that).parId);
    }

    /**
     * The text shown when pointing at the range column in the signal table.
     *
     * @return the range text
     */
    public String getRangeText() {
        return " - ";
    }

    /**
     * Return the parId of this {@link Plot}.
     *
     * @return the {@link #parId}
     */
    @Override public String toString() { return parId; }

    /**
     * Gets the clipping range.<p>
     * The clipping range defines the min and max value painted.
     * @return the clipping range
     */
    public abstract Range<Double> getClippingRange();

    /**
     * Gets the range of the shape to be painted.
     *
     * @return the range, <code>null</code> by default
     */
    public Range<Double> getRange() {
        return null;
    }

    /**
     * Gets the color as a hex {@link String}:
     * <code>#rrggbb</code>
     *
     * @return the hex color
     */
    public String getHexColor() {
        Color c = getColor();
        // Example: RGB (255, 128, 0) gives "#FF8000"; the alpha value is dropped.
        return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
    }

    /**
     * Checks if the given {@link Rectangle2D} intersects this {@link Plot}.
     *
     * @param target the target
     * @return true, if the target and any light-filled shape intersect
     */
    public boolean intersects(Rectangle2D target) {
        synchronized(this) {
            // The collision area is built once from the light fills and cached in the buffer, so a
            // new buffer builds it again.
            if (buffer.collision == null) {
                buffer.collision = new Area();
                for (Shape lineShape: buffer.fillLight) {
                    buffer.collision.add(new Area(lineShape));
                }
            }
            return buffer.collision.intersects(target)
                    || (!buffer.fillLight.isEmpty() && buffer.fillLight.get(0).intersects(target));
        }
    }


}
