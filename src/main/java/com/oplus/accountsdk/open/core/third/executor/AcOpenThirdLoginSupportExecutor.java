/*
 * Answers the web page's getSupportThirdLoginTypes JS API call with the third-party login types
 * usable on this device. handleJsApi checks the hosting activity and reads an optional trace id
 * from its intent, used only for logging. It then builds the list by querying the OP and GG login
 * wrappers, and returns it to the page as JSON under "loginTypes". Any throwable along the way
 * becomes a failure callback instead of escaping to the web bridge.
 */
package com.oplus.accountsdk.open.core.third.executor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.third.wrapper.AcOpenGgLoginWrapper;
import com.oplus.accountsdk.open.core.third.wrapper.AcOpenOpLoginWrapper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
@JsApi(method = "getSupportThirdLoginTypes", product = "accountExternalSdk")
public class AcOpenThirdLoginSupportExecutor extends BaseJsApiExecutor {
    /**
     * Key under which the serialized list is returned to the page.
     */
    private static final String JS_KEY_LOGIN_TYPES = "loginTypes";
    private static final String TAG = "AcOpenThirdLoginSupportExecutor";


    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject,
                               IJsApiCallback iJsApiCallback) {
        try {
            String traceId = "";
            FragmentActivity fragmentActivity = iJsApiFragmentInterface.getActivity();
            // Both the activity and its application context are required; when either is null the
            // page gets a failure and nothing else runs.
            if (fragmentActivity == null || fragmentActivity.getApplicationContext() == null) {
                AcLogUtil.e(TAG, "activity or application is null");
                invokeFailed(iJsApiCallback, "activity or application is null");
                return;
            }
            Activity activity = fragmentActivity;
            Intent intent = activity.getIntent();
            if (intent != null) {
                // An absent or empty extra leaves traceId as the empty string, which only affects
                // the log line below.
                String tmpTraceId = intent.getStringExtra("key_trace_id");
                if (!TextUtils.isEmpty(tmpTraceId)) {
                    traceId = tmpTraceId;
                }
            }

            List<String> supportThirdLoginList = getSupportThirdLoginTypes(activity);
            // The list is turned into a JSON text first, so the value stored under loginTypes is a
            // string produced by AcJsonUtils, not a nested JSONArray.
            String jsLoginTypes = AcJsonUtils.toJson(supportThirdLoginList);
            AcLogUtil.i(TAG, "handleJsApi invoke" + " traceId=" + traceId + "----loginTypes =" + jsLoginTypes, true);
            final JSONObject tmpResp = new JSONObject();
            tmpResp.put(JS_KEY_LOGIN_TYPES, jsLoginTypes);
            invokeSuccess(iJsApiCallback, tmpResp);
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "handleJsApi failed! exception:" + e.getMessage());
            invokeFailed(iJsApiCallback, "handleJsApi failed! exception");
        }

    }

    /**
     * OP is checked before GG, so the order is fixed: with both available the list is [OP_AUTH,
     * GG], and with neither it is empty, never null.
     */
    private List<String> getSupportThirdLoginTypes(Activity activity) {
        ArrayList<String> supportThirdLoginList = new ArrayList<>();
        AcOpenOpLoginWrapper opOpenOpWrapper = new AcOpenOpLoginWrapper();
        if (opOpenOpWrapper.isOpAvailable(activity)) {
            supportThirdLoginList.add("OP_AUTH");
        }
        AcOpenGgLoginWrapper ggWrapper = new AcOpenGgLoginWrapper();
        if (ggWrapper.isGgAvailable(activity)) {
            supportThirdLoginList.add("GG");
        }
        return supportThirdLoginList;
    }
}
