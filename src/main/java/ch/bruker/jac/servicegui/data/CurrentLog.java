/*
 * Log for the live, still-growing recording, read from Current.xml and Current.bin of the source.
 * One Demuxer is kept across loads and reattached to each newly opened data stream, where it skips
 * the bytes already consumed. As a result, each load parses only the rows appended since the last
 * one.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.io.Source;

import java.io.IOException;
import java.io.InputStream;

public class CurrentLog extends Log {
    private static final long serialVersionUID = 1L;
    
    private transient Demuxer demuxer;
    private transient long dataSize = 0;
    
    @Override
    public Header getHeader(Source source, Pool pool) {
        // Parsed once and cached; a failure leaves it null, so null is returned and parsing is
        // tried again on the next call.
        if (header == null) {
            try {
                header = HeaderParser.parse(pool, source.current.open("Current.xml"));
            } catch (IOException ex) {
                SGUtils.err("Could not parse header in %s (ie. the current log)", "Current.xml");
            }
        }
        return header;
    }
    
    @Override
    Demuxer getDemuxer(Source source, Pool pool) throws IOException {
        if (demuxer == null)
            demuxer = new Demuxer(getHeader(source, pool), source.current.open("Current.bin"));
        else
            demuxer.reattach(source.current.open("Current.bin"));
        return demuxer;
    }

    @Override
    public void reset(Source source, Pool pool) {
        try {
            InputStream in = source.current.open("Current.bin");
            demuxer = new Demuxer(getHeader(source, pool), in);
            // A fresh demuxer starts from byte zero, so the size counter is reset along with it.
            dataSize = 0;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Check the number of bytes added to the in-use backing file.
     * Also syncs internal datasize counter.
     */
    int dataSizeDiff(Source source) throws IOException {
        // Returns the growth since the previous call and stores the new size, e.g. 1000 then 1500
        // bytes gives 500; the difference is cast to int.
        long dataSize_ = dataSize;
        dataSize = source.current.getSize("Current.bin");
        return (int) (dataSize - dataSize_);
    }
}
