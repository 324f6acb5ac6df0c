package com.heytap.store.base.core.util.app;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.store.base.core.state.UrlConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which hosts the app trusts: pages of these hosts open in the app's web view, get the common
 * parameters and signed headers. The local list holds the app's own domains (and the host of the
 * api server setting); the server may add domains through {@link #setDynamicDomainWhiteList}.
 */
public class HostDomainCenter {

    /** Domains of the app (the credit web bridge adds its own); a host matches when it is one of them or a sub domain. */
    public static final List<String> localWhiteList = new ArrayList<>(Arrays.asList(
            "store.example", "shop.example", "mall.example", "community.example", "images.example",
            "static.example", "media.example", "iservice.example"));

    private static final List<String> dynamicWhiteList = new ArrayList<>();

    /** Packages the app may hand links to. */
    private static final List<String> packageWhiteList = Arrays.asList(
            "com.oppo.store", "com.oppo.community", "com.heytap.browser", "com.android.browser",
            "com.heytap.market", "com.oppo.market");

    public static synchronized void setDynamicDomainWhiteList(List<String> domains) {
        dynamicWhiteList.clear();
        if (domains == null) return;
        for (String d : domains) {
            if (!TextUtils.isEmpty(d)) dynamicWhiteList.add(d.trim());
        }
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? null : host.toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean matches(String host, String domain) {
        domain = domain.toLowerCase();
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /** The host itself (not a url) is one of the trusted domains. */
    public static synchronized boolean verifyServerApiHostWhiteList(String host) {
        if (TextUtils.isEmpty(host)) return false;
        host = host.toLowerCase();
        String apiHost = hostOf(UrlConfig.ENV.serverApiHost);
        if (apiHost != null && host.equals(apiHost)) return true;
        for (String d : localWhiteList) {
            if (matches(host, d)) return true;
        }
        for (String d : dynamicWhiteList) {
            if (matches(host, d)) return true;
        }
        return false;
    }

    private static boolean trusted(String url) {
        String host = hostOf(url);
        return host != null && verifyServerApiHostWhiteList(host);
    }

    private static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean verifyH5Url(String url) {
        return isHttp(url) && trusted(url);
    }

    /** Requests to these urls carry the signed headers. */
    public static boolean verifyApiSignHeaderList(String url) {
        return trusted(url);
    }

    public static boolean allowEnterStore(String url) {
        return trusted(url);
    }

    public static boolean allowWebViewActivity(String url) {
        return isHttp(url) && trusted(url);
    }

    /** The app's pages may be darkened by the system in night mode. */
    public static boolean allowForceDark(String url) {
        return trusted(url);
    }

    /** Short links of the app (host starting with "opdwz"). */
    public static boolean isOpdwzUrl(String url) {
        String host = hostOf(url);
        return host != null && host.startsWith("opdwz");
    }

    /** Pages of the instalment (fenzidai) service. */
    public static boolean verifyFenzidaiUrl(String url) {
        String host = hostOf(url);
        return host != null && host.contains("fenzidai");
    }

    /** Web links that may open in another browser page of the app. */
    public static boolean verifyOtherWebBrowserHttpWhiteList(String url) {
        return verifyH5Url(url);
    }

    /** Links of the app's hosts to hand to another browser app first (ActivityStartUtil.startWebBrowser): none. */
    public static boolean verifyOtherWebBrowserSuffixWhiteList(String url) {
        return false;
    }

    public static boolean verifyPackageNameWitheList(String packageName) {
        return packageName != null && packageWhiteList.contains(packageName);
    }
}
