/*
 * Holds the server URL, client id and secret, and the connect, read and write timeouts that
 * AcNetRequestMgr passes to AcRetrofitManager. The strings default to null and the timeouts to
 * zero.
 */
package com.oplus.account.netrequest.mgr;

public class AcNetRequestConfig {
    /**
     * serverUrl.
     */
    public String serverUrl = null;

    /**
     * clientId.
     */
    public String clientId = null;

    /**
     * clientSecret.
     */
    public String clientSecret = null;

    /**
     * 连接超时时间.
     */
    public int connectTimeout;

    /**
     * 读超时时间.
     */
    public int readTimeout;

    /**
     * 写超时时间.
     */
    public int writeTimeout;
}
