/*
 * Carries calls from the H5 page into native code: each method annotated with JSBridgeInterface
 * takes the page's JSON payload and a callback name. bridgeData and isVisible answer through
 * InvokeJavaScriptUtil with a code (0 on success, 1 on error in this code). The marketing,
 * webInternalLoad and postEvent methods reply to nothing and instead post an RxBus event named
 * after the method, with the hosting fragment placed in the JSON. showSharePannel builds a
 * ShareBean and hands it to the fragment. The fragment and its web view are captured once at
 * construction and shared by every method.
 */
package com.oppo.store.webview.jsbridge.jscalljava;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;

import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.webview.WebBrowserFragment2;
import com.oppo.store.webview.constant.WebViewConstants;
import com.oppo.store.webview.jsbridge.JSBridgeInterface;
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil;
import com.oppo.store.webview.widget.BaseWebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类实现的功能，为h5端调用native端的方法集合。
 */
@Deprecated
public class HeyTapBusinessJSInterface {
    /**
     * Log tag built from the shared web prefix plus this class's simple name.
     */
    private static final String logTag = WebViewConstants.webTagPrefix + HeyTapBusinessJSInterface.class.getSimpleName();
    /**
     * The web view is read from the fragment's field at construction, so the fragment must already
     * hold its web view, and a null fragment would throw in the constructor.
     */
    private final WebBrowserFragment2 webBrowserFragment;
    private final BaseWebView webView;

    public HeyTapBusinessJSInterface(WebBrowserFragment2 webBrowserFragment) {
        this.webBrowserFragment = webBrowserFragment;
        this.webView = webBrowserFragment.webView;
    }

