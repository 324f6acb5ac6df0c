/*
 * Holds the statistics and log upload paths in a fixed order: logPath, adLogPath, then
 * LOG_UPLOAD_PATH.
 */
package com.heytap.browser.jsapi.network;

import java.util.ArrayList;
import java.util.List;

public class RequestConfig {
    public static final String LOG_UPLOAD_PATH = "/logForward/logUpload";
    public final String logPath = "feedsStatistic/log";
    public final String adLogPath = "feedsStatistic/adLog"; // 保存广告日志的地址

    private List<String> paths = new ArrayList<>();

    public RequestConfig() {
        paths.add(logPath);
        paths.add(adLogPath);
        paths.add(LOG_UPLOAD_PATH);
    }


    /**
     * Returns the internal list itself, so changes made by a caller affect this config.
     */
    public List<String> getPaths() {
        return paths;
    }
}
