/*
 * Produces per-parameter sample containers for time tiles along two paths. A file tile is parsed
 * from its log through the log's Demuxer. Besides the returned containers, that parse publishes
 * errors, system info and event data into the shared TimeMap and the error data cache, and it may
 * move the application's timeline end. A cache tile is built from the containers of its parent
 * tiles, taken from the container cache and concatenated with downsampling, so those parents must
 * already be cached when it is loaded.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.data.cache.NullContainer;
import ch.bruker.jac.servicegui.data.io.Source;

import com.google.common.cache.Cache;
import com.google.common.cache.LoadingCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeSet;

class ContainerFactory {
    /**
     * Only read here, via getIfPresent, so looking up a parent from this class never causes the
     * cache to load anything.
     */
    private final LoadingCache<CacheKey, Container> containerCache;
    private final Source source;
    private final Pool pool;
    /**
     * Filled with one error-data map per successfully parsed file tile.
     */
    private final Cache<FileTimeTile, SortedMap<HwClock, EventData>> errorDataCache;
    private TimeMap timeMap;
    private AppState appState;
    
    public ContainerFactory(
            LoadingCache<CacheKey, Container> containerCache,
            Cache<FileTimeTile, SortedMap<HwClock, EventData>> errorDataCache,
            Source source, 
            TimeMap timeMap, 
            AppState appState, 
            Pool pool) { // TODO: this resource cries out to be made explicit.
        this.containerCache = containerCache;
        this.errorDataCache = errorDataCache;
        this.source = source;
        this.timeMap = timeMap;
        this.appState = appState;
        this.pool = pool;
    }
    
    /**
     * Appends each parent tile's container to a fresh container of the tile's length, in
     * ConcatOrder of the parent keys, reducing resolution by the ratio of sample periods; a parent
     * missing from the map throws IllegalStateException.
     */
    private Container downsample(
            final CacheTimeTile cacheTimeTile, 
            final String par, 
            Descriptor descriptor, 
            Map<CacheKey, Container> parents) {
        // Without a descriptor for the parameter, the whole tile is a null container of the tile's
        // length.
        if (descriptor == null)
            return new NullContainer(cacheTimeTile.length());
        Container targetContainer = descriptor.createContainer(cacheTimeTile.length(), false);
        SortedSet<CacheKey> depKeys = new TreeSet<>(new ConcatOrder());
        
        for (TimeTile tt : cacheTimeTile.parents)
            depKeys.add(new CacheKey(tt, par));
        
        // The cursor marks where the previous parent ended, starting at the tile's lower endpoint.
        HwClock cursor = cacheTimeTile.span.lowerEndpoint();
        
        for (CacheKey key : depKeys) {
            Container container = parents.get(key);        
            if (container == null)
                throw new IllegalStateException("Dependency for " + cacheTimeTile + " missing in cache: " + key);
            // Records on the parent container that one more child has consumed it.
            container.remainingChildren.decrementAndGet();
            // Integer ratio of sample periods, e.g. a tile dt of 100 over a parent dt of 10 gives
            // factor 10.
            int factor = cacheTimeTile.getDt() / key.tt.getDt();
            // Gap between the cursor and this parent's start, counted in parent samples: a parent
            // starting 50 ticks after the cursor with dt 10 gives offset 5.
            int offset = (key.tt.span.lowerEndpoint().ts - cursor.ts) / key.tt.getDt();
            int old_len = targetContainer.getLength();
            int expected_new_length = old_len + (container.getLength() + offset) / factor;
            targetContainer.appendDownsampled(container, offset, factor);
            targetContainer.getLength();
            // The next parent's offset is measured from where this one ends.
            cursor = key.tt.span.upperEndpoint();
        }
        return targetContainer;
    }
    
    /**
     * Load data directly from a source file.
     * @param tt the time tile to load. If {@link TimeTile#isDtMissing()} is true,
     * then the sample period will be set.
     * @param pars the parameters to demux.
     * @return a Map from parameter ids to containers.
     */
    public Map<String, Container> load(FileTimeTile tt, Collection<String> pars) {
        HashMap<String, Container> containers = new HashMap<>();
        // The log is found from the tile's lower endpoint; without one, the request fails with
        // null.
        Tag<Log> logTag = timeMap.logs.getUpper(tt.span.lowerEndpoint());
        if (logTag == null) {
            SGUtils.err("Load request for time tile without Log-header");
            return null;
        }
        Log log = logTag.getValue();
        Demuxer demuxer = null;
        try {
            demuxer = log.getDemuxer(source, pool);
            // For the live log, the per-logged parameters that the application state lists at the
            // tile start are added into the caller's collection, so pars must be mutable.
            if (log instanceof CurrentLog) {
                pars.addAll(appState.getPerLoggedPars(tt.span.lowerEndpoint()));
            }
            for (String p : pars) {
                demuxer.extract(p);
            }
            // Parsing happens only here, after every parameter has been registered with extract.
            demuxer.run();
            // An open-ended tile is still growing, so the timeline end is pushed to the last
            // periodic row seen.
            if (!tt.span.hasUpperBound()) {
                HwClock edge = demuxer.getEdge();
                if (edge != null) { // TODO: work this over. is the edge needed?
                    appState.bumpTimeLineEnd(edge);
                }
            }
        } catch (Exception e) {
            // Any parse failure resets the log's demuxer state, and the caller gets null instead
            // of partial results.
            log.reset(source, pool);
            SGUtils.err("Could not parse %s: ", tt);
            e.printStackTrace();
            return null;
        }
        containers.putAll(demuxer.getContainers());

        // Side results reach the shared time map and the error data cache only after a successful
        // run.
        timeMap.errorMessages.putAll(demuxer.getErrors());
        timeMap.systemInfo.putAll(demuxer.getSystemInfo());
        timeMap.eventData.putAll(demuxer.getEventData());
        errorDataCache.put(tt, demuxer.getErrorData());
        int dt = demuxer.getSamplePeriod();
        // The sample period is filled in when the tile lacks one and the parse found one. It is
        // always overwritten for an open-ended tile, even with -1 when fewer than two periodic
        // rows were seen.
        if ((tt.isDtMissing() && dt > 0) || !tt.span.hasUpperBound())
            tt.setDt(dt);
        
        return containers;
    }
    
    /**
     * Render a DS-value for the wanted time tile by concatenating and downsampling
     * the precompiled values of the sub-tiles.
     * @param cacheTimeTile the time tile to load. {@link Demuxer#getSamplePeriod()}
     * of the relevant sampling rates of the children *must* be >= the requested
     * sample period.
     */
    public Map<String, Container> load(CacheTimeTile cacheTimeTile, Collection<String> pars) {
        // Builds one downsampled container per parameter; parents absent from the cache are stored
        // as null and make downsample throw.
        HashMap<String, Container> ret = new HashMap<>();
                
        for (String par : pars) {
            HashMap<CacheKey, Container> parents = new HashMap<>();            
            for (TimeTile tt : cacheTimeTile.parents) {
                CacheKey key = new CacheKey(tt, par);
                parents.put(key, containerCache.getIfPresent(key));
            }
            ret.put(par, downsample(cacheTimeTile, par, cacheTimeTile.mergedDescriptor(this, par), parents));
        }
        return ret;
    }
    
    /**
     * Reads the header of the log that timeMap.logs.get returns for the tile's lower endpoint.
     */
    Header getHeaderFor(FileTimeTile fileTimeTile) {
        return ((Log) timeMap.logs.get(fileTimeTile.span.lowerEndpoint()).getValue()).getHeader(source, pool);
    }
}