    /**
     * Unwraps a MutableContextWrapper to its base context, so the Activity checks below see the
     * hosting activity rather than the wrapper; any other context is returned unchanged.
     */
    private Context getContext() {
        Context context = webView.getContext();
        if (context instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) context).getBaseContext();
        } else {
            return context;
        }
    }

    @JSBridgeInterface
    public void bridgeData(JSONObject data, String callback) {
        LogUtils.INSTANCE.print("bridgeData","接口前置 h5端调用 ->" + data);
        // The cast assumes the unwrapped context is an Activity; any other Context type throws
        // ClassCastException here before the error reply can be sent.
        Activity activity = (Activity) getContext();
        if (activity == null || activity.isFinishing()) {
            // activity is finish
            InvokeJavaScriptUtil.INSTANCE
                    .callJavaScript(callback, 1, "acitvity is finish or not WebBrowserActivity", webView);
        } else {
            // optString yields an empty string for a missing tag, so the empty check below also
            // covers an absent key.
            String tag = data.optString("tag");
            if (webBrowserFragment == null) {
                // webBrowserFragment is finish
                InvokeJavaScriptUtil.INSTANCE
                        .callJavaScript(callback, 1, "webBrowserFragment is finish or not WebBrowserActivity", webView);
            } else if (tag.isEmpty()) {
                // tag is empty
                InvokeJavaScriptUtil.INSTANCE
                        .callJavaScript(callback, 1, "tag can not to be empty", webView);
            } else {
                // Asks the fragment for the pre-fetched interface result for this tag; the
                // callback receives a code, a message and the raw result string.
                webBrowserFragment.getPreInterfaceByWeb(tag, new Function3<Integer, String, String, Void>() {
                    @Override
                    public Void invoke(Integer code, String message, String result) {
                        LogUtils.INSTANCE.print("bridgeData","接口前置 返回给js端 :" + String.valueOf(data) + " 请求结果 code :" + code + "\n message :" + message);
                        // A non-empty result is parsed and always sent with code 0, whatever code
                        // arrived; for example a result of {"a":1} reaches the page as code 0 with
                        // that object.
                        if (result != null && !result.isEmpty()) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                InvokeJavaScriptUtil.INSTANCE
                                        .postCallJavaScript(callback, 0, message, jsonObject, getWebView(HeyTapBusinessJSInterface.this));
                            } catch (JSONException e) {
                                // A result that is not valid JSON is reported as code 1, with the
                                // parse error appended to the message.
                                InvokeJavaScriptUtil.INSTANCE
                                        .callJavaScript(callback, 1, message + "  turn to json error :" + e.toString(), getWebView(HeyTapBusinessJSInterface.this));
                                e.printStackTrace();
                            }
                        } else {
                            // A null or empty result passes the received code through unchanged,
                            // with no data object.
                            InvokeJavaScriptUtil.INSTANCE
                                    .postCallJavaScript(callback, code, message, null, getWebView(HeyTapBusinessJSInterface.this));
                        }
                        // Function3 is typed to return Void, so null is the only value to return.
                        return null;
                    }
                });
            }
        }
    }

    /**
     * 用于h5判断页面是否可见
     */
    @JSBridgeInterface
    public void isVisible(JSONObject data, String callback) {
        // If the fragment is null or put fails, the page still gets code 0 with an empty object
        // rather than an error.
        JSONObject object = new JSONObject();
        try {
            if (null != webBrowserFragment) {
                object.put("isVisible", webBrowserFragment.isHostVisible());
            }
        } catch (JSONException e) {
        }
        InvokeJavaScriptUtil.INSTANCE
                .postCallJavaScript(callback, 0, "", object, webView);
    }

    @JSBridgeInterface
    public void marketingDataReady(JSONObject data, String callback) {
        LogUtils.INSTANCE.log(logTag,"JSBridgeInterface-marketingDataReady:" + data.toString());
        try {
            // JSONObject.put accepts any Object, so the fragment instance itself rides along in
            // the payload for RxBus subscribers; the page's own object is modified.
            data.put("WebBrowserFragment", webBrowserFragment);
        } catch (JSONException e) {
            LogUtils.INSTANCE.e(logTag,"JSBridgeInterface-marketingDataReady "+e.getMessage());
        }
        // The event name matches the method name, and the callback is not used, so the page
        // receives no reply.
        RxBus.get().post(new RxBus.Event("marketingDataReady", data));
    }

    @JSBridgeInterface
    public void marketingPopupAction(JSONObject data, String callback) {
        try {
            data.put("WebBrowserFragment", webBrowserFragment);
        } catch (JSONException e) {
            LogUtils.INSTANCE.e(logTag,"JSBridgeInterface-marketingPopupAction "+e.getMessage());
        }
        RxBus.get().post(new RxBus.Event("marketingPopupAction", data));
    }

    @JSBridgeInterface
    public void openNotification(JSONObject data, String callback) {
        LogUtils.INSTANCE.print(WebViewConstants.webTagPrefix,"openNotification invoke data is " + data);
        // Opens settings with the application-wide context from ContextGetter, not the web view's
        // context.
        GotoSettingsUtil.goToSettings(ContextGetter.getContext());
        if (webBrowserFragment != null) {
            // The fragment is flagged only after the settings screen has been launched, and only
            // when the fragment exists.
            webBrowserFragment.isGotoSetting(true);
        }
    }

    @JSBridgeInterface
    public void postEvent(JSONObject data, String callback) {
        if (data != null) {
            LogUtils.INSTANCE.log(logTag,"data = " + data.toString());
            // Unlike the other event methods, the page payload is nested under "data" in a new
            // object, so postEvent subscribers read it one level deeper.
            JSONObject eventData = new JSONObject();
            try {
                eventData.put("WebBrowserFragment", webBrowserFragment);
                eventData.put("data", data);
            } catch (JSONException e) {
                LogUtils.INSTANCE.e(logTag,"JSBridgeInterface-marketingPopupAction "+e.getMessage());
            }
            RxBus.get().post(new RxBus.Event("postEvent", eventData));
        }
    }

    @JSBridgeInterface
    public void showSharePannel(JSONObject data, String callback) {

        if (null != data) {
            // The opt getters return "", 0 or false for missing keys, so a sparse payload still
            // yields a ShareBean filled with those defaults.
            String page_title = data.optString("page_title");
            String share_position = data.optString("share_position");
            String title = data.optString("title");
            String describe = data.optString("describe");
            String url = data.optString("url");
            String picPath = data.optString("picPath");
            int platform = data.optInt("platform");
            String customShow = data.optString("customShow");
            boolean isMiniProgram = data.optBoolean("isMiniProgram");
            String miniProgramUrl = data.optString("miniProgramUrl");

            String rebate = data.optString("rebate");

            // optJSONObject returns null when bizData is absent or is not an object, which skips
            // the extra report data.
            JSONObject bizData = data.optJSONObject("bizData");

            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.setDesc(describe);
            shareBean.setUrl(url);
            shareBean.setImageUrl(picPath);
            shareBean.setMiniProgram(isMiniProgram);
            shareBean.setMiniProgramUrl(miniProgramUrl);
            shareBean.setCustomShow(customShow);
            shareBean.setPlatform(platform);
            shareBean.setPage_title(page_title);
            shareBean.setShare_position(share_position);
            shareBean.setRebate(rebate);
            if (bizData != null) { //添加其他业务自定义参数
                // Each bizData entry becomes a key and string pair; for example
                // {"sku":123,"tags":[1,2]} gives ("sku","123") and ("tags","[1,2]").
                // JSONObject.NULL is not Java null, so it is kept as "null".
                List<Pair<String, String>> otherReportData = new ArrayList<>();
                try {
                    Iterator<String> iterator = bizData.keys();
                    while (iterator.hasNext()) { // 遍历JSONObject
                        String key = iterator.next();
                        Object objectVlaue = bizData.opt(key);
                        if (objectVlaue != null) {
                            String value = objectVlaue.toString();
                            otherReportData.add(new Pair<>(key, value));
                        }
                    }
                    // Set only when iteration finishes; an exception leaves the bean without other
                    // report data.
                    shareBean.setOtherReportData(otherReportData);
                } catch (Exception e) {
                }
            }
            Context context = getContext();
            // Sharing happens only when the context is a real Activity and the fragment exists;
            // otherwise the request is dropped and the callback is never answered.
            if (context instanceof Activity && null != webBrowserFragment) {
                // 获取分享参数成功
                webBrowserFragment.shareWithRebate(shareBean, true);
            }
        }
    }

    @JSBridgeInterface
    public void webInternalLoad(JSONObject data, String callback) {
        try {
            data.put("WebBrowserFragment", webBrowserFragment);
        } catch (JSONException e) {
            LogUtils.INSTANCE.e(logTag,"JSBridgeInterface-marketingPopupAction "+e.getMessage());
        }
        RxBus.get().post(new RxBus.Event("webInternalLoad", data));
    }

    /**
     * Static accessor that lets the anonymous Function3 in bridgeData reach the enclosing
     * instance's web view.
     */
    static BaseWebView getWebView(HeyTapBusinessJSInterface jsInterface) {
        return jsInterface.webView;
    }
}
