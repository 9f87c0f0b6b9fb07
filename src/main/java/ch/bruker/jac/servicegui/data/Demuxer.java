/*
 * Splits a binary log stream of fixed-length rows into per-parameter containers and side tables.
 * Every row starts with a type byte and a four-byte timestamp. Periodic rows feed the containers
 * of parameters registered through extract, while error-marker and event rows feed containers
 * created for every parsed descriptor. Text rows build the error and system-info maps, and startup
 * and time-reference rows build time mappings. Callers construct it, call extract per parameter,
 * then run, and only afterwards the getters, which throw until run has finished; streamPosition
 * counts consumed bytes so that reattach can resume on a reopened stream.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.data.cache.NullContainer;

import com.google.common.collect.Range;
import com.google.common.collect.TreeMultimap;
import com.google.common.collect.TreeRangeMap;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import org.joda.time.DateTimeZone;

class Demuxer {
    private static final int
        INITIAL_CONTAINER_SIZE = 256,
        BUFFER_SIZE = 1024 * 128;
    
    /**
     * When true, each row's type and timestamp is logged.
     */
    private static boolean DEBUG_ROW_TYPES = false;
    
    private final Set<String> absent;
    private final Header header;
    
    private DataInputStream in;
    /**
     * Set at the end of a successful run; every getter checks it.
     */
    private boolean parsingComplete = false;
    
    private HashMap<String, Container> perContainers;
    private TreeSet<String> perLogged;
    /**
     * Number of periodic rows parsed; every periodic container must end up with exactly this many
     * values.
     */
    private int perLoggedRowCount = 0;
    
    /* Container for error-logged data.
     * These containers are, unlike perContainers, *never* initialized lazily. */
    private final SortedMap<String, Container> errorContainers;
    // List of the marker events in which error logged data may be contained.
    private final List<HwClock> errorLogEvents = new LinkedList<>();
    
    /* Container for event-logged data.
     * The same as with the error containter: MUST be initialized at class-level.
     */
    private final HashMap<String, Container> evtContainers;
    // List of the marker events in which event logged data is contained.
    private final List<HwClock> logEvents = new LinkedList<>();
    // Keys for which we parse data in event logged rows.
    private TreeSet<String> evtLogged;
    
    private TreeMap<HwClock, String> systemInfo;
    
    private TreeMultimap<HwClock, String> errors;
    
    private TreeRangeMap<HwClock, TimeMapping> timeMappings;

    /**
     * Stays -1 until two periodic rows have been read, then holds the tick difference between the
     * first two.
     */
    private int samplePeriod = -1;
    /**
     * Bytes consumed across all runs, kept on row boundaries; reattach skips this many bytes on a
     * new stream.
     */
    private long streamPosition = 0;
    /**
     * Timestamps of the first and the most recent periodic rows of the current run.
     */
    private HwClock firstPeriodicData, lastPeriodicData;
    
    Demuxer(Header header, InputStream in) {
        this.header = header;
        this.in = new DataInputStream(new BufferedInputStream(in, BUFFER_SIZE));
        perContainers = new HashMap<>();
        evtContainers = new HashMap<>();
        
        // Ordered by the header's parse order. The row loops only ever skip forward to each
        // descriptor's offset, so a descriptor whose offset lies behind the cursor is not read
        // from its offset.
        errorContainers = new TreeMap<>(header.getParseOrder());
        perLogged = new TreeSet<>(header.getParseOrder());
        evtLogged = new TreeSet<>(header.getParseOrder());

        for (Map.Entry<String, Descriptor> entry : header.descriptors.entrySet()) {
            Descriptor descriptor = entry.getValue();
            // Descriptors without a non-negative offset are not part of the rows and are never
            // parsed.
            if (descriptor == null || descriptor.offset < 0)
                continue;
            if (descriptor.eventLogged) {
                evtLogged.add(descriptor.id);
                // Event and error containers are created here for every parsed descriptor, whether
                // or not it is requested.
                evtContainers.put(descriptor.id, descriptor.createContainer(1, true));
                continue;
            }
            errorContainers.put(descriptor.id, descriptor.createContainer(1, true));
        }
        
        // Requested parameters without a descriptor; they get null containers after parsing.
        absent = new HashSet<>();
        
        systemInfo = new TreeMap<>();
        errors = TreeMultimap.create();
        timeMappings = TreeRangeMap.create();
    }
    
    /**
     * The skip runs on the raw stream before the buffered wrapper has read anything, so parsing
     * resumes exactly at streamPosition; a shorter stream throws EOFException.
     */
    public void reattach(InputStream in) throws IOException {
        this.in = new DataInputStream(new BufferedInputStream(in));
        skipFully(in, streamPosition);
    }

    /**
     * One of these is needed for each container you actually want to extract.
     */
    public Demuxer extract(String par) {
        // Unknown ids are recorded as absent and ids with a negative offset are ignored.
        // Event-logged ids are already parsed, and a repeated id is registered only once.
        Descriptor descriptor = header.descriptors.get(par); // TODO: I think Demuxer *should* always get only resolved pars
        if (descriptor == null) {
            absent.add(par);
            return this;
        }
        if (descriptor.offset < 0)
            return this;
        
        if (!descriptor.eventLogged && !perLogged.contains(par)) {
            perContainers.put(par, descriptor.createContainer(INITIAL_CONTAINER_SIZE, true));
            perLogged.add(par);
        }
        return this;
    }
    
    /**
     * Parses the data stream.
     * @return the timestamp of the first periodic data row.
     */
    public HwClock run() throws IOException {
        // Reset per run, so the first periodic row of this run sets firstPeriodicData and the
        // period is derived from consecutive rows.
        lastPeriodicData = null;
        TimeMapping timeMapping = null;
        HwClock timeMappingStart = null;
        String error = null;
        try {
            // Reads row by row until end of stream at a row boundary or thread interruption. An
            // end of stream inside a row surfaces as EOFException and becomes a premature-end
            // IOException.
            while (!Thread.currentThread().isInterrupted()) {
                byte rowType;
                try {
                    rowType = in.readByte();
                } catch (EOFException eof) {
                    break;
                }
                boolean isAbsolute = false;
                
                HwClock timestamp = new HwClock(in.readInt());
                // Five bytes are already consumed: the type byte and the int timestamp.
                int cursor = 5; // Cursor tracks how far we have read into a possibly not absolutely positioned row.
                
                if (DEBUG_ROW_TYPES)
                    SGUtils.log("%x @ %s", rowType, timestamp);
                switch (rowType) {
                    // Type 0 falls through to type 1 with absolute values, while type 1 rows are
                    // appended with isAbsolute false.
                    case 0:
                        isAbsolute = true;
                    case 1: {
                        perLoggedRowCount++;
                        // For each parameter, skip up to its offset, then advance the cursor by
                        // the bytes its container consumed.
                        for (String par : perLogged) {
                            Descriptor descriptor = header.descriptors.get(par);
                            skipFully(in, descriptor.offset - cursor);
                            cursor = descriptor.offset;
                            cursor += perContainers.get(par).appendStream(in, isAbsolute);
                        }
                        // The first periodic row only records timestamps; the second gives the
                        // sample period, e.g. rows at 1000 and 1100 give 100.
                        if (lastPeriodicData == null) {
                            firstPeriodicData = timestamp;
                            lastPeriodicData = timestamp;
                            break;
                        }
                        if (samplePeriod == -1)
                            samplePeriod = timestamp.ts - lastPeriodicData.ts;
                        if (samplePeriod != (timestamp.ts - lastPeriodicData.ts)) {
                        }
                        lastPeriodicData = timestamp; // TODO: punting...
                        break;
                    }
                    case (byte) 0xeb: {
                        // Each error-marker row appends one absolute value to every error
                        // container, so value i belongs to the i-th marker timestamp.
                        errorLogEvents.add(timestamp);
                        for (String par : errorContainers.keySet()) {
                            Descriptor descriptor = header.descriptors.get(par);
                            skipFully(in, descriptor.offset - cursor);
                            cursor = descriptor.offset;
                            cursor += errorContainers.get(par).appendStream(in, true);
                        }
                        // TODO: Handle error form
                        break;
                    }
                    case (byte) 0xff: {
                        // Time-reference row: eight bytes of epoch millis, then a 32-byte time
                        // zone id. An id that Joda rejects falls back to UTC, and the anchor needs
                        // a mapping opened by an earlier startup row.
                        long    millis   = in.readLong();
                        cursor += 8;
                        String  id       = readString(32).trim();
                        cursor += 32;
                        DateTimeZone
                                timeZone;
                        try {
                             timeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(id));
                        } catch (IllegalArgumentException iae) {
                            System.err.printf("Unknown time zone. Assuming UTC. Message: %s \n", iae.getMessage());
                            timeZone = DateTimeZone.UTC;
                        }
                        if (timeMapping == null) // TODO: concatenated log preservation once again.
                            throw new IllegalStateException("Time reference before startup! What to do?");
                        timeMapping.addTimeAnchor(timestamp, millis, timeZone);
                        break;
                    }
                    case 0x10: {
                        // Value i of each event container belongs to the i-th entry of logEvents.
                        logEvents.add(timestamp);
                        // Event-logged data may continue over following 0x11 rows.
                        RowCatInputStream wrapped = new RowCatInputStream(in, (byte) 0x11, header.rowLength, cursor);
                        DataInputStream double_trouble = new DataInputStream(wrapped);
                        for (String par : evtLogged) {
                            Descriptor descriptor = header.descriptors.get(par);
                            if (descriptor == null) { // TODO: Figure out the move here... (why was this problem not solved  at load time?)
                                // A missing descriptor still gets a void value, so every event
                                // container keeps one value per event.
                                evtContainers.get(par).appendVoid(1);
                                continue;
                            }
                            skipFully(wrapped, descriptor.offset - cursor);
                            cursor = descriptor.offset;
                            cursor += evtContainers.get(par).appendStream(double_trouble, true); 
                        }
                        // consumed counts the bytes of the whole row group, first row and
                        // continuations included. Cursor is set to the row end so the common skip
                        // below is zero, and streamPosition gets all but the one row added below;
                        // e.g. a group of three rows adds two row lengths here and one below.
                        long consumed = wrapped.skipToNextRow();
                        cursor = header.rowLength;
                        streamPosition += consumed - header.rowLength;
                        break; 
                    }
                    case (byte) 0xf0:
                        // Startup row: its subtype byte follows the timestamp, and only subtype
                        // 0x02 is acted on.
                        cursor++;
                        switch (in.readByte()) {
                            case 0x02:
                                if (timeMapping != null) {
                                    // Closes the current mapping over the span since its start,
                                    // fits it, then opens an empty one from this timestamp.
                                    int len = timestamp.ts - timeMappingStart.ts;
                                    // Zero-length mappings are not stored.
                                    if (len > 0)
                                        timeMappings.put(Range.closed(timeMappingStart, timestamp), timeMapping);
                                    timeMapping.fit();
                                }
                                timeMapping = TimeMapping.empty();
                                timeMappingStart = timestamp;
                                break;
                        } // TODO: other types
                        break;
                    case -31: {
                        // An error continuation must follow an error begun at the same timestamp;
                        // the partial text is replaced by the same text plus this row's text.
                        if (!errors.containsKey(timestamp)) // TODO: is this right? maybe: > 1 will suffice
                            throw new IllegalStateException("Error line continuation without beginning.");
                        errors.remove(timestamp, error); // Get rid of the partial one.
                        errors.put(timestamp, error += readString(header.rowLength - cursor));
                        cursor = header.rowLength;
                        break;
                    }
                    case -32: {
                        // The error text fills the rest of the row and is kept in error for
                        // continuation rows.
                        error = readString(header.rowLength - cursor);
                        cursor = header.rowLength;
                        errors.put(timestamp, error);
                        break;
                    }
                    case -48: {
                        String info = readString(header.rowLength - cursor);
                        cursor = header.rowLength;
                        // System-info rows with the same timestamp are concatenated in order.
                        if (systemInfo.get(timestamp) != null)
                            info = systemInfo.get(timestamp).concat(info);
                        systemInfo.put(timestamp, info);
                        break;
                    }
                    case -47: { // TODO: work on the logfile anomaly handling (erroneously starting the line at what would be its termination sign)
                        String value = systemInfo.get(timestamp);
                        // A system-info continuation needs an entry at the same timestamp,
                        // otherwise the parse fails.
                        if (value == null)
                            throw new IllegalStateException("System info line continuation without beginning.");
                        systemInfo.put(timestamp, value += readString(header.rowLength - cursor));
                        cursor = header.rowLength;
                        break;
                    }
                    case 0x11:
                        // A stray continuation row fails only when event-logged parameters exist;
                        // otherwise it is passed over like unknown types.
                        if (!evtLogged.isEmpty())
                            throw new IllegalStateException("Event-based data row continuation without beginning!");
                        break;
                    default:
                        break;
                }
                // Both cursor and in are absolutely positioned now, so reconcile the stream position
                skipFully(in, header.rowLength - cursor);
                // streamPosition advances in whole rows, so it always sits on a row boundary.
                streamPosition += header.rowLength;
            }

            // The last open mapping covers everything from its start onward.
            if (timeMapping != null) {
                timeMappings.put(Range.atLeast(timeMappingStart), timeMapping);
                timeMapping.fit();
            }

        } catch (EOFException e) {
            throw new IOException("Premature file end. " + e.getMessage());
        } catch (IOException e) {
            throw new IOException("IOE during demuxing: " + e.getMessage());
        }
        
        try {
            in.close();
        } catch (IOException ignore) {
        }
        
        // fit() must report one value per periodic row for every periodic container.
        for (String par : perLogged) {
            if ((perContainers.get(par).fit()) != perLoggedRowCount)
                throw new RuntimeException("Inconsistent row count."); // TODO: Could it occur?
        }
        for (String par : absent)
            perContainers.put(par, new NullContainer(perLoggedRowCount));
        
        // Only a zero difference between the first two periodic rows is rejected; -1, left when
        // fewer than two rows were read, passes.
        if (samplePeriod == 0)
            throw new IllegalStateException("Sample rate of 0 makes no sense.");
        
        this.parsingComplete = true;
        
        return firstPeriodicData;
    }
    
    /**
     * Reads exactly length bytes as ISO-8859-1 and strips a trailing run of two or more whitespace
     * characters, e.g. "abc   " becomes "abc" while "abc " keeps its space.
     */
    private String readString(int length) throws IOException {
        byte[] buffer = new byte[length];
        in.readFully(buffer);
        return new String(buffer, "ISO-8859-1").replaceAll("\\s\\s+$", "");
    }
    
    public HashMap<String, Container> getContainers() {
        checkComplete();
        return perContainers;
    }
    
    public TreeMap<HwClock, String> getSystemInfo() {
        checkComplete();
        return systemInfo;
    }
    
    public TreeMultimap<HwClock, String> getErrors() {
        checkComplete();
        return errors;
    }

    public TreeRangeMap<HwClock, TimeMapping> getTimeMappings() {
        checkComplete();
        return timeMappings;
    }

    public SortedMap<HwClock, EventData> getEventData() {
        checkComplete();
        TreeMap<HwClock, EventData> ret = new TreeMap<>();
        int step = 1;
        // Thinning applies above 5000 events, or above 500 when events outnumber half the periodic
        // rows; e.g. 1200 events over 1000 rows gives step 2 and 600 entries.
        if ((logEvents.size() > 500 && logEvents.size() > perLoggedRowCount / 2)
            || logEvents.size() > 5000) {
            /* TODO: see if this can be removed.
             * Instead of dropping the event data, downsample to about 500 events.
             */
            SGUtils.err("Anomaly in Logfile %s: Excessive number of events (%d)", firstPeriodicData, logEvents.size());
            step = logEvents.size() / 500;
        }
        EventData eventData_ = null;
        for (int i = 0; i < logEvents.size(); i += step) {
            EventData eventData = new EventData();
            for (String par : evtLogged) {
                Container c = evtContainers.get(par);
                Sample s = c.getSample(i, 1);
                eventData.put(par, s);
            }
            // Flyweight results to save memory.
            // If event data is identical to the predecessor then store a reference to the old one.
            eventData = eventData.equals(eventData_) ? eventData_ : eventData;
            ret.put(logEvents.get(i), eventData);
            eventData_ = eventData;
        }
        return ret;
    }

    /**
     * Builds one EventData per error marker from value i of every error container; any exception
     * is printed and the entries built so far are returned.
     */
    public SortedMap<HwClock, EventData> getErrorData() {
        checkComplete();
        TreeMap<HwClock, EventData> ret = new TreeMap<>();
        try {
            for (int i = 0; i < errorLogEvents.size(); i++) {
                EventData eventData = new EventData();
                for (Map.Entry<String, Container> entry : errorContainers.entrySet()) {
                    Sample s = entry.getValue().getSample(i, 1);
                    eventData.put(entry.getKey(), s);
                }
                ret.put(errorLogEvents.get(i), eventData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    private void checkComplete() {
        if (!parsingComplete)
            throw new IllegalStateException("Demuxer has not been run yet.");
    }
    
    int getSamplePeriod() {
        return samplePeriod;
    }
    
    HwClock getEdge() {
        return lastPeriodicData;
    }
    
    /**
     * Non-positive counts do nothing; falling short of n throws EOFException, which run reports as
     * a premature file end.
     */
    public static void skipFully(InputStream in, long n) throws IOException {
        if (n <= 0)
            return;
        long skipped = skipUpTo(in, n);
        if (skipped < n)
            throw new EOFException(
                    "reached end of stream after skipping "
                    + skipped
                    + " bytes; "
                    + n
                    + " bytes expected"
                    );
    }
    
    static byte[] buf = new byte[256];
    
    /**
     * Loops until n bytes are passed, returning a smaller total only when read reports end of
     * stream; bytes read into buf are discarded.
     */
    static long skipUpTo(InputStream in, final long n) throws IOException {
        long totalSkipped = 0;
        while (totalSkipped < n) {
            long remaining = (n - totalSkipped);
            long skipped = skipSafely(in, remaining);
            if (skipped == 0) {
                // Skipping made no progress: read into a scratch buffer instead.
                int skip = (int) Math.min(remaining, buf.length);
                if ((skipped = in.read(buf, 0, skip)) == -1)
                    return totalSkipped;
            }
            totalSkipped += skipped;
        }
        return totalSkipped;
    }

    private static long skipSafely(InputStream in, long n) throws IOException {
        // Only skips when available() reports bytes, and never more than that count; otherwise it
        // returns 0.
        int available = in.available();
        return available == 0 ? 0 : in.skip(Math.min(available, n));
    }

}
