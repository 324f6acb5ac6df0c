/*
 * Configures a shared OkHttpClient.Builder for logging, region, HTTP DNS, tracing and allnet HTTP
 * DNS, and sets the allnet library's process-wide switches, log hook and callback. configure first
 * applies the settings common to both paths. Debug builds whose "okhttp/httpdns" environment index
 * is not 0 then take a test setup and return early; otherwise the production setup runs. In both
 * paths httpDns takes precedence over httpTrace, and allnet HTTP DNS is set up independently of
 * them.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.util.EncodedString;
import com.heytap.browser.tools.server.ServerEnvConfig;
import com.heytap.browser.tools.util.DeviceUtil;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.httpdns.ApiEnv;
import okhttp3.httpdns.allnet.AllnetHttpdns;
import okhttp3.httpdns.allnet.IAllnetHttpdnsCallback;
import okhttp3.httpdns.utils.LogUtil;

public class OkHttpFactory {
    private static final String IMAGE_CERT_CHECK_KEY = "image_cert_check_enable";
    private static final String VIDEO_CERT_CHECK_KEY = "video_cert_check_enable";

    private static final String ALLNET_HTTPDNS_ENABLED_KEY = "AllnetHttpDnsEnabled";
    private static final String ALLNET_HTTPDNS_HOST_CHECK_KEY = "AllnetHttpDnsHostCheckEnabled";

    /**
     * Sends the httpdns library's log calls to ApiLog levels: a to debug, b to error, c to info, d
     * to verbose and e to warn.
     */
    private static final LogUtil.ILogHook LOG_HOOK = new LogUtil.ILogHook() {
        @Override
        public void a(String tag, String text, Object... args) {
            ApiLog.debug(tag, text, args);
        }

        @Override
        public void b(String tag, String text, Object... args) {
            ApiLog.error(tag, text, args);
        }

        @Override
        public void c(String tag, String text, Object... args) {
            ApiLog.info(tag, text, args);
        }

        @Override
        public void d(String tag, String text, Object... args) {
            ApiLog.verbose(tag, text, args);
        }

        @Override
        public void e(String tag, String text, Object... args) {
            ApiLog.warn(tag, text, args);
        }
    };

    /**
     * a logs each host and returns false for every request; b only logs per-request stats at
     * verbose level.
     */
    private static final IAllnetHttpdnsCallback HTTPDNS_CALLBACK = new IAllnetHttpdnsCallback() {
        @Override
        public boolean a(Context context, String host, int port, String url) {
            LogUtil.d("NetworkExecutor", "forbidHttpdns: host = [%s], port = [%s], url = [%s]", host, port, url);
            return false;
        }

        @Override
        public void b(Context context, String originUrl, String resolvedUrl, boolean allnetHttpdns, boolean tls, String message) {
            LogUtil.v("NetworkExecutor", "onAllnetHttpdnsStat. url:%s, ip:%s, socket:%b, tls:%b, msg:%s",
                    originUrl, resolvedUrl, allnetHttpdns, tls, message);
        }
    };

    /**
     * The AllnetHttpdns and LogUtil settings are static, so every call overwrites them for all
     * clients, not just for this builder.
     */
    static void configure(Context appContext, OkHttpClient.Builder builder,
            boolean bHttpDns, boolean bHttpTrace, boolean bAllnetHttpdns) {
        // 增加 okhttpclient 相关的日志功能
        if (JsBridgeConfig.isDebugEnabled()) {
            builder.debug();
        }
        // 不管是 httpdns 还是 allnet httpdns都需要设置地区
        if (bHttpDns || bAllnetHttpdns) {
            builder.setRegionCode(DeviceUtil.getRegion(appContext));
        }

        // Re-read from the host callback on each configure, so the latest client built sets the
        // global switch.
        AllnetHttpdns.setGlobalEnabled(JsBridgeManager.getInstance().getCallback().isAllnetHttpDnsEnabled());
        AllnetHttpdns.setNeedHostCheck(false);
        LogUtil.setLogHook(LOG_HOOK);

        if (JsBridgeConfig.isDebugEnabled()) {
            // Any index other than 0 selects the test branch below; the index only matters in
            // debug builds.
            if (0 != ServerEnvConfig.getEnvIndex("okhttp/httpdns")) {
                if (bHttpDns) {
                    // Only one of httpDns and httpTrace is applied; when both flags are true,
                    // httpDns wins.
                    builder.setInnerDnList(createInnerDnList());
                    builder.httpDns(appContext, ApiEnv.TEST);
                } else if (bHttpTrace) {
                    builder.httpTrace(appContext);
                }

                if (bAllnetHttpdns) {
                    builder.allnetHttpDns(appContext, "test", "test", null);
                    AllnetHttpdns.setGlobalCallback(HTTPDNS_CALLBACK);
                }
                // Returning here stops the production setup below from also being applied to the
                // same builder.
                return;
            }
        }

        if (bHttpDns) {
            builder.setInnerDnList(createInnerDnList());
            builder.httpDns(appContext);
        } else if (bHttpTrace) {
            builder.httpTrace(appContext);
        }

        if (bAllnetHttpdns) {
            builder.allnetHttpDns(appContext, "YOUR_APP_ID", "YOUR_APP_SECRET", null);
            AllnetHttpdns.setGlobalCallback(HTTPDNS_CALLBACK);
        }
    }

    /**
     * Returns a new single-entry list each call, so the builder never shares it with another
     * client.
     */
    private static ArrayList<String> createInnerDnList() {
        ArrayList<String> ret = new ArrayList<>();
        ret.add(EncodedString.encodedString6);
        return ret;
    }
}
