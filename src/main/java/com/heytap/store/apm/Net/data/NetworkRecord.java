/*
 * Mutable record of one request. The three-argument constructor stamps the start time; the end
 * time and the byte counts are set later by the monitor.
 */
package com.heytap.store.apm.Net.data;

/**
 * One request seen by the network monitor ({@link com.heytap.store.apm.Net.NetworkManager}): its
 * id, method and url, and the bytes sent and received.
 */
public class NetworkRecord {

    private String requestId;
    private String url;
    private String method;
    private long requestLength;
    private long responseLength;
    /**
     * Milliseconds. It is 0 after the no-argument constructor until setStartTime is called.
     */
    private long startTime;
    /**
     * Stays 0 until setEndTime is called, so endTime minus startTime is a duration only after both
     * have been set.
     */
    private long endTime;

    /**
     * Leaves every field null or 0, to be filled through the setters.
     */
    public NetworkRecord() {
    }

    public NetworkRecord(String requestId, String url, String method) {
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Compared ignoring case, so "post" counts as a POST. A null method makes both this and
     * isGetRecord false.
     */
    public boolean isPostRecord() {
        return "POST".equalsIgnoreCase(method);
    }

    public boolean isGetRecord() {
        return "GET".equalsIgnoreCase(method);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getRequestLength() {
        return requestLength;
    }

    public void setRequestLength(long requestLength) {
        this.requestLength = requestLength;
    }

    public long getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(long responseLength) {
        this.responseLength = responseLength;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
