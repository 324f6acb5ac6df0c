/*
 * Shrinks a rejected chain by dropping the newer half of its entries and writing the shortened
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
 * Discards the second half of the log chain in the cache
 */
@Keep
public class DiscardSecondHalfPolicy implements IRejectHandler {
    /**
     * Log tag
     */
    private static final String TAG = "DiscardSecondHalfPolicy";

    @Override
    public void reject(Chain chain, ILogCache logCache) {
        if (chain == null || logCache == null) {
            return;
        }

        // deep copy
        Chain tempChain = Chain.fromJson(Chain.toJson(chain));
        List<Map<String, String>> tempList = tempChain.getList();
        int size = tempList.size();
        int halfSize = size / 2;
        // The last entry is removed halfSize times: with 5 entries halfSize is 2, so entries 3 and
        // 4 go and 0 to 2 remain; a single entry leaves the list as it was.
        for (int i = 0; i < halfSize; i++) {
            tempList.remove(tempList.size() - 1);
        }

        // The old entry is removed before the trimmed copy is put under the copy's trace id.
        logCache.remove(chain.getTraceId());
        logCache.put(tempChain.getTraceId(), Chain.toJson(tempChain));
        AccountLogUtil.logDebug(TAG, "log chain discard second half from cache");
    }
}
