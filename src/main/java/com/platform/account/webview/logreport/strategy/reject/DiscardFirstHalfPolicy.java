/*
 * Shrinks a rejected chain by dropping the older half of its entries and writing the shortened
 * copy back into the cache.
 */
package com.platform.account.webview.logreport.strategy.reject;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.cache.ILogCache;
import com.platform.account.webview.util.AccountLogUtil;

import java.util.List;
import java.util.Map;

/**
 * Discards the first half of the log chain in the cache
 */
@Keep
public class DiscardFirstHalfPolicy implements IRejectHandler {
    /**
     * Log tag
     */
    private static final String TAG = "DiscardFirstHalfPolicy";

    @Override
    public void reject(Chain chain, ILogCache logCache) {
        if (chain == null || logCache == null) {
            return;
        }
        // deep copy
        Chain tempChain = Chain.fromJson(Chain.toJson(chain));
        List<Map<String, String>> tempList = tempChain.getList();
        int size = tempList.size();
        // With 5 entries halfSize is 2, so entries 0 and 1 are dropped and 3 remain; with a single
        // entry halfSize is 0 and the chain is written back unchanged.
        int halfSize = size / 2;
        if (halfSize > 0) {
            tempList.subList(0, halfSize).clear();
        }

        // The old entry is removed before the copy is put under the copy's trace id.
        logCache.remove(chain.getTraceId());
        logCache.put(tempChain.getTraceId(), Chain.toJson(tempChain));
        AccountLogUtil.logDebug(TAG, "log chain discard first half from cache");
    }
}
