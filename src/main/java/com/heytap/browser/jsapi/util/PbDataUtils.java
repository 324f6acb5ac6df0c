/*
 * Keeps a debug-only in-memory log of requests, capped at 30 entries with the oldest dropped
 * first. Both logRequest overloads follow one path. They skip unless debug is enabled, and skip
 * URLs whose pre-query part contains any RequestConfig path. Otherwise they append "url==payload"
 * to the shared list while holding its lock.
 */
package com.heytap.browser.jsapi.util;

import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.network.RequestConfig;

import java.util.ArrayList;
import java.util.List;

public class PbDataUtils {
    /**
     * Created lazily by getInstance under a lock on the class; the inner null check stops two
     * racing threads from each creating one.
     */
    private static PbDataUtils instance;
    private List<String> recentRequests = new ArrayList<>();

    private PbDataUtils() {
    }

    public static PbDataUtils getInstance() {
        if (instance == null) {
            synchronized (PbDataUtils.class) {
                if (instance == null) {
                    instance = new PbDataUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the live list itself, so callers see later entries; logRequest synchronizes on this
     * same list when changing it.
     */
    public List<String> getRecentRequests() {
        return this.recentRequests;
    }

    public void logRequest(String url, Message message) {
        if (JsBridgeConfig.isDebugEnabled()) {
            String[] pathsStr = url.split("\\?");
            for (String path : new RequestConfig().getPaths()) {
                if (pathsStr[0].contains(path)) {
                    return;
                }
            }

            String jsonMsg = null;
            if (message != null) {
                JsonFormat jsonFormat = new JsonFormat();
                jsonMsg = jsonFormat.printToString(message);
            }

            // A null message leaves jsonMsg null, so the entry ends in "==null".
            url = url + "==" + jsonMsg;
            synchronized (this.recentRequests) {
                // Keep only the most recent 30 entries
                if (this.recentRequests.size() >= 30) {
                    this.recentRequests.remove(0);
                }

                this.recentRequests.add(url);
            }
        }

    }

    public void logRequest(String url, String message) {
        if (JsBridgeConfig.isDebugEnabled()) {
            String[] pathsStr = url.split("\\?");
            for (String path : new RequestConfig().getPaths()) {
                if (pathsStr[0].contains(path)) {
                    return;
                }
            }

            url = url + "==" + message;
            synchronized (this.recentRequests) {
                if (this.recentRequests.size() >= 30) {
                    this.recentRequests.remove(0);
                }

                this.recentRequests.add(url);
            }
        }

    }
}
