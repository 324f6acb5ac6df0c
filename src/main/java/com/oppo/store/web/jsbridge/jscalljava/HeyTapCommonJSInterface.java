/*
 * Exposes two page-callable entry points on the WebView bridge. callNativeMethod uses the shared
 * HeyTapJSInterfaceManager to find a handler object by name, then finds a (JSONObject, String)
 * method on it by reflection and runs it through MainLooper. It reports failures to the page's
 * callback and logs and reports the elapsed time. callUserAnswered forwards a questionnaire event
 * over RxBus. Both only log when the manager's fragment or its WebView is missing.
 */
package com.oppo.store.web.jsbridge.jscalljava;

import android.webkit.JavascriptInterface;

import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.config.WebViewSwitchConfigViewModel;
import com.oppo.store.util.thread.MainLooper;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.webview.util.WebViewReportUtil;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class HeyTapCommonJSInterface {
    private static final String TAG = "HeyTapCommonJSInterface";
    private HeyTapJSInterfaceManager mHeyTapJSInterfaceManager;

    public HeyTapCommonJSInterface(HeyTapJSInterfaceManager heyTapJSInterfaceManager) {
        this.mHeyTapJSInterfaceManager = heyTapJSInterfaceManager;
    }

    @JavascriptInterface
    public void callNativeMethod(final String methodName, final String strJsonObject, final String jsCallbackMethodName) {
        // Taken before posting, so the reported cost includes the wait until the runnable runs.
        final long startTime = System.currentTimeMillis();
        WebBrowserFragment webFragment = this.mHeyTapJSInterfaceManager.getWebFragment();
        // When either is null the call is dropped with only a log line, and the JavaScript
        // callback is never invoked.
        if (webFragment != null && webFragment.mWebView != null) {
            MainLooper.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Legacy path: look up the bridge method by reflection and invoke it with (JSONObject, callback name)
                        Object target = HeyTapCommonJSInterface.this.mHeyTapJSInterfaceManager.queryJavaScriptInterface(methodName);
                        // getDeclaredMethod sees only methods declared on the target's own class,
                        // so an inherited handler ends in the NoSuchMethodException branch. A null
                        // target makes getClass throw NullPointerException, which the generic
                        // handler reports.
                        Method declaredMethod = target.getClass().getDeclaredMethod(methodName, JSONObject.class, String.class);
                        if (declaredMethod == null) {
                            HeyTapCommonJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, -999, "不支持的桥接方法");
                        } else {
                            // strJsonObject must be a JSON object literal; a null or malformed
                            // string makes the constructor throw, reported as code 1.
                            declaredMethod.invoke(target, new JSONObject(strJsonObject), jsCallbackMethodName);
                        }
                    } catch (NoSuchMethodException e) {
                        HeyTapCommonJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, -999, "不支持的桥接方法");
                    } catch (Exception e) {
                        // Exceptions raised inside the handler also land here as code 1, distinct
                        // from -999 for an unknown method.
                        HeyTapCommonJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, e.getMessage());
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    LogUtils logUtils = LogUtils.INSTANCE;
                    logUtils.log(HeyTapCommonJSInterface.TAG, "使用旧版的反射方式，桥接方法名=" + methodName + "，costTime=" + costTime);
                    // Runs after success or either failure; the last argument records the refactor
                    // switch as 1 or 0.
                    WebViewReportUtil.INSTANCE.reportJsBridgeCost(methodName, strJsonObject, costTime, WebViewSwitchConfigViewModel.INSTANCE.isRefactorEnabled() ? 1 : 0);
                }
            });
            return;
        }
        LogUtils logUtils = LogUtils.INSTANCE;
        logUtils.log(TAG, "callNativeMethod, methodName: " + methodName + ", but mWebView is null");
    }

    @JavascriptInterface
    public void callUserAnswered(String title) {
        WebBrowserFragment webFragment = this.mHeyTapJSInterfaceManager.getWebFragment();
        if (webFragment != null && webFragment.mWebView != null) {
            // Posted directly on the calling thread, not through MainLooper, with the title as the
            // event payload; no JavaScript callback is sent.
            RxBus.get().post(new RxBus.Event("remove_nps_questionnaire", title));
            return;
        }
        LogUtils logUtils = LogUtils.INSTANCE;
        logUtils.log(TAG, "callUserAnswered, but mWebView is null");
    }
}
