/*
 * Static table from URL-derived OfflineItem keys to bundled page paths, consulted by BuildInUtils.
 */
package com.nearme.webview.offline;

import java.util.HashMap;

public class H5BuildInConfig {

    public static HashMap<OfflineUtils.OfflineItem,String> offlinePathMap = new HashMap<>();

    static {
        // Only offlineItem2 is put into the map, and keys compare by cacheKey and cctg alone, so
        // expiredTime plays no part in lookup.
        OfflineUtils.OfflineItem offlineItem = new OfflineUtils.OfflineItem("https://app.example/wealth-front/?ccid=wealth-front-HomePage&cctg=wealth-front","");
        offlineItem.expiredTime = 1609050389000L;
        OfflineUtils.OfflineItem offlineItem2 = new OfflineUtils.OfflineItem("https://app-gray.example/wealth-front/?ccid=wealth-front-HomePage&cctg=wealth-front","");
        offlineItem.expiredTime = 1609050389000L;

        offlinePathMap.put(offlineItem2,"h5/wealth/grey/WealthHomePage.html");
    }

}
