/*
 * Serves the "assistantScreenApp" JS call by passing the page's "data" string to a content
 * provider through ContentResolver.call and returning the provider's reply as JSON. handleJsApi
 * hands off to the one-argument callAssistantScreen, which fills in the default action and URI and
 * checks that the URI points at the same provider authority as DEFAULT_URI. The four-argument
 * overload then makes the provider call and reads the "response" string from the returned Bundle,
 * and parseResponse turns that string into a JSONObject. A null at any step reaches handleJsApi,
 * which reports failure to the page.
 */
package com.platform.sdk.center.webview.js.Executor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.Base64Helper;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 通过 ContentProvider 调用 assistantScreenApp
 **/
@SecurityExecutor(score = 1)
@JsApi(method = "assistantScreenApp", product = "vip")
@Keep
public class AssistantScreenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AssistantScreenExecutor";
    /**
     * Computed once when the class loads. It is both the URI used when the page sends none and the
     * reference whose authority every supplied URI must match.
     */
    private static final String DEFAULT_URI = UCCommonXor8Provider.getNormalStrByDecryptXOR8("kgf|mf|2''kge&kgdgzg{&i{{a{|if|{kzmmf&kizl&af{|if|&xzg~almz");
    /**
     * 默认 Action
     */
    private static final String DEFAULT_SUBSCRIBE = "0";

    /**
     * @param fragment      IJsApiFragment
     * @param jsApiObject   jsApiObject
     * @param jsApiCallback jsApiCallback
     * @description: handleJsApi
     */
    @Override
    public void handleJsApi(final IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback jsApiCallback) {
        // A null result covers every failure path: a missing object, a rejected URI, empty data,
        // no context, a provider exception, a null Bundle or an unparseable response.
        JSONObject jsonObject = callAssistantScreen(fragment, jsApiObject);
        if (jsonObject == null) {
            JsApiResponse.invokeFailed(jsApiCallback);
        } else {
            JsApiResponse.invokeSuccess(jsApiCallback, jsonObject);
        }
    }

    /**
     * @param jsApiObject jsApiObject
     * @param fragment    IJsApiFragment
     * @description: 解析 JS 参数并调用 assistantScreenApp
     */
    private JSONObject callAssistantScreen(IJsApiFragment fragment, JsApiObject jsApiObject) {
        if (jsApiObject == null) {
            UCLogUtil.e(TAG, "callAssistantScreen jsApiObject is null");
            return null;
        }
        // The action becomes the method name in ContentResolver.call, so the provider chooses its
        // operation from it. It is "0" when the page omits it.
        String action = jsApiObject.getString("action", DEFAULT_SUBSCRIBE);
        String uri = jsApiObject.getString("uri", DEFAULT_URI);
        // This check lets a page-supplied URI through only if it targets the default provider's
        // authority.
        if (!isAssistantScreenUri(uri)) {
            UCLogUtil.e(TAG, "callAssistantScreen uri is not supported");
            return null;
        }
        // Empty data is rejected in the overload, before any provider call is made.
        return callAssistantScreen(fragment, uri, action, jsApiObject.getString("data"));
    }

    /**
     * @param uri uri
     * @description: uri 需指向 assistantScreenApp 的 Provider
     */
    private boolean isAssistantScreenUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri target = Uri.parse(uri);
        Uri expected = Uri.parse(DEFAULT_URI);
        return TextUtils.equals(ContentResolver.SCHEME_CONTENT, target.getScheme())
                && !TextUtils.isEmpty(target.getAuthority())
                && TextUtils.equals(expected.getAuthority(), target.getAuthority());
    }

    /**
     * @param response response
     * @description: parseResponse
     */
    private JSONObject parseResponse(String response) {
        // An empty response gives null, so a provider that answers without a "response" value
        // counts as a failure.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject;
        } catch (JSONException e) {
            // Malformed JSON is logged and falls through to null, not thrown to the caller.
            UCLogUtil.e(TAG, e);
        }
        return null;
    }


    /**
     * @param fragment IJsApiFragment
     * @param uri      uri
     * @param action   action
     * @param data     data
     * @description: 通过 ContentResolver.call 请求 Provider
     */
    private JSONObject callAssistantScreen(
            IJsApiFragment fragment, String uri, String action, String data) {
        // Without data the provider is never contacted.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // getActivity can be null when the fragment is detached, which leads to the else branch.
        Context context = fragment.getActivity();
        if (context != null && context.getContentResolver() != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle params = new Bundle();
            params.putString("data", data);
            Bundle bundle;
            try {
                // The provider is given only the "data" string in the extras. Any exception raised
                // by the call, such as an unknown authority or a rejected call, is logged and
                // becomes a null result.
                bundle = contentResolver.call(Uri.parse(uri), action, null, params);
            } catch (Exception e) {
                UCLogUtil.e(TAG, "callAssistantScreen :" + e.getMessage());
                return null;
            }
            if (bundle == null) {
                UCLogUtil.e(TAG, "callAssistantScreen result is null");
                return null;
            }
            String response = bundle.getString("response");
            // The response is written to the log only in encoded form: Base64 first, then
            // XORUtils.encrypt with key 8, never as plain text.
            UCLogUtil.e(TAG, "callAssistantScreen response = " + XORUtils.encrypt(Base64Helper.base64EncodeSafe(response), 8));
            return parseResponse(response);
        } else {
            UCLogUtil.e(TAG, "context not null or ContentResolver not null");
            return null;
        }
    }
}
