/*
 * Looks the URL up in H5BuildInConfig.offlinePathMap by OfflineItem equality (cache key and cctg)
 * and serves the mapped page through WebResourceUtils; unmapped URLs return null.
 */
package com.nearme.webview.offline;

import android.webkit.WebResourceResponse;

import com.jalrovik.webview.util.AssetUtil;

public class BuildInUtils {

    public static WebResourceResponse getCacheResponse(String url){
        OfflineUtils.OfflineItem item = new OfflineUtils.OfflineItem(url,"");
        if(!H5BuildInConfig.offlinePathMap.containsKey(item)){
            return null;
        }
        String path =  AssetUtil.getAssetsString(H5BuildInConfig.offlinePathMap.get(item));
        return WebResourceUtils.getCacheResponse(path);
    }
}
