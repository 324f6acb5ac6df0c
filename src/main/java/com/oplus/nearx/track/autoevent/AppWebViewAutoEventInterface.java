/*
 * Serves as the JavaScript bridge that a WebView page calls into. It hands the page a Base64 copy
 * of the cached visual-property configuration, forwards generic messages together with the WebView
 * reference, and passes H5 events on with the verify flag. It also answers verification checks.
 * Each bridge method catches any Exception and logs it, so a failure reaches the page as null,
 * false or no effect rather than as an exception.
 */
package com.oplus.nearx.track.autoevent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.oplus.nearx.track.autoevent.internal.api.InternalAutoTrackAPI;
import com.oplus.nearx.track.autoevent.visual.property.VisualPropertiesManager;
import com.oplus.nearx.track.internal.webview.AppWebViewInterface;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Des: 注入 WebView 的全埋点 JS 交互接口
 */
public class AppWebViewAutoEventInterface extends AppWebViewInterface {
    private static final String TAG = "AppWebViewAutoEventInterface";

    private Context mContext;
    private boolean enableVerify;
    private JSONObject properties;
    /**
     * Held weakly so the bridge does not keep the view alive. It is set only when a view is
     * passed, so with the three-argument constructor js_call_app does nothing.
     */
    private WeakReference<View> mWebView;

    public AppWebViewAutoEventInterface(Context c, JSONObject p, boolean enableVerify) {
        this(c, p, enableVerify, null);
    }

    public AppWebViewAutoEventInterface(Context c, JSONObject p, boolean enableVerify, View webView) {
        // The parent receives the app id, the same properties and the view, which may be null.
        super(InternalAutoTrackAPI.getAppId(), p, webView);
        mContext = c;
        this.properties = p;

        this.enableVerify = enableVerify;
        if (webView != null) {
            mWebView = new WeakReference<>(webView);
        }
    }

    /**
     * H5全埋点需要的可视化配置
     *
     * @return Base64 编码的配置字符串
     */
    @JavascriptInterface
    public String get_app_visual_config() {
        try {
            if (!InternalAutoTrackAPI.getInstance().isVisualizedPropertiesEnabled()) {
                return null;
            }
            // Listeners are registered on every request, before the cache is read.
            VisualPropertiesManager.getInstance().getVisualPropertiesH5Helper().registerListeners();
            String config = VisualPropertiesManager.getInstance().getVisualPropertiesCache().getVisualCache();

            if (!TextUtils.isEmpty(config)) {
                // Base64.DEFAULT inserts line breaks into long output, so the page must decode
                // with line breaks allowed.
                return Base64.encodeToString( config.getBytes(), android.util.Base64.DEFAULT);
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
        return null;
    }

    /**
     * 通用透传，分发
     */
    @JavascriptInterface
    public void js_call_app(final String msg) {
        try {
            if (mWebView != null) {
                InternalAutoTrackAPI.getInstance().handleJsMessage(mWebView, msg);
            }
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    @Override
    @JavascriptInterface
    public void track(final String event) {
        try {
            InternalAutoTrackAPI.getInstance().trackEventFromH5(event, enableVerify);
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    /**
     * 可视化全埋点校验
     */
    @JavascriptInterface
    public boolean visual_verify(final String source) {
        try {
            if (!enableVerify) {
                // With verification off, any source passes, null included; with it on, only a
                // non-empty source passes.
                return true;
            }
            return !TextUtils.isEmpty(source);
        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
        // Reached only after an exception, so a failed check reads as not verified.
        return false;
    }
}
