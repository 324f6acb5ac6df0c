/*
 * Answers the "get_duid" JS API with a JSON object whose "X-Client-DUID" value is the open id
 * stored for the hosting activity's package name. Any exception is logged with its message and
 * answered with invokeFailed.
 */
package com.oplus.accountsdk.open.core.web.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.util.AccountLogUtil;

import org.json.JSONObject;

@Keep
@JsApi(method = "get_duid", product = "account")
public class GetDUIDExecutor extends BaseJsApiExecutor {
    private static String TAG = "GetDUIDExecutor";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The value is looked up by the activity's own package name, and a null result leaves
            // the key out because org.json's put removes keys with null values.
            jsonObject.put("X-Client-DUID", AcOpenStorageHelper.getInstance(fragment.getActivity()).getOpenId(fragment.getActivity().getPackageName()));
            invokeSuccess(iJsApiCallback, jsonObject);
        } catch (Exception e) {
            AccountLogUtil.error(TAG, e.getMessage());
            invokeFailed(iJsApiCallback);
        }
    }
}
