package com.nearme.network.monitor;

/**
 * Timings and outcome of one request, filled in by EventListenerImpl step by step and reported by
 * NetMonitorHelper. Times are SystemClock.elapsedRealtime() values; result fields are 1 for
 * success, -1 for failure and 0 while unknown.
 */
public class NetMonitorItem {

    public long requestSeq;
    public int retryCount;

    public String url;
    public String domain;
    public String api;
    public String accept;
    public String method;
    public String proto;
    public String httpDnsIp;
    public String netType;
    public String netDetail;

    public long startCallTime;

    public long startDnsTime;
    public long endDnsTime;
    public int dnsResult;
    public String dnsDetail;

    public long connStartTime;
    public long connEndTime;
    public String connSocketIp;
    public int connSocketPort;
    public int connSocketResult;
    public String connSocketDetail;
    public long acquireSockTime;

    public long startSslTime;
    public long endSslTime;
    public int sslResult;
    public String sslDetail;
    public String sslVersion;
    public String sslCS;
    public String httpVersion;

    public long sendReqTime;
    public int sendReqResult;
    public String sendReqDetail;
    public long sendContentLength;

    public long recvRespTime;
    public int recvRespResult;
    public String recvRespDetail;
    public long recvContentLength;
    public int httpRespCode;

    public int result;
    public String resultDetail;
}
