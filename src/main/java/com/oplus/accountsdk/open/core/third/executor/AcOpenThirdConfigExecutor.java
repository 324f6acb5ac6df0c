/*
 * Answers the page's getThirdPartyConfig call under the accountExternalSdk product.
 * parseRequestTypes turns the request's type field, given either as an array or as a single value,
 * into a list of trimmed, non-empty names. buildResponse then adds one config object per supported
 * type. GOOGLE, matched case-insensitively, is the only supported type, and its appid is read
 * through AcOpenAppUtil. Unsupported types are skipped, so a valid request can still succeed with
 * an empty object.
 */
package com.oplus.accountsdk.open.core.third.executor;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenAppUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@JsApi(method = "getThirdPartyConfig", product = "accountExternalSdk")
@Keep
public class AcOpenThirdConfigExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AcOpenThirdConfigExecutor";
    /**
     * Request field holding either one type name or an array of them.
     */
    private static final String REQ_KEY_TYPE = "type";
    /**
     * Key inside each platform object that holds its app ID.
     */
    private static final String CONFIG_KEY_APPID = "appid";
    /**
     * The only type name handled, and also the key used for it in the response, always in this
     * upper-case form.
     */
    private static final String TYPE_GOOGLE = "GOOGLE";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            FragmentActivity fragmentActivity = iJsApiFragmentInterface.getActivity();
            // Without an activity and its application context, the page gets a failure and no
            // config is read.
            if (fragmentActivity == null || fragmentActivity.getApplicationContext() == null) {
                String msg = "activity or application is null";
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
                return;
            }

            // A null request, a missing type field, or only blank entries all give an empty list,
            // which is reported as a failure.
            List<String> typeList = parseRequestTypes(jsApiObject);
            if (typeList.isEmpty()) {
                String msg = "request type is empty or invalid";
                AcLogUtil.e(TAG, msg);
                invokeFailed(iJsApiCallback, msg);
                return;
            }

            AcLogUtil.i(TAG, "getThirdPartyConfig types=" + typeList);
            // The application context, not the activity, is passed on for reading config values.
            JSONObject response = buildResponse(fragmentActivity.getApplicationContext(), typeList);
            invokeSuccess(iJsApiCallback, response);

        } catch (Throwable e) {
            String msg = "handleJsApi failed! exception";
            AcLogUtil.e(TAG, msg + ":" + e.getMessage());
            invokeFailed(iJsApiCallback, msg);
        }
    }

    /**
     * Returns the requested type names in request order. The result is empty, never null, when
     * nothing usable is found.
     */
    private List<String> parseRequestTypes(JsApiObject jsApiObject) {
        List<String> typeList = new ArrayList<>();
        if (jsApiObject == null) {
            return typeList;
        }
        JSONObject jsonObject = jsApiObject.asObject();
        if (!jsonObject.has(REQ_KEY_TYPE)) {
            return typeList;
        }
        Object typeValue = jsonObject.opt(REQ_KEY_TYPE);
        // Array form: each element is trimmed, and blank or exactly repeated names are dropped.
        // For example, ["GOOGLE"," GOOGLE ","google",""] yields ["GOOGLE","google"], because the
        // duplicate check is case-sensitive.
        if (typeValue instanceof JSONArray) {
            JSONArray typeArray = (JSONArray) typeValue;
            for (int i = 0; i < typeArray.length(); i++) {
                String type = typeArray.optString(i, "").trim();
                if (!type.isEmpty() && !typeList.contains(type)) {
                    typeList.add(type);
                }
            }
        } else {
            // Single-value form: optString turns a non-string value such as 5 into its text "5".
            // Blank text yields an empty list.
            String type = jsonObject.optString(REQ_KEY_TYPE, "").trim();
            if (!type.isEmpty()) {
                typeList.add(type);
            }
        }
        return typeList;
    }

    /**
     * 按请求的平台类型组装响应
     */
    private JSONObject buildResponse(Context context, List<String> typeList) throws Exception {
        // Only types equal to GOOGLE, ignoring case, add an entry. In the example
        // ["GOOGLE","google"], both match and write the same GOOGLE key twice, so the response
        // holds one entry. A request for ["facebook"] gives {}.
        JSONObject responseObject = new JSONObject();
        for (String type : typeList) {
            if (TYPE_GOOGLE.equalsIgnoreCase(type)) {
                responseObject.put(TYPE_GOOGLE, buildGoogleConfig(context));
            }
        }
        return responseObject;
    }

    private JSONObject buildGoogleConfig(Context context) throws Exception {
        JSONObject googleObject = new JSONObject();
        String googleAppId = getGoogleAppId(context);
        // A missing app ID is sent as an empty string, so the appid key is always present, for
        // example {"appid":""}.
        googleObject.put(CONFIG_KEY_APPID, googleAppId == null ? "" : googleAppId);
        return googleObject;
    }

    @Nullable
    private String getGoogleAppId(Context context) {
        // Reads the value stored under google_app_key through AcOpenAppUtil. It may be null, which
        // buildGoogleConfig handles.
        return AcOpenAppUtil.getStringValue(context, "google_app_key");
    }
}
