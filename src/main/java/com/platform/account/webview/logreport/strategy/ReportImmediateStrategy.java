/*
 * Sends the current chain at once, together with the oldest cached chains, in a single upload of
 * at most the maximum cache size. The current chain is not put into the cache first; it lands
 * there only if the upload fails or no uploader is set.
 */
package com.platform.account.webview.logreport.strategy;

import com.platform.account.webview.logreport.LogReportContext;
import com.platform.account.webview.logreport.bean.Chain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 立即上报
 */
public class ReportImmediateStrategy extends AbstractReportStrategy {
    /**
     * Log tag
     */
    private static final String TAG3 = "ReportImmediateStrategy";

    @Override
    public void report(Chain chain, boolean webActionIsUpload) {
        List<Chain> uploadChains = new ArrayList<>();

        if (chain != null) {
            uploadChains.add(chain);
        }

        // Every cache entry that parses is a candidate, whatever its day; with a maximum of 10,
        // the upload holds the current chain plus the 9 oldest cached chains.
        List<Chain> allChains = new ArrayList<>();
        for (Map.Entry<String, String> entry : getLogCache2().getAll().entrySet()) {
            Chain temp = Chain.fromJson(entry.getValue());
            if (temp != null) {
                allChains.add(temp);
            }
        }

        // one slot is kept for the current chain
        uploadChains.addAll(drainChains(allChains, LogReportContext.getMaxCacheSize() - 1));

        uploadChains(uploadChains);
    }
}
