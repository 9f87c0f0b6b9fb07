/*
 * Renders a zoomable, pannable time-axis panel: plots, coverage background, grid, timeline ticks,
 * time cursor and cache-state strips, with ordinate axes and pointer overlays drawn on top. Pixel
 * x and epoch milliseconds are converted through the AppState scope and the panel width by the map
 * overloads. Pans, wheel zooms and tracking shifts that are still in progress live in one shared
 * AffineTransform, which paint applies to the whole image. bakeAffineTransform later turns that
 * transform into a new scope and resets it to identity, so pointer positions must pass through
 * backward before they are mapped. Guava @Subscribe handlers repaint on scope, cache and trigger
 * events.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Colors;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.data.CacheUpdate;
import ch.bruker.jac.servicegui.data.CacheVisualizer;
import ch.bruker.jac.servicegui.data.HwClock;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.data.TimeLine;
import ch.bruker.jac.servicegui.data.TimeMapping;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.base.Objects;
import com.google.common.collect.Range;
import com.google.common.collect.RangeMap;
import com.google.common.eventbus.Subscribe;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.ReadableInstant;

/**
 * Mouse handlers, timers and paint all share the mutable fields below (the transform, pointer
 * position and button flags). Each of them runs on the Swing event thread: listeners and
 * javax.swing.Timer callbacks are dispatched there.
 */
class PlotPanel extends JPanel {

    // Extra pixels drawn left/right of the visible area while panning
    static final int OVERSCAN_PXL = 200;

    // Pan distance in tracking mode after which the transform is baked into the scope
    static final int TRACKING_MAX_PXL = 32;

    // FPS statistics
    private static final boolean LOG_FPS = false;
    private long lastPaint;

    // Dimensions of the timeline, in pixels
    private static final int TIMELINE_HEIGHT = 22;
    /**
     * Space kept free below the lowest ordinate tick and the highlight box; it is larger than
     * TIMELINE_HEIGHT, so the bottom tick sits above the timeline strip.
     */
    static final int MARGIN_BOTTOM = 30;
    /**
     * Height in pixels of the coloured strips that drawCacheState paints along the top edge.
     */
    private static final int CACHE_STATE_HEIGHT = 4;

    // Reserved space on top
    static final int MARGIN_TOP = 8;

    // Minimum & maximum display range, in ms
    private static final long MIN_WINDOW_MS = 10 * 1000; // 10s
    /**
     * 1068 days times 86,400,000 ms per day gives 92,275,200,000 ms; the trailing L makes the last
     * multiplication a long one, so nothing overflows.
     */
    private static final long MAX_WINDOW_MS = 1068 * 24 * 60 * 60 * 1000L; // ~3 years

    private static final boolean DRAW_SYSTEM_STARTUPS = false;

    // 45 deg hatched pattern (the background where no coverage is drawn)
    private static final Color BACKGROUND_COLOR = new JLabel().getBackground();
    /**
     * An 8x8 tile that the TexturePaint repeats over the whole overscanned area before coverage is
     * drawn on top of it.
     */
    private static final TexturePaint HATCHED_PATTERN;

    static {
        // The tile is first filled with the default label background, so the stripes appear on the
        // look-and-feel colour instead of on a transparent background.
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = img.createGraphics();
        g2d.setColor(BACKGROUND_COLOR);
        g2d.fillRect(0, 0, 8, 8);
        g2d.setColor(new Color(204, 204, 204));
        g2d.setStroke(new BasicStroke(3F));
        // The first stroke covers the top-left corner and the second runs across the tile and past
        // its edges. Once the tile repeats, the pieces join into continuous 45 degree stripes.
        g2d.drawLine(0, 1, 1, 0);
        g2d.drawLine(0, 9, 9, 0);
        Rectangle2D.Float rect = new Rectangle2D.Float(0, 0, 8, 8);
        HATCHED_PATTERN = new TexturePaint(img, rect);
    }

    // Timeline tick labels
    private final SimpleDateFormat secTimeFormat = new SimpleDateFormat("HH:mm:ss", SGUtils.getLocale());
    private final SimpleDateFormat minTimeFormat = new SimpleDateFormat("HH:mm", SGUtils.getLocale());
    private final SimpleDateFormat noTimeFormat = new SimpleDateFormat("", SGUtils.getLocale());
    private final SimpleDateFormat dayDateFormat = new SimpleDateFormat("MMM d", SGUtils.getLocale());
    /**
     * Used for the month timeline row that has the narrower label width; lMonthDateFormat is used
     * when the long month name fits.
     */
    private final SimpleDateFormat sMonthDateFormat = new SimpleDateFormat("MMM yyyy", SGUtils.getLocale());
    private final SimpleDateFormat lMonthDateFormat = new SimpleDateFormat("MMMM yyyy", SGUtils.getLocale());
    private final SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy", SGUtils.getLocale());

    // State
    private final AppState appState;
    /**
     * Supplies the active plots, the graph plots considered for ordinates, and the flag that
     * decides whether the pointer line is drawn.
     */
    private final PanelState panelState;

    // Context menu
    private final JPopupMenu contextMenu;

    // Timeline / data visualization
    private Font labelFont = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Sets both the major tick height and the label baseline offset in drawTimeline; it is derived
     * from labelFont, so the two must change together.
     */
    private int fontHeight = getFontMetrics(labelFont).getHeight();

    // Handling mouse dragging
    private long mouseDownMillis = -1;
    /**
     * The raw screen x of the last press; it is compared with later positions to measure drag
     * distance in pixels.
     */
    private int mouseDownPointer = 0;
    /**
     * Wall-clock time at which the current tracking pan began; 0 means no tracking pan is running.
     */
    private long trackingStartMillis = 0;

    // Handling the AffineTransform / "panning low-res image" mode (during scrolling, before next refresh is delivered)
    private int panDistance_;
    /**
     * The tracking offset already applied to the transform, kept for the same difference-only
     * translation as panDistance_.
     */
    private double trackingPan_;

    // Last mouse pointer position
    private int pointerX;
    private int pointerY;

    // Status of mouse buttons
    private boolean isLeftMouseButtonDown;
    private boolean isRightMouseButtonDown;

    // The open/close hand cursors
    private Cursor openHandCursor;
    private Cursor closedHandCursor;

    // Used in lieu of the expensive zoom/scroll drawing operations while scrolling
    private AffineTransform affineTransform = new AffineTransform();
    /**
     * Non-null only while a wheel gesture waits to be baked into the scope; the mouse wheel
     * handler uses it to start just one timer per burst.
     */
    private Timer panTimer;
    /**
     * Drives the periodic repaint that animates the dashed time cursor.
     */
    private Timer repaintTimer;

    /**
     * True while the pointer is inside the panel; drawMouseCursor draws the pointer line only
     * then.
     */
    private boolean mouseCursor = true;

    public Ordinate leftOrdinate;
    public Ordinate rightOrdinate;
    /**
     * The last tooltip Swing created for this panel; getToolTipLocation reads its preferred size
     * to keep the tooltip on screen.
     */
    private JToolTip toolTip;

