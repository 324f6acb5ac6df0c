/*
 * Represents one trace of logged steps. It holds a random id, a creation time, a business id, a
 * fixed terminal label and an ordered list of string maps, one per added node. addNode flattens a
 * node through Gson and stamps it with parent and span ids plus version and device fields taken
 * from LogReportContext. Only exposed fields take part in toJson and fromJson.
 */
package com.platform.account.webview.logreport.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.platform.account.webview.logreport.LogReportContext;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.ApkInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Keep
public class Chain {
    @Expose
    private String traceId;
    @Expose
    private long timestamp;
    @Expose
    private String businessId;
    @Expose
    private String terminal;
    @Expose
    private List<Map<String, String>> list;

    /**
     * These are not exposed to Gson, so a chain from fromJson has them at their defaults, and span
     * numbering restarts at 1 under parent 0.
     */
    private String logSpanId;
    private int logParentId;
    private int nodeId;

    public static final int DEFAULT_PARENT_ID = 0;
    private static final String DEFAULT_TERMINAL = "ACCOUNT_WEBVIEW_SDK";
    private static final String TAG = "Chain";

    /**
     * 生成traceId与timestamp
     */
    public Chain(String businessId, int logParentId) {
        // A random UUID with its four hyphens removed, giving 32 hex characters.
        this.traceId = UUID.randomUUID().toString().replace("-", "");
        this.timestamp = System.currentTimeMillis();
        this.businessId = businessId;
        this.terminal = DEFAULT_TERMINAL;
        this.list = new ArrayList<>();

        this.logParentId = logParentId;
        this.nodeId = 0;
    }

    public static Chain fromJson(String json) {
        Chain chain;
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            chain = gson.fromJson(json, Chain.class);
        } catch (Exception e) {
            chain = null;
            AccountLogUtil.error(TAG, e.getMessage());
        }
        return chain;
    }

    public static String toJson(Chain chain) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(chain);
    }

    /**
     * Gson.toJson(node)把node变成了string，
     * 故在赋值给spanLabel时需要重新转成Map<String,String>
     */
    public void addNode(Node node) {
        if (node == null) {
            AccountLogUtil.error(TAG, "node is null");
            return;
        }

        Gson gson = new Gson();
        Map<String, String> spanLabel;
        try {
            // Round-trips the node through JSON to get a flat string map. A node field holding a
            // nested object makes this throw, and then none of the node's own fields are kept.
            spanLabel = gson.fromJson(gson.toJson(node), new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            spanLabel = null;
            AccountLogUtil.error(TAG, e.getMessage());
        }
        Map<String, String> params = new HashMap<>();
        if (spanLabel != null) {
            params.putAll(spanLabel);
        }

        // Counts nodes per chain, so the first added node gets 1.
        nodeId++;

        // With parent 0, span ids are plain counts such as 1, 2 and 3; with parent 4 they become
        // 4.1, 4.2 and 4.3.
        if (logParentId == DEFAULT_PARENT_ID) {
            logSpanId = String.valueOf(nodeId);
        } else {
            logSpanId = logParentId + "." + nodeId;
        }
        // Written after the node's fields, so these keys override any node field of the same name.
        params.put("logParentId", String.valueOf(logParentId));
        params.put("logSpanId", logSpanId);
        params.put("sdkVersion", "1.2.1");
        // Needs LogReportContext to hold a config, because both the context and the device id come
        // from it.
        String appVersion = ApkInfoHelper.getAppVersion(LogReportContext.getContext());
        if (appVersion == null)  appVersion = "";
        params.put("appVersion", appVersion);
        String deviceId = LogReportContext.getConfig().getDeviceId();
        if (deviceId == null) deviceId = "";
        params.put("deviceId", deviceId);

        this.list.add(params);
    }

    public String getBusinessId() {
        return businessId;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public String getTerminal() {
        return terminal;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    @NonNull
    @Override
    public String toString() {
        return toJson(this);
    }
}
