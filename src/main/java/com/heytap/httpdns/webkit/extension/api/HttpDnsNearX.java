/*
 * Public entry point that wraps one HeyCenter and forwards DNS resolution, header, response and
 * redirect calls to helper objects built around it. Instances come only from create(), which
 * builds the HeyCenter from a Context and ConfigNearX on HeyCenter's executor and hands the result
 * to the callback instead of returning it. Callers must therefore wait for onResult before using
 * the instance. All helpers and setGlobalHeader read the same HeyCenter, so they see the same
 * registered components.
 */
package com.heytap.httpdns.webkit.extension.api;

import android.content.Context;

import com.heytap.common.iinterface.HttpDns;
import com.heytap.httpdns.HttpDnsCore;
import com.heytap.httpdns.webkit.extension.internal.HeyHttpDnskitHelper;
import com.heytap.nearx.taphttp.core.HeyCenter;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public class HttpDnsNearX {

    private final HeyCenter heyCenter;

    private final DnsNearX dnsNearX;

    private final HeaderInterceptorNearX headerInterceptor;

    private final RedirectFollowUpHandler redirectFollowUpHandler;

    private final ResponseHandlerNearX responseHandler;

    public static void create(
        Context context,
        ConfigNearX config,
        CallbackNearX callback) {
        // The build runs on the executor, not the caller's thread, and the callback is invoked
        // from that executor thread.
        HeyCenter.Companion.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HeyCenter heyCenter = HeyHttpDnskitHelper.INSTANCE.build(context, config);
                // A null HeyCenter means the build failed. The callback then gets false, no
                // instance and the message "init failed"; on success the message is empty.
                if (heyCenter != null) {
                    callback.onResult(true, new HttpDnsNearX(heyCenter), "");
                } else {
                    callback.onResult(false, null, "init failed");
                }
            }
        });
    }

    public void setGlobalHeader(String name, String value) {
        // Only acts when the HttpDns component is an HttpDnsCore. For any other component, or
        // none, the header is dropped without notice.
        if (heyCenter.getComponent(HttpDns.class) instanceof HttpDnsCore) {
            HttpDnsCore httpDnsCore = (HttpDnsCore) heyCenter.getComponent(HttpDns.class);
            if (httpDnsCore != null) {
                httpDnsCore.getGslbHandler().setHeader(name, value);
            }
        }
    }

    public void interceptHeaders(String url, Map<String, String> outHeaders) {
        headerInterceptor.interceptHeaders(url, outHeaders);
    }

    public Map<String, String> getHeaders(String url, Map<String, String> outHeaders) {
        return headerInterceptor.getHeaders(url, outHeaders);
    }

    public  List<DnsInfo> resolveHosts(String host) throws UnknownHostException {
        return dnsNearX.resolveHosts(host);
    }

    public List<DnsInfo> resolveHostsWithType(String host, int type) throws UnknownHostException {
        return dnsNearX.resolveHostsWithType(host, type);
    }

    public void handleResponse(String url, String ip, int code, Map<String, String> headers) {
        responseHandler.handleResponse(url, ip, code, headers);
    }

    public RedirectRequest buildRedirectRequest(String url, int method, Map<String, String> headers) {
        return redirectFollowUpHandler.buildRedirectRequest(url, method, headers);
    }
    
    /**
     * Each helper is given the same HeyCenter, so every call on this object works against one
     * shared set of components.
     */
    private HttpDnsNearX(HeyCenter heyCenter) {
        this.heyCenter = heyCenter;
        dnsNearX = new DnsImpl(heyCenter);
        headerInterceptor = new HeaderInterceptorImpl(heyCenter);
        redirectFollowUpHandler = new RedirectFollowUpHandlerImpl(heyCenter);
        responseHandler = new ResponseHandlerImpl(heyCenter);
    }
}
