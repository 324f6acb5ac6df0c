/*
 * Caches each reported chain and uploads only the cached chains stamped on a calendar day other
 * than the current one, so chains from the current day stay cached until the day changes. Each
 * call works on the whole cache: it parses every entry, keeps those from other days, and drains
 * the oldest of them, up to the maximum cache size, into one upload.
 */
package com.platform.account.webview.logreport.strategy;

import com.platform.account.webview.logreport.LogReportContext;
import com.platform.account.webview.logreport.bean.Chain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Report by day strategy
 */
public class ReportByDayStrategy extends AbstractReportStrategy {
    /**
     * Log tag
     */
    private static final String TAG2 = "ReportByDayStrategy";

    /**
     * date format
     *
     * @return date format
     */
    private String currentDay() {
        final long timestamp = System.currentTimeMillis();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(timestamp);
    }

    /**
     * date format
     *
     * @param timestamp timestamp
     * @return date format
     */
    private String formatDay(long timestamp) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(timestamp);
    }

    /**
     * Is today
     *
     * @param chain chain
     * @return Result of judging current time
     */
    private boolean isToday(Chain chain) {
        // Both values are formatted as yyyy-MM-dd strings in the default time zone, so a chain
        // stamped late yesterday gives a different string from today's and counts as not today.
        String today = currentDay();
        String chainDay = formatDay(chain.getTimestamp());
        return today.equals(chainDay);
    }

    @Override
    public void report(Chain chain, boolean webActionIsUpload) {
        if (chain != null) {
            // The current chain goes into the cache first, so it is held there and uploaded once
            // its day has passed.
            getLogCache2().put(chain.getTraceId(), Chain.toJson(chain));
        }

        List<Chain> uploadChains = new ArrayList<>();
        List<Chain> notTodayChain = new ArrayList<>();
        for (Map.Entry<String, String> entry : getLogCache2().getAll().entrySet()) {
            Chain temp = Chain.fromJson(entry.getValue());
            // Entries that parse to null and chains from today are left in the cache untouched.
            if (temp != null && !isToday(temp)) {
                notTodayChain.add(temp);
            }
        }

        uploadChains.addAll(drainChains(notTodayChain, LogReportContext.getMaxCacheSize()));

        uploadChains(uploadChains);
    }
}
