/*
 * Settings of one request, keyed by the id it was created with. Setters fill it in after
 * construction.
 */
package com.heytap.store.apm.Net.data;

/**
 * Settings of one intercepted request: its url and the time limits of the chain.
 */
public class NetworkFeedBean {

    private final String requestId;
    private String CURL;
    /**
     * The three timeouts stay 0 until set.
     */
    private int connectTimeoutMillis;
    private int readTimeoutMillis;
    private int writeTimeoutMillis;
    /**
     * Taken in milliseconds when the bean is constructed; it cannot be changed afterwards.
     */
    private final long createTime = System.currentTimeMillis();

    public NetworkFeedBean(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCURL() {
        return CURL;
    }

    public void setCURL(String CURL) {
        this.CURL = CURL;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public void setConnectTimeoutMillis(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    public int getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public void setReadTimeoutMillis(int readTimeoutMillis) {
        this.readTimeoutMillis = readTimeoutMillis;
    }

    public int getWriteTimeoutMillis() {
        return writeTimeoutMillis;
    }

    public void setWriteTimeoutMillis(int writeTimeoutMillis) {
        this.writeTimeoutMillis = writeTimeoutMillis;
    }

    public long getCreateTime() {
        return createTime;
    }
}
