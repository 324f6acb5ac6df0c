/*
 * Production hostname check: it hands each host and TLS session to OkHttp's built-in
 * OkHostnameVerifier and returns its verdict unchanged.
 */
package com.heytap.ups.http.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class HeyTapUPSOnlineHostVerifier implements HostnameVerifier {

    // 默认 HostNameVerify

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
    }
}
