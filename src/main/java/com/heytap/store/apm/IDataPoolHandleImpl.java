/*
 * A process-wide in-memory pool of tracking data, obtained through getInstance. Each kind of data
 * lives in its own concurrent map: page timings keyed by page name, request settings keyed by
 * request id, and network traces keyed by trace key. The getters create and store an empty bean on
 * first lookup, so callers fill in the bean they get back. The remove and clear methods are what
 * drop entries.
 */
package com.heytap.store.apm;

import com.heytap.store.apm.Net.data.NetworkFeedBean;
import com.heytap.store.apm.Net.data.NetworkTraceBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory pool of the tracking data: page timings, request settings and network traces.
 */
public class IDataPoolHandleImpl implements IDataPoolHandle {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile IDataPoolHandleImpl sInstance;

    private final Map<String, PageTrackBean> pageTracks = new ConcurrentHashMap<>();
    private final Map<String, NetworkFeedBean> networkFeeds = new ConcurrentHashMap<>();
    private final Map<String, NetworkTraceBean> networkTraces = new ConcurrentHashMap<>();
    private final AtomicLong requestCounter = new AtomicLong();

    public static IDataPoolHandleImpl getInstance() {
        if (sInstance == null) {
            synchronized (IDataPoolHandleImpl.class) {
                if (sInstance == null) {
                    sInstance = new IDataPoolHandleImpl();
                }
            }
        }
        return sInstance;
    }

    /** A new id for a request to the url: its hash code and a running number. */
    public String getRequestId(String url) {
        // Example: url "a" has hash 97, so the first call gives "97_1". A null url uses 0. The
        // counter is shared by all urls, so ids differ even when two urls have the same hash.
        return (url == null ? 0 : url.hashCode()) + "_" + requestCounter.incrementAndGet();
    }

    /** The settings bean of the request, created on first use. */
    public NetworkFeedBean getNetworkFeedBean(String requestId) {
        // The key must not be null, because ConcurrentHashMap.get throws on a null key.
        NetworkFeedBean bean = networkFeeds.get(requestId);
        if (bean == null) {
            bean = new NetworkFeedBean(requestId);
            networkFeeds.put(requestId, bean);
        }
        return bean;
    }

    @Override
    public PageTrackBean getPageTrack(String pageName) {
        // pageName must not be null, for the same ConcurrentHashMap reason.
        PageTrackBean bean = pageTracks.get(pageName);
        if (bean == null) {
            bean = new PageTrackBean(pageName);
            pageTracks.put(pageName, bean);
        }
        return bean;
    }

    @Override
    public void removePageTrack(String pageName) {
        pageTracks.remove(pageName);
    }

    @Override
    public HashMap<String, NetworkFeedBean> getNetworkFeeds() {
        // A snapshot copy: changes to the returned map do not reach the pool, but the beans in it
        // are the same shared objects.
        return new HashMap<>(networkFeeds);
    }

    @Override
    public void putNetworkFeed(String key, NetworkFeedBean value) {
        // ConcurrentHashMap throws on null keys and values, so such pairs are skipped instead.
        if (key != null && value != null) networkFeeds.put(key, value);
    }

    @Override
    public NetworkFeedBean getNetworkFeed(String key) {
        return key == null ? null : networkFeeds.get(key);
    }

    @Override
    public void clearNetworkFeeds() {
        networkFeeds.clear();
    }

    @Override
    public void clearNetworkTraces() {
        networkTraces.clear();
    }

    @Override
    public NetworkTraceBean getNetworkTrace(String key) {
        if (key == null) return null;
        // The lookup and the creation happen under one lock, so concurrent callers of this method
        // with a new key get the same bean.
        synchronized (networkTraces) {
            NetworkTraceBean bean = networkTraces.get(key);
            if (bean == null) {
                bean = new NetworkTraceBean();
                networkTraces.put(key, bean);
            }
            return bean;
        }
    }

    @Override
    public void removeNetworkTrace(String key) {
        // Null keys are ignored rather than passed to the map, which would throw.
        if (key != null) networkTraces.remove(key);
    }
}
