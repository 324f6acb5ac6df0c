/*
 * Drops a rejected chain from the cache completely, looking it up by trace id.
 */
package com.platform.account.webview.logreport.strategy.reject;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.cache.ILogCache;
import com.platform.account.webview.util.AccountLogUtil;

/**
 * Discards the whole log chain from the cache
 */
@Keep
public class DiscardPolicy  implements IRejectHandler {
    /**
     * Log tag
     */
    private static final String TAG = "DiscardPolicy";

    @Override
    public void reject(Chain chain, ILogCache logCache) {
        if (chain == null || logCache == null) {
            return;
        }

        // Only the cache entry is removed; the chain object passed in is not changed.
        logCache.remove(chain.getTraceId());
        AccountLogUtil.logDebug(TAG, "log chain discard from cache");
    }
}
