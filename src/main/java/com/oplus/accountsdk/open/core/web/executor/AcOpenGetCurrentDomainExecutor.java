/*
 * Answers getCurrentDomain with the server host the web page should use. It starts from the
 * network utility's host for the current region. When stored account info carries a country, it
 * calls setRegionAndGetHost with that country and uses the result if it is non-empty. The reply is
 * {"domain": host}, and a missing activity or any exception produces a failure callback.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "getCurrentDomain", product = "account")
@Keep
public class AcOpenGetCurrentDomainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "getCurrentDomain";

    @Override
    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            AcOpenCoreSourceInfo sourceInfo = AcOpenExecutorHelper.getSourceInfo(iJsApiFragmentInterface);
            Context activity = iJsApiFragmentInterface.getActivity();
            // Both checks are needed because the network and storage singletons below are obtained
            // from the application context.
            if (activity == null || activity.getApplicationContext() == null) {
                AcLogUtil.e(TAG, "handleJsApi failed! activity or context is null **" + sourceInfo.getAppTraceId(), true);
                invokeFailed(iJsApiCallback);
                return;
            }
            AcLogUtil.i(TAG, "handleJsApi invoke traceId=" + sourceInfo.getAppTraceId(), true);
            JSONObject jsonObject = new JSONObject();
            // This default stays in use when there is no account info, no country, or the country
            // yields an empty host.
            String domain = AcOpenCoreNetworkUtil.getInstance(activity.getApplicationContext()).getHostByCurrentRegion();
            AcOpenAccountInfo acOpenAccountInfo = AcOpenStorageHelper.getInstance(activity.getApplicationContext()).getAcOpenAccountInfo();
            if (acOpenAccountInfo != null && acOpenAccountInfo.getCountry() != null) {
                String country = acOpenAccountInfo.getCountry();
                String host = AcOpenCoreNetworkUtil.getInstance(activity.getApplicationContext()).setRegionAndGetHost(country);
                // For example, a stored country that yields a non-empty host replaces the default,
                // while an empty result keeps the current-region host.
                if (!TextUtils.isEmpty(host)) {
                    domain = host;
                }
            }

            // If domain is null, put drops the key, and the page receives an empty object.
            jsonObject.put("domain", domain);
            invokeSuccess(iJsApiCallback, jsonObject);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "error =" + e.getMessage());
            invokeFailed(iJsApiCallback);
        }
    }


}
