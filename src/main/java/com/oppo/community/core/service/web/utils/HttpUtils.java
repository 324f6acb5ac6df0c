/*
 * Groups static network helpers for the web layer. They classify the active connection and write
 * login, session and preference cookies into the WebView cookie store. syncCookies and the
 * session-id sync method both call HostDomainCenter.isAllowedUrl before writing account cookies.
 * Both also widen a matching host to a dot-prefixed parent domain, so sibling subdomains receive
 * the same cookie. Every cookie write goes through setCookie2, which runs on another thread, so a
 * cookie may not be stored yet when the calling method returns.
 */
package com.oppo.community.core.service.web.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.heytap.store.business.personal.service.IPersonalService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.common.network.paramsEncryption.CommunityGlobalParams;
import com.oppo.community.core.service.login.AccountHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * 无网络
     */
    public static final int NETWORK_TYPE_NONE = 0;
    /**
     * WiFi
     */
    public static final int NETWORK_TYPE_WIFI = 1;
    /**
     * 3G
     */
    public static final int NETWORK_TYPE_3G = 2;
    /**
     * 2G 及其他移动网络
     */
    public static final int NETWORK_TYPE_2G = 3;

    private HttpUtils() {
    }

    /**
     * Returns one of the NETWORK_TYPE constants. Mobile subtypes listed in the switch count as 3G,
     * and any other mobile subtype falls to NETWORK_TYPE_2G. A connected network that is neither
     * Wi-Fi nor mobile returns NETWORK_TYPE_NONE.
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, which the next check
        // treats as no network.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) { //无有效网络
            return NETWORK_TYPE_NONE;
        }
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) { //wifi
            return NETWORK_TYPE_WIFI;
        }
        if (ni.getType() == ConnectivityManager.TYPE_MOBILE) { //移动网络
            boolean is3G = false;
            switch (ni.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    is3G = true;
                    break;
                default:
                    break;
            }
            return is3G ? NETWORK_TYPE_3G : NETWORK_TYPE_2G;
        }

        return NETWORK_TYPE_NONE;

    }

    /**
     * Removes every cookie from the WebView store, then flush writes the now-empty store to disk;
     * the context argument is not used.
     */
    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void syncCookies(String url, Context context, boolean nearMe) {

        // URLs ending in .webp, .gif, .jpg or .png are skipped entirely, so no cookie of any kind
        // is written for them; the comparison is case-sensitive.
        if(!url.endsWith(".webp")&& !url.endsWith(".gif") && !url.endsWith(".jpg") && !url.endsWith(".png")) {
            String domain = Uri.parse(url).getHost();
            String token = AccountHelper.getInstance().getUserId();
            if(TextUtils.isEmpty(domain)) {
                return;
            } else {
                boolean allowedHost = HostDomainCenter.isAllowedUrl(url);
                if(allowedHost && !TextUtils.isEmpty(token)) {
                    // Collapses the host to a dot-prefixed parent so the token reaches every
                    // subdomain. For example, "m.vendor.example" becomes ".vendor.example". Other
                    // allowed hosts keep their exact host.
                    if(domain.equals("vendor.example") || domain.endsWith(".vendor.example")) {
                        domain = ".vendor.example";
                    } else if(domain.equals("vendor-shop.example") || domain.endsWith(".vendor-shop.example")) {
                        domain = ".vendor-shop.example";
                    } else if(domain.equals("vendor-dev.example") || domain.endsWith(".vendor-dev.example")) {
                        domain = ".vendor-dev.example";
                    }

                    String cookie = "token=" + token;
                    setCookie2(context, domain, cookie);

                }

                // The value returned by getLastLoginTime is written as the uid cookie. It is
                // written only for allowed hosts, only when it is positive and nearMe is true. It
                // uses the domain variable, which was widened above only if the token branch ran.
                long userId = AccountHelper.getInstance().getLastLoginTime();
                if(allowedHost && userId > 0L && nearMe) {
                    String cookie2 = "uid=" + userId;
                    setCookie2(context, domain, cookie2);
                }

                // The Personalized cookie is written for every non-image URL that has a host,
                // allowed or not. Its value defaults to 1 when no personal service is registered
                // with the router.
                IPersonalService iPersonalService = HTAliasRouter.getInstance().getService(IPersonalService.class);
                int isFansPersonalConfig = iPersonalService != null ? iPersonalService.getRecommendSwitch() : 1;
                setCookie2(context, domain, "Personalized=" + isFansPersonalConfig);
            }
        }
    }

    public static void syncOppoSidCookie(String url, Context context) {
        String domain = Uri.parse(url).getHost();
        String token = AccountHelper.getInstance().getUserId();
        if(TextUtils.isEmpty(domain)) {
            return;
        }

        // Unlike syncCookies, matching here uses contains, so any host that holds one of these
        // names anywhere in its text is widened to that parent domain.
        if(!TextUtils.isEmpty(CommunityGlobalParams.newOppoSid) && HostDomainCenter.isAllowedUrl(url)) {
            if(domain.contains("vendor.example")) {
                domain = ".vendor.example";
            } else if(domain.contains("vendor-shop.example")) {
                domain = ".vendor-shop.example";
            } else if(domain.contains("vendor-dev.example")) {
                domain = ".vendor-dev.example";
            }

            String cookie = "NEWOPPOSID=" + CommunityGlobalParams.newOppoSid;
            setCookie2(context, domain, cookie);
            String cookie2 = "path=/";
            setCookie2(context, domain, cookie2);
        }

        String cookies = CookieManager.getInstance().getCookie(domain);
    }

    /**
     * Each call creates a new cached thread pool and submits one task. The task enables cookie
     * acceptance, sets the cookie for the domain and flushes. Writes from successive calls may run
     * on different threads, so their order is not fixed.
     */
    private static void setCookie2(final Context context, final String domain, final String cookie) {

        ExecutorService exec = Executors.newCachedThreadPool();

        exec.execute(new Runnable() {
            @Override
            public void run() {
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setCookie(domain, cookie);
                CookieManager.getInstance().flush();
            }
        });
    }
}