    /**
     * The tab parameter is not read by the constructor body.
     */
    public PlotPanel(final GraphTab tab, final AppState appState, final PanelState panelState) {
        this.appState = appState;
        this.panelState = panelState;

        this.leftOrdinate = new Ordinate(true);
        this.rightOrdinate = new Ordinate(false);

        setBackground(Color.white);

        // Load the cursors
        ImageIcon icon = new ImageIcon(getClass().getResource("OpenHand32x32.png"));
        // The hotspot (12, 11) places the click point inside the 32x32 hand image, not at its
        // corner.
        openHandCursor = getToolkit().createCustomCursor(icon.getImage(), new Point(12, 11), "OPEN_HAND_CURSOR");
        icon = new ImageIcon(getClass().getResource("ClosedHand32x32.png"));
        closedHandCursor = getToolkit().createCustomCursor(icon.getImage(), new Point(12, 11), "CLOSED_HAND_CURSOR");

        // The tooltip is dynamic
        this.setToolTipText("");

        // Set up the repaint timer
        repaintTimer = new Timer(30, new ActionListener() {
            public synchronized void actionPerformed(final ActionEvent ae) {
                if (PlotPanel.this.isShowing() && appState.getScope().contains(appState.getCursor())) {
                    repaint();
                }
            }
        });
        repaintTimer.setInitialDelay(3000);
        repaintTimer.start();

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                // Returns true when another button is already held; such presses are ignored so
                // that two gestures never mix. The same call also records this button as held.
                if (mouseButtonPressed(e)) {
                    return;
                }

                super.mousePressed(e);
                // backward undoes any pending pan or zoom before map, so the stored time is the
                // one displayed under the pointer, not the one at that x in the old scope.
                mouseDownMillis = map(backward(e.getX()));
                mouseDownPointer = e.getX();

                if (SwingUtilities.isLeftMouseButton(e)) {
                    repaint();
                } else if (SwingUtilities.isRightMouseButton(e)) {
                    setCursor(closedHandCursor);
                    // A fresh right-drag starts from zero offset; the release handler later uses a
                    // non-zero panDistance_ to tell a drag from a click.
                    panDistance_ = 0;
                }
            }

            @Override
            public void mouseReleased(final MouseEvent e) {
                if (mouseButtonPressed(e)) {
                    return;
                }

                super.mouseReleased(e);
                int x = e.getX();

                if (SwingUtilities.isLeftMouseButton(e)) {
                    // Baking first resets the transform to identity, so the plain map(x) below
                    // converts the release point against the scope that is now shown.
                    bakeAffineTransform();

                    long start = mouseDownMillis;
                    long end = map(x);

                    // A movement of more than 3 pixels counts as a range selection; anything
                    // smaller is treated as a click.
                    if (Math.abs(mouseDownPointer - x) > 3) // "Non-zero distance?"
                    {
                        // Drag backwards... ?
                        if (start > end) // pointerX - mouseDownPointer < 0
                        {
                            long tmp;
                            tmp = end;
                            end = start;
                            start = tmp;
                        }

                        // Clamp the selected duration to the allowed display range
                        long duration = end - start;

                        // Both checks use the same original duration, so at most one of them
                        // applies. For example, a 4000 ms selection gives (4000 - 10000) / 2 =
                        // -3000, which moves start 3000 ms earlier and end 3000 ms later, giving a
                        // 10 s window centred on the selection.
                        if (duration > MAX_WINDOW_MS) {
                            start += (duration - MAX_WINDOW_MS) / 2;
                            end -= (duration - MAX_WINDOW_MS) / 2;
                        }

                        if (duration < MIN_WINDOW_MS) {
                            start += (duration - MIN_WINDOW_MS) / 2;
                            end -= (duration - MIN_WINDOW_MS) / 2;
                        }

                        appState.setScope(new Interval(start, end));
                    } else {
                        // A click past the end of the timeline turns on tracking. A click anywhere
                        // else turns tracking off and moves the time cursor to the clicked time.
                        if (appState.getTimeLineEnd().isBefore(end))
                        // Released after the end of the timeline? Then start tracking
                        {
                            appState.setTracking(true);
                        } else {
                            appState.setTracking(false);
                            appState.setCursor(new DateTime(end));
                        }
                    }

                } else if (SwingUtilities.isRightMouseButton(e)) {
                    // A non-zero offset means the right button was dragged, so the pan is
                    // committed and the default cursor is restored; a right click without movement
                    // opens the context menu instead.
                    if (panDistance_ != 0) {
                        setCursor(null);
                        bakeAffineTransform();
                    } else {
                        // Context menu?
                        contextMenu.show(PlotPanel.this, e.getX(), e.getY());
                    }
                }
                // The final repaint removes the dragging rectangle, since isLeftMouseButtonDown
                // has already been cleared by mouseButtonPressed.
                repaint();
            }

