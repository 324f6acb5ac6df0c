/*
 * Implements the log cache on a SpHelper store named webview_log_report, with each operation a
 * one-line delegation to that helper.
 */
package com.platform.account.webview.logreport.cache;

import com.platform.account.webview.logreport.LogReportContext;
import com.platform.account.webview.util.SpHelper;

import java.util.HashMap;
import java.util.Map;

public class SpLogCache implements ILogCache {
    private static final String TAG = "SpLogCache";

    private final SpHelper spHelper;

    @Override
    public void put(String key, String value) {
        spHelper.putString2(key, value);
    }

    @Override
    public void clear() {
        spHelper.clear2();
    }

    @Override
    public String get(String key) {
        // Asks the helper with an empty-string default rather than null.
        return spHelper.getString(key, "");
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, Object> cacheMap = spHelper.getAll();
        Map<String, String> resultMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : cacheMap.entrySet()) {
            // Entries whose value is not a String are left out of the result.
            if (entry.getValue() instanceof String) {
                resultMap.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return resultMap;
    }

    @Override
    public void remove(String key) {
        spHelper.remove2(key);
    }

    public SpLogCache() {
        // Needs LogReportContext to hold a config first, since the context is read from it.
        spHelper = SpHelper.getInstance(LogReportContext.getContext(), "webview_log_report", true);
    }
}
