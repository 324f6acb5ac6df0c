/*
 * Rewrites each outgoing OkHttp request with identity headers. Every request is rebuilt: the
 * Route-Data name and device info go to the builder and the internal flag header is stripped; that
 * flag selects extra work, where NeedUA swaps in the BrowserIdentity user agent and NeedKKUA
 * supplies the SDK agent under the V3 header name. The constructor also makes this object the
 * identity callback of the BrowserIdentity singleton, relaying extra-parameter requests to
 * NetworkExecutor.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.identity.BrowserIdentity;
import com.heytap.browser.jsapi.util.EncodedString;
import com.heytap.browser.jsapi.util.RouteDataUtil;
import com.heytap.browser.tools.util.KKUAUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IdentifyInterceptor implements Interceptor, BrowserIdentity.IIdentityCallback {
    private final Context appContext;
    private final BrowserIdentity identity;

    public static final String CONTENT_ENCODING = "Content-Encoding";
    public static final String VALUE_GZIP = "gzip";

    public static final String IDENTITY_FLAG_HEADER = EncodedString.headerPrefix + "-IDENTITY-FLAG";
    public static final String FLAG_NEED_UA = "NeedUA;";
    public static final String FLAG_NEED_KK_UA = "NeedKKUA;";
    /**
     * Shared by all instances: the first ten V3 agent values are logged, after which each one is
     * logged with about a one-in-ten chance (nextInt(10) == 1).
     */
    private static int logBudget = 10;
    private static Random random = new Random();

    public IdentifyInterceptor(Context context) {
        this.appContext = context.getApplicationContext();
        this.identity = BrowserIdentity.getInstance(context);
        // Replaces any callback set earlier, so the most recently constructed interceptor receives
        // the relay.
        this.identity.setIdentityCallback(this);
    }

    @Override
    public void onIdentityChanged(Map<KKUAUtil.Key, String> extraParams) {
        // Read at call time, so NetworkExecutor can set or change its callback after this
        // interceptor exists; with none set the map is left untouched.
        BrowserIdentity.IIdentityCallback callback = NetworkExecutor.identityCallback;
        if (callback != null) {
            callback.onIdentityChanged(extraParams);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String identityFlag = request.header(IDENTITY_FLAG_HEADER);
        Request.Builder builder = request.newBuilder();
        builder.a(BrowserIdentity.HEADER_ROUTE_DATA, RouteDataUtil.buildDeviceInfo(appContext));
        // The flag header is internal and is stripped from every request, whether or not it was
        // present.
        builder.removeHeader(IDENTITY_FLAG_HEADER);
        if (identityFlag != null) {
            // Flags are matched by substring, so one header value such as NeedUA;NeedKKUA; turns
            // on both, while NeedKKUA; alone does not match NeedUA; because KK sits between Need
            // and UA.
            if (identityFlag.contains(FLAG_NEED_UA)) {
                // Any User-Agent already on the request is removed before the BrowserIdentity
                // value is passed to the builder.
                builder.removeHeader(HttpFields.Request.USER_AGENT);
                builder.a(HttpFields.Request.USER_AGENT, BrowserIdentity.getUserAgent(appContext));
            }
            if (identityFlag.contains(FLAG_NEED_KK_UA)) {
                String sdkUa = identity.getSdkUserAgent();
                builder.a(BrowserIdentity.HEADER_UA_V3, sdkUa);
                // These log lines are written only while debug mode is off.
                if (!JsBridgeConfig.isDebugEnabled() && (logBudget > 0 || random.nextInt(10) == 1)) {
                    if (logBudget > 0) {
                        logBudget--;
                    }
                    ApiLog.info("NetworkExecutor", "%s: %s", "KKUAV3", sdkUa);
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