            @Override
            public void mouseExited(final MouseEvent e) {
                mouseCursor = false;
                // The dismiss delay is set on the shared ToolTipManager, so it applies to every
                // component until it is changed again. Leaving the panel lengthens it to 20 s;
                // entering shortens it to 2 s.
                ToolTipManager.sharedInstance().setDismissDelay(20000);
                // Repainting after leaving removes the pointer line, because mouseCursor is now
                // false.
                repaint();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                mouseCursor = true;
                ToolTipManager.sharedInstance().setDismissDelay(2000);
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(final MouseEvent e) {
                super.mouseMoved(e);
                pointerX = e.getX();
                pointerY = e.getY();
                // Each move repaints so the vertical pointer line follows the mouse.
                repaint();
            }

            @Override
            public void mouseDragged(final MouseEvent e) {
                super.mouseDragged(e);

                if (SwingUtilities.isRightMouseButton(e)) {
                    // The offset is measured from the press point, and only its change since the
                    // last event is applied. For example, events at +5 px and +12 px translate by
                    // 5 and then by 7.
                    int panDistance = e.getX() - mouseDownPointer;

                    // This does the panning
                    // Remember the current scroll amount (so we don't retranslate when the user lets go and the view remains)
                    affineTransform.translate(panDistance - panDistance_, 0);
                    panDistance_ = panDistance;

                    // The hatched fill and the padded coverage reach only OVERSCAN_PXL pixels
                    // beyond each edge. Past that, the pan is baked into a new scope so the newly
                    // exposed area gets real content.
                    if (Math.abs(panDistance) > OVERSCAN_PXL) {
                        bakeAffineTransform();
                    }
                }

                pointerX = e.getX();
                pointerY = e.getY();

                repaint();
            }
        });

        addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(final MouseWheelEvent e) {
                // Wheel input is ignored while any mouse button is held, so a zoom cannot change
                // the transform in the middle of a drag.
                if (mouseButtonPressed(e)) {
                    return;
                }

                int notches = e.getWheelRotation();

                // Zooming?
                if (!e.isControlDown()) {
                    // Work on a copy, so the change can be rejected
                    AffineTransform aT = (AffineTransform) affineTransform.clone();

                    // Scroll wheel direction determines zoom direction
                    double factor = (e.isShiftDown() ? 0.02 : 0.1);
                    // Rotating away from the user gives negative notches and so a factor above 1,
                    // which zooms in. One notch away gives 1.1 (1.02 with Shift); one notch toward
                    // the user gives 1/1.1, about 0.909, which zooms out.
                    double zoomFactor = Math.pow(1 + factor, -1 * notches);

                    // This does the zooming, keeping the position under the mouse pointer fixed
                    aT.translate((1 - zoomFactor) * e.getX(), 0);

                    aT.scale(zoomFactor, 1);

                    // A zoom that would leave the allowed window range is dropped, and the current
                    // transform is kept unchanged.
                    if (checkAffineTransform(aT)) {
                        affineTransform = aT;
                    }
                } else {
                    // With Ctrl held, the wheel scrolls sideways by 40 px per notch, or 5 px with
                    // Shift. Positive notches shift the content left.
                    double factor = (e.isShiftDown() ? 5 : 40);
                    affineTransform.translate(-1 * factor * notches, 0);
                }

                repaint();

                // Spin up the timer
                if (panTimer != null) {
                    return;
                }

                panTimer = new Timer(100, new ActionListener() {
                    public synchronized void actionPerformed(final ActionEvent ae) {
                        // The timer stops and clears itself before baking, so the next wheel event
                        // starts a new timer.
                        panTimer.stop();
                        panTimer = null;
                        bakeAffineTransform();
                    }
                });
                panTimer.start();
            }
        });

        // getLocation is overridden to return the point passed to show, which is relative to the
        // invoker. It is null until the menu has been shown once.
        contextMenu = new JPopupMenu() {
            private Point location;

            @Override
            public Point getLocation() {
                return location;
            }

            @Override
            public void show(final Component invoker, final int x, final int y) {
                location = new Point(x, y);
                super.show(invoker, x, y);
            }
        };

        JMenuItem copy = new JMenuItem("Copy Values");
        // Builds one line with the zoned cursor time and then one indented "name: value" line per
        // active plot, skipping plots without a descriptor or without a cached sample at that
        // time. The text is placed on the system clipboard.
        copy.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                DateTime time = appState.getCursor();
                Sample sample;
                appState.getCursor();
                StringBuffer out = new StringBuffer();
                out.append(appState.zonedDateTimeFormat().print(time));
                for (Plot plot : panelState.getActivePlots()) {
                    Descriptor descriptor = appState.getDescriptor(plot.parId);
                    if (descriptor == null) {
                        continue;
                    }
                    sample = appState.cachedSample(plot.parId, time.getMillis());
                    if (sample.isAbsent()) {
                        continue;
                    }
                    out.append("\n  ").append(descriptor.name).append(": ").append(appState.sampleLabel(plot.parId, sample, time.getMillis()));
                }
                StringSelection stringSelection = new StringSelection(out.toString());
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
            }
        });
        contextMenu.add(copy);

        labelFont = new Font("Dialog", Font.PLAIN, 12);
        fontHeight = getFontMetrics(labelFont).getHeight();
    }

    /**
     * Converts a screen x to epoch ms for the current scope, ignoring the transform. For example,
     * with width 1000 and a 60 s scope starting at S, x = 250 gives S + 15000.
     */
    public long map(final int x) {
        Interval scope = appState.getScope();
        return (long) (((double) x / getWidth() * scope.toDurationMillis()) + scope.getStartMillis());
    }

    /**
     * The inverse of map(int): the (int) cast truncates toward zero, so S + 15000 in the same 60
     * s, 1000 px view gives 250, and times before the scope give negative x.
     */
    public int map(final long millis) {
        double pxPerMs = (double) getWidth() / appState.getScope().toDurationMillis();
        return (int) ((millis - appState.getScope().getStartMillis()) * pxPerMs);
    }

    public int map(final ReadableInstant instant) {
        return map(instant.getMillis());
    }

    /**
     * Returns true when the event should be ignored: a different button than the one held, or a
     * wheel event while any button is down. Otherwise it records press and release of the left and
     * right buttons, and it must run before the handlers read those flags.
     */
    private boolean mouseButtonPressed(final MouseEvent e) {
        if ((isRightMouseButtonDown && !SwingUtilities.isRightMouseButton(e)) || (isLeftMouseButtonDown && !SwingUtilities.isLeftMouseButton(e))) {
            return true;
        }

        if (e instanceof MouseWheelEvent && (isLeftMouseButtonDown || isRightMouseButtonDown)) {
            return true;
        }

        if (SwingUtilities.isRightMouseButton(e)) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                isRightMouseButtonDown = true;
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                isRightMouseButtonDown = false;
            }
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                isLeftMouseButtonDown = true;
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                isLeftMouseButtonDown = false;
            }
        }
        return false;
    }

    /**
     * Converts an untransformed x to the screen position it is drawn at. The identity shortcut
     * avoids array allocation in the common case, and the (int) cast truncates.
     */
    private int forward(final int x) {
        if (affineTransform.isIdentity()) {
            return x;
        }
        double[] target = new double[2];
        affineTransform.transform(new double[] { x, 0 }, 0, target, 0, 1);
        return (int) target[0];
    }

    /**
     * Converts a screen x back to the layout the plots were computed for, so that map returns the
     * time actually shown there.
     */
    private int backward(final int x) {
        if (affineTransform.isIdentity()) {
            return x;
        }
        double[] target = new double[2];
        try {
            affineTransform.inverseTransform(new double[] { x, 0 }, 0, target, 0, 1);
        } catch (NoninvertibleTransformException ignore) {
            // Ignored, the result stays 0
        }
        return (int) target[0];
    }

    /**
     * Finds the times now shown at the old scope's edge pixels and makes them the new scope. For
     * example, with width 1000, a 60 s scope and a +100 px pan, backward(0) = -100 gives S - 6000
     * and backward(1000) = 900 gives S + 54000.
     */
    private void bakeAffineTransform() {
        if (affineTransform.isIdentity()) {
            return;
        }

        Interval scope = appState.getScope();
        scope = new Interval(map(backward(map(scope.getStartMillis()))), map(backward(map(scope.getEndMillis()))));
        // The transform is reset before setScope, so a repaint triggered by the scope change does
        // not apply the pan a second time.
        affineTransform.setToIdentity();
        appState.setScope(scope);
    }

    /**
     * The candidate window length is the current scope divided by the cumulative x scale. Outside
     * the limits, only changes that move back toward them are accepted: zooming out when the
     * window would be too short, zooming in when it would be too long.
     */
    private boolean checkAffineTransform(final AffineTransform affineTransform) {
        double scaleX = affineTransform.getScaleX();
        long millis = (long) (appState.getScope().toDurationMillis() / scaleX);
        if (millis < MIN_WINDOW_MS) {
            return scaleX < 1;
        }
        if (millis > MAX_WINDOW_MS) {
            return scaleX > 1;
        }
        return true;
    }

    /**
     * With a 60 s scope and a 1000 px panel this is 60 ms per pixel; tracking, overscan padding
     * and drawTimeMapping's detail choice all use this value.
     */
    private double msPerPixel() {
        return (double) appState.getScope().toDurationMillis() / getWidth();
    }

    @Override
    public void paint(final Graphics graphics) {
        super.paint(graphics);

        long nanoTime = System.nanoTime();

        Graphics2D g = (Graphics2D) graphics;
        Shape originalClip = g.getClip();
        AffineTransform originalTransform = g.getTransform();

        // In tracking mode, pan along with the current time and bake the transform
        // once it has moved more than TRACKING_MAX_PXL pixels
        if (appState.isMode(GuiMode.TRACKING)) {
            // In tracking mode the view slides left as wall time advances. With 60 ms per pixel,
            // 1.2 s of tracking gives a pan of -20 px, and past -32 px the pan is baked so the
            // scope itself moves forward.
            long now = System.currentTimeMillis();
            if (trackingStartMillis == 0) {
                trackingStartMillis = now;
            }
            long trackingMillis = trackingStartMillis - now;

            double trackingPan = trackingMillis / msPerPixel();
            affineTransform.translate(trackingPan - trackingPan_, 0);
            trackingPan_ = trackingPan;

            if (trackingPan < -1 * TRACKING_MAX_PXL) {
                long leftMillis = appState.getScope().getStartMillis() - trackingMillis;
                bakeAffineTransform();
                long bakeRoundingError = leftMillis - appState.getScope().getStartMillis();
                bakeRoundingError = 0;// error is ok
                // The tracking start is reset to now and the applied offset to zero, so the next
                // pan is measured against the freshly baked scope.
                trackingStartMillis = now - bakeRoundingError; // re-set according to re-based zero-point
                trackingPan_ = 0;
            }
        } else {
            // Clearing the start time lets the next tracking session begin its pan from zero.
            trackingStartMillis = 0;
        }

        // The pan/zoom transform is combined with the component's existing transform, and every
        // layer up to drawCacheState is painted through it. The layer order matters: the hatched
        // fill comes first and is covered by coverage, grid, timeline and plots.
        g.transform(affineTransform);

        g.setPaint(HATCHED_PATTERN);
        g.fillRect(-1 * OVERSCAN_PXL, 0, getWidth() + 2 * OVERSCAN_PXL, getHeight());
        drawCoverage(g);
        drawGrid(g);
        drawTimeline(g);
        if (SGUtils.isCapsLocked()) {
            // The hardware clock mapping overlay is drawn only while SGUtils.isCapsLocked()
            // returns true.
            drawTimeMapping(g);
        }

        for (Plot plot : panelState.getActivePlots()) {
            plot.draw(g, this);
        }

        drawTimeCursor(g);
        drawCacheState(g);

        // The original transform and clip are restored, so the overlays below use plain screen
        // pixels and stay still while the view pans.
        g.setTransform(originalTransform);
        g.setClip(originalClip);

        if (isLeftMouseButtonDown) {
            // The press time is mapped and then forwarded, so the rectangle starts where that time
            // is currently displayed; pointerX is already in screen pixels.
            drawDraggingRect(g, forward(map(mouseDownMillis)), pointerX);
        } else if (panelState.getDrawCursor()) {
            drawMouseCursor(g);
        }

        if (appState.settings.showAxes.getBoolean()) {
            leftOrdinate.draw(g);
            rightOrdinate.draw(g);
        }

        nanoTime = System.nanoTime() - nanoTime;
    }

    @Override
    public Point getToolTipLocation(final MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        Dimension d = (toolTip == null ? new Dimension() : toolTip.getPreferredSize());
        if (x > getWidth() - 300) {
            x += -1 * d.getWidth();
        }
        if (d.getHeight() < 80) {
            y += -1 * d.getHeight();
        }

        return new Point(x, y);
    }

    @Override
    public JToolTip createToolTip() {
        // The created tooltip is kept so getToolTipLocation can measure it.
        toolTip = super.createToolTip();
        return toolTip;
    }

    @Override
    public String getToolTipText(final MouseEvent event) {
        return getToolTipText(event.getPoint());
    }

    public String getToolTipText(final Point point) {
        int eventX = (int) point.getX();
        int eventY = (int) point.getY();

        // The hovered time is computed through backward so the tooltip describes the content
        // displayed under the pointer.
        long time = map(backward(eventX));
        Ordinate ordinate = getOrdinateAt(point);

        StringBuilder out = new StringBuilder("<html>");

        // Above MARGIN_TOP the pointer is over the cache-state strips, so a colour legend is
        // shown; its swatches match the colours that drawCacheState fills.
        if (eventY < MARGIN_TOP) {
            out.append("<b>What data is present?</b><br />");
            out.append("<span style='color: #C6E5FF'>&#9632;</span> All drawn or all parameters, full resolution<br />");
            out.append("<span style='color: #FFFFFF'>&#9632;</span> All drawn parameters, downsampled<br />");
            out.append("<span style='color: #CCF0D0'>&#9632;</span> Downsampled only (light-weight logfile)<br />");
            out.append("<span style='color: #E41600'>&#9632;</span> Queued for loading<br />");
            out.append("<span style='color: #FFBBB3'>&#9632;</span> Currently loading");
        } else {

            out.append("<i>");
            out.append(appState.zonedDateTimeFormat().print(time));
            out.append("</i><br />");

            if (SGUtils.isCapsLocked()) {
                out.append("<b>HwClock</b>: ").append(appState.millisToHwClock(time)).append("<br />");
            }

            // Near the left/right edge, describe the ordinate axis instead of the plots
            if ((eventX < 50 || getWidth() - eventX < 50) && (ordinate != null) && (ordinate.plot != null)) {
                // Deleting from index 6, just after "<html>", up to index 100 removes the
                // timestamp and the optional HwClock line. StringBuilder.delete clamps the end
                // index to the current length.
                out.delete(6, 100);
                out.append("<i>Axis:</i><br />");
                out.append("<span style='color: ").append(ordinate.plot.getHexColor()).append("'>&#9632;</span>");
                out.append("<b> ").append(appState.getDescriptor(ordinate.plot.parId).name).append("</b>");
            } else {
                // Plot shapes are hit-tested in untransformed coordinates, so x goes through
                // backward while y is used as is.
                Collection<Plot> hovered = getPlotsAt(new Point(backward(eventX), eventY), 12);
                if (hovered.isEmpty()) {
                    // With no plot under the pointer, the coverage state at that time is
                    // described. A time without a coverage entry is reported as out of scope when
                    // it lies past the timeline end, and as system off otherwise.
                    TimeLine.CoverageState state = appState.getTimeLine().getCoverage().get(new DateTime(time));
                    out.append("<span style='color: #888888'>");
                    if (state == TimeLine.CoverageState.RAW_FILES) {
                        out.append("Full log available");
                    } else if (state == TimeLine.CoverageState.DOWNSAMPLED) {
                        out.append("Downsampled Log");
                    } else if (state == TimeLine.CoverageState.NOT_INCLUDED) {
                        out.append("Log not available");
                    } else {
                        if (appState.getTimeLineEnd().isBefore(time)) {
                            out.append("Out of Scope");
                        } else {
                            out.append("System off");
                        }
                    }
                    out.append("</span>");
                }
                for (Plot plot : hovered) {
                    Descriptor descriptor = appState.getDescriptor(plot.parId);
                    if (descriptor == null) {
                        continue;
                    }
                    Sample sample = appState.cachedSample(plot.parId, time);
                    if (sample.isAbsent()) {
                        continue;
                    }
                    out.append("<span style='color: ").append(plot.getHexColor()).append("'>&#9632;</span> <b>").append(descriptor.name).append("</b>: ").append(appState.sampleLabel(plot.parId, sample, time)).append("<br />");
                }
            }
        }

        return out.append("</html>").toString();
    }

    /**
     * Collects active plots whose shape intersects a square of side 2 * tolerance centred on the
     * point, keeping the order of getActivePlots; with tolerance 12 this is a 24x24 box.
     */
    private Collection<Plot> getPlotsAt(final Point at, final int tolerance) {
        LinkedList<Plot> hovered = new LinkedList<>();
        int x = (int) at.getX(), y = (int) at.getY();
        Rectangle2D.Float cursor = new Rectangle2D.Float(x - tolerance, y - tolerance, 2 * tolerance, 2 * tolerance);
        for (Plot plot : panelState.getActivePlots()) {
            if (plot.intersects(cursor)) {
                hovered.add(plot);
            }
        }
        return hovered;
    }

    @Subscribe
    public void handleScopeUpdate(final Interval scope) {
        repaint();
    }

    @Subscribe
    public void handleCacheUpdate(final CacheUpdate cacheUpdate) {
        // Cache updates that arrive before any scope exists are ignored.
        if (appState.getScope() == null) {
            return;
        }

        // While tracking, an update whose clock span has no upper bound moves the time cursor to
        // 10 ms before the timeline end, so it stays just inside the loaded data.
        if (appState.isMode(GuiMode.TRACKING) && !cacheUpdate.getClkSpan().hasUpperBound()) {
            appState.setCursor(appState.getTimeLineEnd().minusMillis(10));
        }

        // A repaint happens only when the updated span overlaps the visible scope.
        if (cacheUpdate.span.overlaps(appState.getScope())) {
            repaint();
        }
    }

    @Subscribe
    public void handleTrigger(final Trigger trigger) {
        if (trigger.is("timeLineRepaint")) {
            repaint();
        }
    }

    // Draw horizontal grid lines at the left ordinate's ticks
    private void drawGrid(final Graphics g) {
        Graphics2D gg = (Graphics2D) g;
        Color DIVISION_COLOR = new Color(0, 0, 0, 50);

        if (!appState.settings.showGrid.getBoolean()) {
            return;
        }

        gg.setColor(DIVISION_COLOR);
        // The dash pattern is 2 px drawn and 4 px skipped, in the translucent colour; the default
        // stroke is restored afterwards so later layers are not dashed.
        gg.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] { 2.0f, 4.0f }, 0.0f));

        double[] ys = leftOrdinate.getTicks();
        for (double y : ys) {
            gg.drawLine(0, (int) y, getWidth(), (int) y);
        }

        gg.setStroke(new BasicStroke());
    }

    private void drawOrdinateAxis(final Graphics g, final boolean left, final String[] labels, final Color color) {
        Graphics2D gg = (Graphics2D) g;
        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (labels.length == 0) {
            return;
        }
    }

    /**
     * For each mapping inside the scope that is not SINGULAR, draws its anchors as small circles
     * near the bottom edge, using a colour that Colors.getHashColor derives from the mapping.
     */
    private void drawTimeMapping(final Graphics2D g) {
        Graphics2D gg = g;

        TimeLine tl = appState.getTimeLine();

        int h = getHeight();

        RangeMap<DateTime, TimeMapping> mappings = tl.millisMap.subRangeMap(TimeLine.m(appState.getScope()));

        for (Map.Entry<Range<DateTime>, TimeMapping> entry : mappings.asMapOfRanges().entrySet()) {
            TimeMapping mapping = entry.getValue();
            if (mapping.getOrigin().equals(TimeMapping.Origin.SINGULAR)) {
                continue;
            }

            Range<DateTime> timeRange = entry.getKey();

            Color c = Colors.getHashColor(0.8f, 0.6f, mapping);

            // Anchors
            for (Map.Entry<HwClock, DateTime> anchor : mapping.anchors.entrySet()) {
                int x = map(anchor.getValue());
                gg.setColor(c);
                gg.fillOval(x - 4, h - 12, 8, 8);
                gg.setColor(Color.WHITE);
                gg.drawOval(x - 4, h - 12, 8, 8);
            }

            // Deltas
            gg.setColor(c);
            // When zoomed out beyond 200 ms per pixel, a mapping is drawn as one 3 px bar. Closer
            // in, a 4 px marker is drawn for every hardware clock tick in its range.
            if (msPerPixel() > 200) {
                Interval r = TimeLine.m(timeRange);
                int left = map(r.getStartMillis());
                int right = map(r.getEndMillis());

                gg.fillRect(left, h - 3, right - left, 3);
            } else {
                // The loop walks hardware clock values one step at a time from the range's lower
                // bound and stops once the mapped time reaches the range's upper bound.
                for (HwClock cursor = mapping.map(timeRange.lowerEndpoint().getMillis()); mapping.map(cursor).isBefore(timeRange.upperEndpoint()); cursor = new HwClock(cursor.ts + 1)) {
                    int x = map(mapping.map(cursor).getMillis());
                    gg.fillRect(x - 2, h - 4, 4, 4);

                    int ts = cursor.ts;
                    int y = h - TIMELINE_HEIGHT - 10;
                    if (msPerPixel() < 40) {
                        // Below 40 ms per pixel, the tick value is labelled in three-digit groups
                        // stacked upward. For example, ts 1234567 gives "567", then "234" 10 px
                        // higher, then "001".
                        while (ts > 0) {
                            String label = String.format("%03d", (ts % 1000));
                            gg.drawString(label, x - 10, y);
                            ts = ts / 1000;
                            y -= 10;
                        }
                    }
                }
            }
        }
    }

    // Timeline ticks and labels at the bottom
    private void drawTimeline(final Graphics g) {
        Graphics2D gg = (Graphics2D) g;

        // Durations indexed by Calendar field
        //@formatter:off
        final long[] DURATIONS = new long[] {
            -1,                           // unused
             365 * 24 * 60 * 60 * 1000L,  // year
              30 * 24 * 60 * 60 * 1000L,  // month
              -1,                         // week of the year
               7 * 24 * 60 * 60 * 1000L,  // week, not used yet
              24 * 60 * 60 * 1000L,       // day
              -1, -1, -1, -1, -1,         // unused
               60 * 60 * 1000L,           // hour
               60 * 1000L,                // minute
               1000,                      // second
        };

        // Column indexes into the table rows: major field, step count, minor field, time format,
        // date format, and whether the date label is centred.
        final int MAJOR   = 0;
        final int VALUE   = 1;
        final int MINOR   = 2;
        final int TFORMAT = 3;
        final int DFORMAT = 4;
        final int CENTER  = 5;

        // Rows run from finest to coarsest. A positive VALUE puts a label on each multiple of that
        // many major-field units, while -1 puts a label where the minor field hits its minimum
        // (midnight, the 1st of a month, or January).
        Object[][] table = {
            { Calendar.SECOND,        1,  Calendar.SECOND,        secTimeFormat,  dayDateFormat, false  },
            { Calendar.SECOND,        2,  Calendar.SECOND,        secTimeFormat,  dayDateFormat, false  },
            { Calendar.SECOND,        5,  Calendar.SECOND,        secTimeFormat,  dayDateFormat, false  },
            { Calendar.SECOND,        10, Calendar.SECOND,        secTimeFormat,  dayDateFormat, false  },
            { Calendar.SECOND,        30, Calendar.SECOND,        secTimeFormat,  dayDateFormat, false  },
            { Calendar.MINUTE,        1,  Calendar.MINUTE,        minTimeFormat,  dayDateFormat, false  },
            { Calendar.MINUTE,        2,  Calendar.MINUTE,        minTimeFormat,  dayDateFormat, false  },
            { Calendar.MINUTE,        5,  Calendar.MINUTE,        minTimeFormat,  dayDateFormat, false  },
            { Calendar.MINUTE,        10, Calendar.MINUTE,        minTimeFormat,  dayDateFormat, false  },
            { Calendar.MINUTE,        30, Calendar.MINUTE,        minTimeFormat,  dayDateFormat, false  },
            { Calendar.HOUR_OF_DAY,   1,  Calendar.HOUR_OF_DAY,   minTimeFormat,  dayDateFormat, false  },
            { Calendar.HOUR_OF_DAY,   2,  Calendar.HOUR_OF_DAY,   minTimeFormat,  dayDateFormat, false  },
            { Calendar.HOUR_OF_DAY,   4,  Calendar.HOUR_OF_DAY,   minTimeFormat,  dayDateFormat, false  },
            { Calendar.HOUR_OF_DAY,   6,  Calendar.HOUR_OF_DAY,   minTimeFormat,  dayDateFormat, false  },
            { Calendar.HOUR_OF_DAY,   12, Calendar.HOUR_OF_DAY,   minTimeFormat,  dayDateFormat, false  },
            { Calendar.DAY_OF_MONTH,  -1, Calendar.HOUR_OF_DAY,   noTimeFormat,   dayDateFormat, true   },
            { Calendar.MONTH,         -1, Calendar.DAY_OF_MONTH,  noTimeFormat,   lMonthDateFormat,  true  },
            { Calendar.MONTH,         -1, Calendar.DAY_OF_MONTH,  noTimeFormat,   sMonthDateFormat,  true  },
            { Calendar.YEAR,          -1, Calendar.MONTH,         noTimeFormat,   yearDateFormat,    true  },
        };

        //@formatter:on

        Date sampleDate = new Date(978206399757L); // Sample date for measuring label widths
        // Labels hang one font height below the timeline's top line, and major ticks are that long
        // as well.
        int LABEL_OFFSET_Y = fontHeight;
        int TICK_HEIGHT = fontHeight;
        int MINOR_TICK_HEIGHT = 2;
        Color TIMELINE_COLOR = Color.black;

        int w = getWidth();
        int h = getHeight();

        gg.setColor(getBackground());
        // The strip spans 200 px beyond both edges, matching OVERSCAN_PXL, so a panned view does
        // not show plots through the timeline area.
        gg.fillRect(-200, h - TIMELINE_HEIGHT, w + 400, TIMELINE_HEIGHT);

        gg.setFont(labelFont);
        gg.setColor(TIMELINE_COLOR);
        gg.drawLine(-200, h - TIMELINE_HEIGHT, w + 200, h - TIMELINE_HEIGHT);

        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        long majorInterval = 0;
        long minorInterval = 0;
        int majorField = 0, minorField = 0;
        int value = 0;
        boolean centeredLabel = false;
        SimpleDateFormat timeFormat = null;
        SimpleDateFormat dateFormat = null;

        // A row fits when its major tick spacing in pixels is at least 1.2 times the width of the
        // time label plus 1.2 times the width of the date label for a sample date. With w = 1000
        // and a one-hour scope, the 5-minute row spaces labels 83 px apart and the 2-minute row 33
        // px. If no row fits, the yearly row stays selected.
        for (int i = 0; i < table.length; i++) { // Pick the smallest interval whose labels fit
            value = (Integer) table[i][VALUE];
            majorField = (Integer) table[i][MAJOR];
            minorField = (Integer) table[i][MINOR];
            majorInterval = DURATIONS[majorField] * Math.abs(value);
            minorInterval = DURATIONS[minorField];
            timeFormat = (SimpleDateFormat) table[i][TFORMAT];
            dateFormat = (SimpleDateFormat) table[i][DFORMAT];
            centeredLabel = (Boolean) table[i][CENTER];
            int pxInterval = (int) (majorInterval * w / appState.getScope().toDurationMillis());
            int minPxInterval = (int) (1.2 * getFontMetrics(labelFont).stringWidth(timeFormat.format(sampleDate))) + (int) (1.2 * getFontMetrics(labelFont).stringWidth(dateFormat.format(sampleDate)));

            if (pxInterval >= minPxInterval) {
                break;
            }
        }

        // The shared format instances are switched to the configured zone before use, so labels
        // match the calendar used for truncation.
        timeFormat.setTimeZone(appState.getConfiguredTimeZone().toTimeZone());
        dateFormat.setTimeZone(appState.getConfiguredTimeZone().toTimeZone());

        // Starting two major intervals before the scope means labels whose tick lies just left of
        // the edge, including centred date labels, are still drawn partly in view.
        long currentTick = appState.getScope().getStartMillis() - 2 * majorInterval;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"), SGUtils.getLocale());
        c.setTimeZone(appState.getConfiguredTimeZone().toTimeZone());

        do {
            // Jumping 1.4 minor intervals ahead and then truncating always lands on the next minor
            // boundary, even though months are only approximated as 30 days. For example, 10:00
            // plus 1.4 hours is 11:24, which truncates to 11:00.
            long nextTickApprox = currentTick + (long) (1.4 * minorInterval);
            c.setTimeInMillis(nextTickApprox);
            c = DateUtils.truncate(c, minorField);
            currentTick = c.getTimeInMillis();

            double prop = (double) w / appState.getScope().toDurationMillis();
            int tickX = (int) (prop * (currentTick - appState.getScope().getStartMillis()));

            // Draw label?
            if ((value < 0 && c.get(minorField) == c.getMinimum(minorField)) || (value > 0 && c.get(majorField) % value == 0)) {
                Date tickTime = new Date(currentTick);
                String dateLabel = dateFormat.format(tickTime);
                String timeLabel = timeFormat.format(tickTime);
                // A normal date label ends one tenth of its width left of the tick, while the time
                // label starts one tenth of its width to the right. A centred label is placed in
                // the middle of the span up to the next major tick.
                int dateLabelOffset = !centeredLabel ? (int) (-1.1 * g.getFontMetrics().stringWidth(dateLabel)) : (int) ((prop * majorInterval - g.getFontMetrics().stringWidth(dateLabel)) / 2);
                int timeLabelOffset = (int) (0.1 * g.getFontMetrics().stringWidth(timeLabel));
                gg.drawLine(tickX, h - TIMELINE_HEIGHT, tickX, h - TIMELINE_HEIGHT + TICK_HEIGHT);
                gg.drawString(dateLabel, tickX + dateLabelOffset, h - TIMELINE_HEIGHT + LABEL_OFFSET_Y);
                gg.drawString(timeLabel, tickX + timeLabelOffset, h - TIMELINE_HEIGHT + LABEL_OFFSET_Y);
            } else {
                gg.drawLine(tickX, h - TIMELINE_HEIGHT, tickX, h - TIMELINE_HEIGHT + MINOR_TICK_HEIGHT);
            }
        } while (currentTick < appState.getScope().getEndMillis());
    }

    /**
     * Paints the cache-state strips along the top edge over the scope padded by the overscan
     * width. The range is clipped at the timeline end, because nothing is drawn for times after
     * it.
     */
    private void drawCacheState(final Graphics g) {

        Interval scope = appState.getScope();
        Range<DateTime> targetRange = TimeLine.pad(TimeLine.m(scope), (long) (msPerPixel() * OVERSCAN_PXL));

        try {
            targetRange = targetRange.intersection(Range.atMost(appState.getTimeLineEnd()));
        } catch (IllegalArgumentException e) {
            // Happens when the whole scope lies after the end of the timeline
            return;
        }

        RangeMap<DateTime, CacheVisualizer.DataState> scopedDataState = appState.getCacheState().subRangeMap(targetRange);

        int left, right;

        // Every state draws a CACHE_STATE_HEIGHT strip in its own colour. VOID additionally tints
        // the whole plot height down to the timeline, and any unlisted state draws nothing.
        for (Map.Entry<Range<DateTime>, CacheVisualizer.DataState> entry : scopedDataState.asMapOfRanges().entrySet()) {
            CacheVisualizer.DataState dataState = entry.getValue();
            left = map(entry.getKey().lowerEndpoint());
            right = map(entry.getKey().upperEndpoint());

            switch (dataState) {
                case LOADING:
                    g.setColor(new Color(255, 187, 179));
                    g.fillRect(left, 0, right - left, CACHE_STATE_HEIGHT);
                    break;
                case MISSING:
                    g.setColor(new Color(228, 22, 0));
                    g.fillRect(left, 0, right - left, CACHE_STATE_HEIGHT);
                    break;
                case VOID:
                    g.setColor(new Color(250, 236, 235, 230));
                    g.fillRect(left, 0, right - left, getHeight() - TIMELINE_HEIGHT);
                    g.setColor(new Color(228, 22, 0));
                    g.fillRect(left, 0, right - left, CACHE_STATE_HEIGHT);
                    break;
                case FULLRES_REMAINING:
                    g.setColor(new Color(198, 229, 255));
                    g.fillRect(left, 0, right - left, CACHE_STATE_HEIGHT);
                    break;
                case PRUNED:
                    g.setColor(new Color(204, 240, 208));
                    g.fillRect(left, 0, right - left, CACHE_STATE_HEIGHT);
                    break;
                case FAILED:
                    g.setColor(new Color(150, 150, 150));
                    g.fillRect(left, 0, right - left, CACHE_STATE_HEIGHT);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Fills, at full height, every coverage range that touches or overlaps the padded scope,
     * covering the hatched background where data exists (white) or is excluded (light grey).
     */
    private void drawCoverage(final Graphics g) {
        Graphics2D gg = (Graphics2D) g;
        Range<DateTime> targetScope = TimeLine.pad(TimeLine.m(appState.getScope()), (long) (msPerPixel() * OVERSCAN_PXL));

        for (Map.Entry<Range<DateTime>, TimeLine.CoverageState> entry : appState.getTimeLine().getCoverage().asMapOfRanges().entrySet()) {
            if (!entry.getKey().isConnected(targetScope)) {
                continue;
            }

            switch (entry.getValue()) {
                case DOWNSAMPLED:
                case RAW_FILES:
                    gg.setColor(Color.WHITE);
                    break;
                case NOT_INCLUDED:
                    gg.setColor(new Color(240, 240, 240));
                    break;
                default:
                    // No op
                    break;
            }

            int left = map(entry.getKey().lowerEndpoint().getMillis());
            int width = map(entry.getKey().upperEndpoint().getMillis()) - left;

            gg.fillRect(left, 0, width, getHeight());

            int s = 2;
            if (appState.getScope().toDuration().getStandardHours() > 3) {
                s = 1;
            }
        }
    }

    /**
     * The line is drawn in screen pixels and stops at the top of the timeline strip.
     */
    private void drawMouseCursor(final Graphics g) {
        if (!mouseCursor) {
            return;
        }
        Color MOUSE_CURSOR_COLOR = new Color(0, 0, 0, 107);
        g.setColor(MOUSE_CURSOR_COLOR);
        g.drawLine(pointerX, 0, pointerX, getHeight() - TIMELINE_HEIGHT);
    }

    private void drawTimeCursor(final Graphics g) {
        Color TIME_CURSOR_COLOR = Color.black;
        Graphics2D gg = (Graphics2D) g;

        int x = map(appState.getCursor());

        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // A 3 px white line is drawn first, underneath the dashed black line, so the cursor stays
        // visible over dark plots.
        gg.setStroke(new BasicStroke(3));
        g.setColor(Color.white);
        gg.drawLine(x, 0, x, getHeight() - TIMELINE_HEIGHT - 3);

        float[] arr = new float[] { 10, 5 };
        // The dash pattern repeats every 15 px (10 drawn, 5 skipped), and the phase drops from 15
        // to 0 every 2000 ms of wall time. For example, at 1000 ms into a cycle the phase is 7.5;
        // together with repaintTimer this makes the dashes march.
        float dash_phase = 15 - ((System.currentTimeMillis() / 2) % 1000) / 1000f * 15;
        gg.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, arr, dash_phase));
        g.setColor(TIME_CURSOR_COLOR);
        gg.drawLine(x, 0, x, getHeight() - TIMELINE_HEIGHT - 0);
        gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        gg.setStroke(new BasicStroke());
    }

    /**
     * The shaded area covers the span between the press point and the pointer in either direction,
     * from the top down to the timeline strip.
     */
    private void drawDraggingRect(final Graphics g, final int startPos, final int currentPos) {
        Color DRAGGING_CURSOR_COLOR = new Color(128, 128, 128, 128);
        Color DRAGGING_AREA_COLOR = new Color(192, 192, 192, 72);
        g.setColor(DRAGGING_AREA_COLOR);
        g.fillRect(Math.min(startPos, currentPos), 0, Math.abs(currentPos - startPos), getHeight() - TIMELINE_HEIGHT);
        g.setColor(DRAGGING_CURSOR_COLOR);
    }

    /**
     * Any point in the left half of the panel belongs to the left ordinate, and any other point to
     * the right ordinate.
     */
    Ordinate getOrdinateAt(final Point location) {
        return location.x < getWidth() / 2 ? leftOrdinate : rightOrdinate;
    }

    /**
     * draw calls this only when an ordinate's own plot has become unusable, so "other" is in
     * practice the opposite ordinate's plot. HashSet order is not defined, so ties between
     * candidates are resolved arbitrarily.
     */
    private GraphPlot selectNewOrdinate() {
        // Pick a plot for an ordinate, preferring one that differs from the other ordinate's plot
        HashSet<GraphPlot> plots = panelState.getGraphPlots();

        GraphPlot other = null;
        if (leftOrdinate.plot != null && appState.getDescriptor(leftOrdinate.plot.parId) != null) {
            other = leftOrdinate.plot;
        } else if (rightOrdinate.plot != null && appState.getDescriptor(rightOrdinate.plot.parId) != null) {
            other = rightOrdinate.plot;
        }

        if (other == null) {
            // Neither ordinate has a usable plot: take the first active plot having a descriptor
            for (GraphPlot plot : plots) {
                if (plot.isActive() && appState.getDescriptor(plot.parId) != null) {
                    return plot;
                }
            }
            return null;
        }

        GraphPlot newOrdinate = null;
        for (GraphPlot plot : plots) {
            if (!plot.isActive() || appState.getDescriptor(plot.parId) == null) {
                continue;
            }
            // Plots sharing both range and unit with the other ordinate would duplicate its labels
            // and are skipped; this includes the other plot itself.
            if (plot.getRange().equals(other.getRange()) && plot.getUnit().equals(other.getUnit())) {
                continue;
            }
            // A candidate with the same unit but a different range is kept only until one with a
            // different unit turns up. Returns null when every usable plot matches the other
            // ordinate.
            newOrdinate = plot;
            if (!plot.getUnit().equals(other.getUnit())) {
                // Prefer a plot with a different unit
                break;
            }
        }

        return newOrdinate;
    }

    /**
     * One of the two 150 px wide axis overlays. Its labels are rendered once into an off-screen
     * image and redrawn only when a hash of range, colour, panel height or unit changes.
     */
    class Ordinate {

        private static final int WIDTH = 150;
        final int TICK_WIDTH = 6;
        /**
         * Shifts label baselines down by a quarter of the font height so the text sits centred on
         * its tick.
         */
        final int LABEL_Y_OFFSET = (int) Math.round(fontHeight * 0.25);
        final int LABEL_X_OFFSET = 9; // TICK_WIDTH + 3
        private static final int ARC = 50;
        private static final int HL_STROKE = 4;

        private final boolean isLeft;

        private GraphPlot plot;
        private Image buffer;
        private long buffered = 0; // Hash of the state the buffer was rendered for
        boolean highlight = false;

        Ordinate(final boolean isLeft) {
            this.isLeft = isLeft;
        }

        public void setPlot(final GraphPlot plot) {
            this.plot = plot;
            // Clearing the hash forces render on the next draw.
            buffered = 0;
        }

        private long calculateHash() {
            return Objects.hashCode(plot.getRange(), plot.getColor(), getHeight(), plot.getUnit());
        }

        void draw(final Graphics g) {
            Graphics2D gg = (Graphics2D) g;
            // The left axis sits HL_STROKE px from the left edge, and the right one ends HL_STROKE
            // px before the right edge. For example, at width 800 the right ordinate starts at 800
            // - 150 - 4 = 646.
            int zero = isLeft ? HL_STROKE : (getWidth() - WIDTH - HL_STROKE);

            BasicStroke dashed = new BasicStroke(HL_STROKE, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, new float[] { 10, 10 }, 0.0f);

            // Does the ordinate's plot still apply?
            if (plot == null || !plot.isActive() || appState.getDescriptor(plot.parId) == null) {
                // A plot that was removed, deactivated or lost its descriptor is replaced
                // automatically during painting.
                plot = selectNewOrdinate();
            }

            if (plot != null) {
                // Re-render the buffered axis only when it changed
                if (buffered != calculateHash()) {
                    render(g);
                }
                g.drawImage(buffer, zero, 0, null);
            }

            // Highlight the ordinate area
            if (highlight) {
                gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                gg.setColor(new Color(255, 255, 255, 96));
                // The highlight spans the same vertical band as the ticks, from MARGIN_TOP down to
                // MARGIN_BOTTOM above the panel's bottom edge.
                gg.fillRoundRect(zero, MARGIN_TOP, WIDTH, getHeight() - MARGIN_BOTTOM - MARGIN_TOP, ARC, ARC);
                gg.setColor(Color.darkGray);
                gg.setStroke(dashed);
                gg.drawRoundRect(zero, MARGIN_TOP, WIDTH, getHeight() - MARGIN_BOTTOM - MARGIN_TOP, ARC, ARC);
                gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            }
        }

        private void render(final Graphics g) {
            if (plot.transform == null) {
                return;
            }

            Graphics2D gg = (Graphics2D) g;
            int height = getHeight();

            DecimalFormat format = new DecimalFormat("########.######");

            // A new translucent image that fits the current device is created for each render; its
            // height follows the panel, which is why height is part of the hash.
            buffer = gg.getDeviceConfiguration().createCompatibleImage(WIDTH, height, Transparency.TRANSLUCENT);
            gg = (Graphics2D) buffer.getGraphics();
            gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            Range<Double> range = plot.getRange();
            Color fixed = plot.getColor();
            float MAX_LUMA = 0.55f; // Keep labels readable
            // Colours above luma 0.55 are darkened by Colors.fixLuma before use, so light plot
            // colours still give readable labels.
            if (Colors.getLuma(fixed) > MAX_LUMA) {
                fixed = Colors.fixLuma(fixed, MAX_LUMA);
            }

            // The left axis line sits at x = 1 with labels to its right, while the right axis sits
            // at WIDTH - 1 with labels to its left. Right-hand labels are also moved left by their
            // own width so they end next to the ticks.
            int dir = isLeft ? 1 : -1;
            int x = isLeft ? 0 : WIDTH;
            x += dir;

            FontMetrics fm = getFontMetrics(labelFont);
            Descriptor d = appState.getDescriptor(plot.parId);

            gg.setFont(labelFont);
            BasicStroke stroke = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            gg.setStroke(stroke);
            gg.setColor(Color.white);

            double[] ticks = getTicks();
            // ticks[10] is the bottom of the tick range, so the white backing line runs from the
            // top tick down to it.
            int h = (int) ticks[10];
            gg.drawLine(x, (int) ticks[0], x, h);

            double stepSize = .1;
            int decimalPlaces = 1; // Decimal places of the mantissa for non-linear scaling

            // Step size, number of visible decimals
            if (plot.scaling == GraphPlot.Scaling.LINEAR) {
                stepSize = (range.upperEndpoint() - range.lowerEndpoint()) / 10;
            } else {
                double diff = range.upperEndpoint() - range.lowerEndpoint();
                if (diff > 0) {
                    // For non-linear scaling, the number of mantissa decimals is the gap between
                    // the magnitudes of the upper bound and of the span, capped at 5. For example,
                    // a range 100..101 gives floor(log10 1) = 0 and floor(log10 101) = 2, so 2
                    // decimals.
                    double minDecimalPlacesFrom0 = Math.floor(Math.log10(diff));
                    double exponentMax = Math.floor(Math.log10(range.upperEndpoint()));

                    if (minDecimalPlacesFrom0 < exponentMax) {
                        decimalPlaces = (int) exponentMax - (int) minDecimalPlacesFrom0;
                        if (decimalPlaces > 5) {
                            decimalPlaces = 5;
                        }
                    }
                }
            }

            // 11 separate ticks
            for (int i = 0; i < 11; i++) {
                // i = 0 reads the bottom tick, so values increase as the labels move up.
                double y = ticks[10 - i];
                int sY = (int) (Math.round(y) + LABEL_Y_OFFSET);

                String label;
                if (plot.scaling == GraphPlot.Scaling.LINEAR) {
                    double value = range.lowerEndpoint() + i * stepSize;
                    label = format.format(value) + " " + d.unit;
                } else {
                    // Non-linear labels read the value back from the plot's transform and print it
                    // as mantissa and exponent. For example, 0.0042 with one decimal becomes "4.2
                    // E -3" followed by the unit.
                    double value = plot.transform.unmap(y);
                    double e = Math.floor(Math.log10(value));
                    double m = value * Math.pow(0.1, e);
                    label = String.format("%." + decimalPlaces + "f E %.0f %s", m, e, d.unit);
                }

                int labelXOffset = isLeft ? 0 : fm.stringWidth(label);

                int sX = x + dir * (LABEL_X_OFFSET + labelXOffset);

                TextLayout outline = new TextLayout(label, labelFont, gg.getFontRenderContext());

                // Each label and tick is drawn twice: first a wider white halo, then the coloured
                // 1 px version on top, so the text stays readable over plot lines.
                gg.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                gg.setColor(Color.white);
                Shape shape = outline.getOutline(AffineTransform.getTranslateInstance(sX, sY));
                gg.draw(shape);

                gg.setStroke(new BasicStroke(3));
                gg.drawLine(x, (int) y, x + dir * (TICK_WIDTH), (int) y);

                gg.setColor(fixed);
                gg.setStroke(new BasicStroke(1));
                gg.drawLine(x, (int) y, x + dir * (TICK_WIDTH), (int) y);
                gg.fill(shape);
            }

            // The axis is redrawn in the label colour at 1 px over its white backing line, and the
            // new hash is stored only after rendering succeeds.
            gg.drawLine(x, (int) ticks[0], x, h);
            buffered = calculateHash();
        }

        // Y coordinates in pixels
        double[] getTicks() {
            double[] y = new double[11];
            // Divides the band between MARGIN_TOP and MARGIN_BOTTOM into ten steps. For example,
            // height 430 gives a step of 39.2, with y[0] = 8 and y[10] = 400.
            double step = ((getHeight() - MARGIN_BOTTOM - MARGIN_TOP) / 10.0);
            for (int i = 0; i < 11; i++) {
                y[i] = MARGIN_TOP + i * step;
            }
            return y;
        }

    }
}
