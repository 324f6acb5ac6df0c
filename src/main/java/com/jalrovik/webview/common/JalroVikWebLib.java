/*
 * Entry point for the web library, built as a lazily created singleton that stores the config
 * passed to init. On the first init call it sets up networking, JalroVikCompat and CdnHostManager
 * when the config asks for it, and it always starts the JS bridge with the application context.
 * startWebLib decodes a url, reads its isTranslucentBg query value and starts either the
 * translucent or the normal loading activity, passing the config's delegate. getConfigHost,
 * startWebLib and updateToken all read the same stored config, so init is meant to run before
 * them.
 */
package com.jalrovik.webview.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.sdk.JalroVikCompat;
import com.jalrovik.webview.cdn.CdnHostManager;
import com.jalrovik.webview.jsbridge.JSInstallInit;
import com.jalrovik.webview.web.FragmentWebLoadingBase;
import com.jalrovik.webview.web.TranslucentLoadingWebActivity;
import com.jalrovik.webview.web.WebviewLoadingActivity;
import com.nearme.network.util.NetAppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JalroVikWebLib {

    private static final String TAG = "JalroVikWebLib";

    private static final String STR_UTF_8 = "UTF-8";

    public static final String RELEASE_CONFIG_HOST = "https://api.example/";
    public static final String TEST_CONFIG_HOST = "https://api-test.example/";


    /**
     * Set on the first init call and never cleared, so any later init call is ignored together
     * with its config.
     */
    private boolean hasInit = false; //是否已经初始化

    private JalroVikWebLib() {
    }

    public static String getChannel() {
        return "";
    }


    /**
     * getConfig creates an empty config if init has not run; devMode is then false and the release
     * host is returned.
     */
    public static String getConfigHost() {
        if (getInstance().getConfig().isDevMode()) {
            return TEST_CONFIG_HOST;
        } else {
            return RELEASE_CONFIG_HOST;
        }
    }

    private JalroVikWebLibConfig config;

    public static JalroVikWebLib getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化
     */
    public static void init(Context context, JalroVikWebLibConfig config) {
        // The first config passed in wins; a second call does not replace it or repeat any setup.
        if (getInstance().hasInit) {
            return;
        }
        getInstance().hasInit = true;
        getInstance().config = config;
        // When false, the network config, JalroVikCompat and CdnHostManager are not set up here;
        // only the jsBridge is.
        if (getInstance().config.isNeedInitJalrovikCompat()) {
            NetAppUtil.setNetworkConfig(WebNetworkConfigImp.INSTANCE);
            JalroVikCompat.init(context, config.getAppId());
            JalroVikCompat.setCtaEnabled(config.isCta());
            JalroVikCompat.setAppTag(config.getToken());
            JalroVikCompat.setTestEnv(config.isDevMode());

            if (getInstance().config.isDevMode()) {
                JalroVikCompat.enableLogging();
            }
            CdnHostManager.getInstance().init();
        }
        //初始化jsBridge
        JSInstallInit.getsInstance().init(context.getApplicationContext(), 1);
    }

    /**
     * 启动webView
     */
    public static void startWebLib(Activity activity, String url) {
        // A null or empty url is logged and dropped, and no activity is started.
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "url is empty");
            return;
        }
        try {
            // Decoding turns an escaped query into a readable one, for example
            // "p%3FisTranslucentBg%3Dtrue" becomes "p?isTranslucentBg=true". If decoding throws,
            // the stack trace is printed and the launch below still runs in finally with the
            // undecoded url.
            url = URLDecoder.decode(url, STR_UTF_8);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
            // getValue gives null when the parameter is missing, so only a value equal to "true"
            // in any letter case selects the translucent activity.
            String isTranslucentBg = urlQuerySanitizer.getValue("isTranslucentBg");
            if ("true".equalsIgnoreCase(isTranslucentBg)) {
                Intent intent = new Intent(activity, TranslucentLoadingWebActivity.class);
                intent.putExtra(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, url);
                // The delegate is whatever the config holds and is null if none was set.
                intent.putExtra("KEY_DELEGATE", JalroVikWebLib.getInstance().getConfig().getDelegate());
                activity.startActivity(intent);
            } else {
                WebviewLoadingActivity.start(activity, url, JalroVikWebLib.getInstance().getConfig().getDelegate());
            }
        }
    }

    /**
     * Never returns null; the first call before init creates and keeps an empty config.
     */
    public JalroVikWebLibConfig getConfig() {
        if (this.config == null) {
            this.config = new JalroVikWebLibConfig();
        }
        return this.config;
    }

    /**
     * 更新token
     */
    public void updateToken(String token) {
        // JalroVikCompat always gets the new token. The stored config is updated only if one
        // already exists.
        JalroVikCompat.setAppTag(token);
        JalroVikWebLibConfig config = this.config;
        if (config == null) {
            return;
        }
        config.setToken(token);
    }

    /**
     * Holder class idiom: the instance is built when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final JalroVikWebLib instance = new JalroVikWebLib();
    }

}
