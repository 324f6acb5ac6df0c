/*
 * Holds what is recorded about one network call: event timestamps in a map keyed by the string
 * constants below, the request's headers and parameters, a list of trace items, and the HTTP and
 * business results. NetWorkUtils.calculateCost reads the CALL_START and CALL_END entries to fill
 * totalCost, and reportNetworkTrace then picks success or error by the HTTP code. The inUse flag
 * is a volatile switch that other threads can set and read without locking.
 */
package com.heytap.store.apm.Net.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing and result of one network call: the OkHttp event times (keyed by the event names below),
 * the request headers and parameters, and the HTTP and business outcome.
 */
public class NetworkTraceBean {

    /**
     * Keys of networkEventsMap; calculateCost reads only CALL_START and CALL_END, and the other
     * entries are carried in the map as reportSuccess logs it.
     */
    public static final String CALL_START = "callStart";
    public static final String DNS_START = "dnsStart";
    public static final String DNS_END = "dnsEnd";
    public static final String CONNECT_START = "connectStart";
    public static final String SECURE_CONNECT_START = "secureConnectStart";
    public static final String SECURE_CONNECT_END = "secureConnectEnd";
    public static final String CONNECT_END = "connectEnd";
    public static final String REQUEST_HEADERS_START = "requestHeadersStart";
    public static final String REQUEST_HEADERS_END = "requestHeadersEnd";
    public static final String REQUEST_BODY_START = "requestBodyStart";
    public static final String REQUEST_BODY_END = "requestBodyEnd";
    public static final String RESPONSE_HEADERS_START = "responseHeadersStart";
    public static final String RESPONSE_HEADERS_END = "responseHeadersEnd";
    public static final String RESPONSE_BODY_START = "responseBodyStart";
    public static final String RESPONSE_BODY_END = "responseBodyEnd";
    public static final String CALL_END = "callEnd";

    private String id;
    private String url;
    private String traceId;
    private String contentLength;
    /**
     * Starts at 0; reportNetworkTrace treats every code but 200, this default included, as an
     * error.
     */
    private int httpCode;
    private int businessCode;
    private String businessMsg;
    private long callEndTime;
    /**
     * A ConcurrentHashMap, so event times can be put from several threads; it rejects null keys
     * and values, so putting a null time throws NullPointerException.
     */
    private Map<String, Long> networkEventsMap = new ConcurrentHashMap<>();
    /**
     * Plain HashMaps, unlike the events map, with no guard for concurrent writes.
     */
    private Map<String, String> requestHeadersMap = new HashMap<>();
    private Map<String, String> requestParamsMap = new HashMap<>();
    private List<String> traceItemList = new ArrayList<>();
    /**
     * Stays 0 until calculateCost runs; then callStart 1000 and callEnd 1250 give 250, and a
     * missing end gives -1.
     */
    private long totalCost;
    /**
     * Volatile so a change made on one thread is seen by the next read on another.
     */
    private volatile boolean inUse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getContentLength() {
        return contentLength;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessMsg() {
        return businessMsg;
    }

    public void setBusinessMsg(String businessMsg) {
        this.businessMsg = businessMsg;
    }

    public long getCallEndTime() {
        return callEndTime;
    }

    public void setCallEndTime(long callEndTime) {
        this.callEndTime = callEndTime;
    }

    public Map<String, Long> getNetworkEventsMap() {
        return networkEventsMap;
    }

    /**
     * Stores the given map itself, not a copy; a null here makes calculateCost set -1, and a
     * non-concurrent map drops the concurrent behaviour of the default.
     */
    public void setNetworkEventsMap(Map<String, Long> networkEventsMap) {
        this.networkEventsMap = networkEventsMap;
    }

    public Map<String, String> getRequestHeadersMap() {
        return requestHeadersMap;
    }

    public void setRequestHeadersMap(Map<String, String> requestHeadersMap) {
        this.requestHeadersMap = requestHeadersMap;
    }

    public Map<String, String> getRequestParamsMap() {
        return requestParamsMap;
    }

    public void setRequestParamsMap(Map<String, String> requestParamsMap) {
        this.requestParamsMap = requestParamsMap;
    }

    public List<String> getTraceItemList() {
        return traceItemList;
    }

    public void setTraceItemList(List<String> traceItemList) {
        this.traceItemList = traceItemList;
    }

    /** Time from call start to call end in ms, -1 while unknown. */
    public long getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    /** Marks the bean as being read, so the trace manager keeps it a while longer. */
    public void markInUse() {
        inUse = true;
    }

    public void markNotInUse() {
        inUse = false;
    }

    public boolean isInUse() {
        return inUse;
    }
}
