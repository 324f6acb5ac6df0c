/*
 * Exposes device and browser details and app-install checks to page scripts, plus the entry point
 * that starts loading the permission list. When ApiScanner registers these methods, the
 * class-level category "common" applies only to jsApiConfig; the others name their own category,
 * giving keys such as "BrowserWeb.getCommonBrowserInfo" and "BrowserPriv.getBrowserInfo".
 * getCommonBrowserInfo returns its JSON string directly, while the other three take a JsCallback
 * and answer through it, using code 2 for failures as ApiUtils.createErrorReturn does. Each method
 * passes the inherited webView field on to its calls.
 */
package com.heytap.browser.jsapi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.browser.jsapi.permission.JsApiAuthManager;
import com.heytap.browser.jsapi.util.EncodedString;
import com.heytap.browser.tools.SystemFeature;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.DeviceUtil;
import com.heytap.browser.tools.util.HeytapIdUtil;
import com.heytap.browser.tools.util.IdentityUtil;
import com.heytap.browser.tools.util.NetworkUtils;
import com.heytap.browser.tools.util.PhoneUtils;

import org.json.JSONException;
import org.json.JSONObject;

@JsApiCategory(category = "common")
class CommonApi extends BaseApi {

    public static final String TAG = "CommonApi";

    /**
     * Has no JsCallback parameter, so it is registered without a callback and returns its result
     * directly. It returns null when the page URL is empty or when gathering any value throws.
     */
    @JsApi(level = 1, category = "BrowserWeb")
    public String getCommonBrowserInfo() {
        try {
            String url = WebViewHelper.getInstance().fetchUrl(webView);
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Context context = JsBridgeConfig.getContext();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", IdentityUtil.getIdentityId(context));
            jsonObject.put("mobileName", Build.MODEL);
            jsonObject.put(EncodedString.osVersionKey, SystemFeature.getCoOsVersionName(context));
            jsonObject.put("mobileRomVersion", Build.DISPLAY);
            jsonObject.put("androidReleaseVersion", Build.VERSION.RELEASE);
            jsonObject.put("browserVersion", AppUtils.getVersionName(context));
            jsonObject.put("networkType", NetworkUtils.getNetworkType(context));
            jsonObject.put("brand", DeviceUtil.getRomBrand(context));
            return ApiUtils.createSuccessReturn(jsonObject);
        } catch (Exception e) {
            ApiLog.d(TAG, e, "getCommonBrowserInfo exception");
        }
        return null;
    }

    /**
     * Level 2 variant that adds two identifiers from the id helper (arguments 1 and 2) and the
     * IMEI to the same device fields. It reports through the callback instead of a return value.
     */
    @JsApi(level = 2, category = "BrowserPriv")
    public void getBrowserInfo(JsCallback callback) {
        try {
            String url = WebViewHelper.getInstance().fetchUrl(webView);
            if (TextUtils.isEmpty(url)) {
                callback.callback(webView, 2, "web url is empty");
                return;
            }
            Context context = JsBridgeConfig.getContext();
            JSONObject jsonObject = new JSONObject();
            String ouid = HeytapIdUtil.getId(context ,1);
            String duid = HeytapIdUtil.getId(context ,2);
            jsonObject.put("ouid", ouid);
            jsonObject.put("duid", duid);
            jsonObject.put("imei", PhoneUtils.getImei(context));
            jsonObject.put("mobileName", Build.MODEL);
            jsonObject.put(EncodedString.osVersionKey, SystemFeature.getCoOsVersionName(context));
            jsonObject.put("mobileRomVersion", Build.DISPLAY);
            jsonObject.put("androidReleaseVersion", Build.VERSION.RELEASE);
            jsonObject.put("browserVersion", AppUtils.getVersionName(context));
            jsonObject.put("networkType", NetworkUtils.getNetworkType(context));
            jsonObject.put("brand", DeviceUtil.getRomBrand(context));
            // The identifiers are written to the log only when the app is debuggable.
            if (AppUtils.isDebuggable(context)) {
                ApiLog.a(TAG, "getBrowserInfo add ouid:%s, duid:%s", ouid, duid);
            }
            // An empty message with the JSON object as data marks success; any exception above
            // sends code 2 instead.
            callback.sendMessageWithData(webView, "", jsonObject);
        } catch (Exception e) {
            ApiLog.d(TAG, e, "getCommonBrowserInfo exception");
            callback.callback(webView, 2, "getBrowserInfo erro");
        }
    }

    /**
     * 判断是否安装应用
     *
     * @param packagesName apk包名
     * @param callback     结果回调
     */
    @JsApi(category = "BrowserPriv", level = 2)
    public void isApkInstalled(String packagesName, JsCallback callback) {
        // There is no exception handling here: the install flag goes to the callback as a bare
        // boolean data value with an empty message.
        boolean isInstalled = AppUtils.isPackageInstalled(JsBridgeConfig.getContext(), packagesName);
        callback.sendMessageWithData(webView, "", isInstalled);
    }

    /**
     * 读取前端传入json中的 secretKey2、secretKey3，交由 JsApiAuthManager 拉取 jsapi 权限列表。
     *
     * @param data     前端传递的json数据。
     * @param callback 对方法的调用结果callback。data 不是json 格式时返回错误码2。
     */
    @JsApi
    public void jsApiConfig(String data, JsCallback callback) {
        // Registered under the class category as "common.jsApiConfig". Missing keys default to
        // empty strings and are still passed on, so only data that cannot be parsed as JSON gets
        // the code 2 reply here. The callback itself is handed to JsApiAuthManager along with both
        // keys.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String key2 = jsonObject.optString("secretKey2", "");
            String key3 = jsonObject.optString("secretKey3", "");
            ApiLog.a(TAG, "jsApiConfig called");
            JsApiAuthManager.getInstance().fetchJsApiList(webView, callback, key2, key3);
        } catch (JSONException e) {
            ApiLog.d(TAG, e, "jsApiConfig exception");
            callback.callback(webView, 2, "jsApiConfig erro");
        }
    }
}
