/*
 * Declares keyed access to page tracks by page name and to network feeds and traces by string key,
 * with lookup, removal and clearing. Only feeds can be added or read as a whole map.
 */
package com.heytap.store.apm;

import com.heytap.store.apm.Net.data.NetworkFeedBean;
import com.heytap.store.apm.Net.data.NetworkTraceBean;

import java.util.HashMap;

public interface IDataPoolHandle {
    PageTrackBean getPageTrack(String pageName);
    void removePageTrack(String pageName);

    HashMap<String, NetworkFeedBean> getNetworkFeeds();
    void putNetworkFeed(String key, NetworkFeedBean value);
    NetworkFeedBean getNetworkFeed(String key);
    void clearNetworkFeeds();

    void clearNetworkTraces();
    NetworkTraceBean getNetworkTrace(String key);
    void removeNetworkTrace(String key);
}
