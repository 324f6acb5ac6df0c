/*
 * Builds the endpoint URLs for the log service's access-token, delete and common-config calls
 * through one lazily created shared instance. In debug mode each URL is the resolved host plus a
 * fixed path, and the host is fetched once through DnsModel and then cached until setHost replaces
 * it. Outside debug mode each getter returns a fixed absolute URL. A getter returns null when the
 * host cannot be resolved, so callers must handle a missing URL.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;

public class HttpUrlProvider {
    private static volatile HttpUrlProvider instance;
    private String host;

    public static HttpUrlProvider getInstance() {
        // Double-checked locking; the volatile field keeps another thread from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (HttpUrlProvider.class) {
                if (instance == null) {
                    instance = new HttpUrlProvider();
                }
            }
        }
        return instance;
    }

    public String getAccessTokenUrl() {
        if (OCloudSyncAgent.isDebugMode()) {
            String host = getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            return host + "/logservice/v1/get_access_token";

        } else {
            return "https://storage-test.example/logservice/v1/get_access_token";
        }
    }

    public String getDeleteUrl() {
        if (OCloudSyncAgent.isDebugMode()) {
            String host = getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            return host + "/logservice/v1/delete";

        } else {
            return "https://storage-test.example/logservice/v1/delete";
        }
    }

    public String getHost() {
        synchronized (HttpUrlProvider.class) {
            // An empty result is not treated as resolved, so the lookup is tried again on the next
            // call.
            if (TextUtils.isEmpty(host)) {
                host = DnsModel.fetchDnsUrl(OCloudSyncManager.getInstance().getAppContext());
            }
        }
        return host;
    }

    public String getCommonConfUrl() {
        if (OCloudSyncAgent.isDebugMode()) {
            String host = getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            return host + "/logservice/v1/get_common_conf";

        } else {
            return "https://storage-test.example/logservice/v1/get_common_conf";
        }
    }

    public void setHost(String aHost) {
        synchronized (HttpUrlProvider.class) {
            host = aHost;
        }
    }
}
