/*
 * Stores the login result that a web page hands over through the "setToken" JS API and then
 * completes every pending native auth callback. handleJsApi reads the scene from the activity
 * intent and the "loginResp" JSON, and handleResult parses that JSON. handleResult rejects it when
 * a required field is missing, saves the token and the account profile, and broadcasts a
 * login-success intent. callbacks then drains two shared maps from AcOpenWebViewHelper:
 * traceListMap maps a key to a list of bizIds, and authCallbackMap maps each bizId to its
 * AcCallback. Outside the OAUTH scene it first fetches an auth token per key on a pool thread; in
 * OAUTH it answers the callbacks right away with an empty success.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.AcOpencoreLoginWebTrace;
import com.oplus.accountsdk.open.core.cache.AcOpenCoreShareUtil;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreTraceManager;
import com.oplus.accountsdk.open.core.net.bean.AcOpenLoginResult;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenExecutorHelper;
import com.oplus.accountsdk.open.core.web.AcOpenWebViewHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
@JsApi(method = "setToken", product = "accountExternalSdk")
public class AcOpenSetTokenExecutor extends BaseJsApiExecutor {
    private static final String TAG = "AcOpenSetTokenExecutor";

    /**
     * Overwritten on each handleJsApi call from the intent extra "extra_web_scene", and read later
     * by isNeedAuthTokenCallback and by both trace reports, so it must be set before handleResult
     * runs.
     */
    private String scene;

    /**
     * 是否需要在登录成功后获取授权token再回调, OAUTH 场景返回false 表示跳过
     */
    private boolean isNeedAuthTokenCallback() {
        // The constant is the receiver, so a null scene (extra absent) gives true and takes the
        // auth-token path; only an exact OAUTH match gives false.
        return !AcOpenTraceConstant.OpenWebScene.OAUTH.scene.equals(scene);
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject account, IJsApiCallback iJsApiCallback) {
        try {
            Context context = fragment.getActivity();
            // Both the activity and its application context are needed later for storage,
            // broadcasts and trace reports, so the call fails early without either.
            if (context == null || context.getApplicationContext() == null) {
                AcLogUtil.e(TAG, "activity or application is null");
                invokeFailed(iJsApiCallback);
                return;
            }
            // Must come before isNeedAuthTokenCallback() is evaluated on the handleResult call
            // below, since that check reads this field.
            scene = fragment.getActivity().getIntent().getStringExtra("extra_web_scene");
            AcOpenCoreSourceInfo traceInfo = AcOpenExecutorHelper.getSourceInfo(fragment);
            AcLogUtil.i(TAG, "handleJsApi invoke traceId=" + traceInfo.getAppTraceId(), true);

            String loginResponse = account.getString("loginResp", "");
            // A missing key and an empty string are treated the same way, because the default
            // passed to getString is "".
            if (TextUtils.isEmpty(loginResponse)) {
                invokeFailed(iJsApiCallback, "loginResp is empty");
                return;
            }

            handleResult(context, loginResponse, isNeedAuthTokenCallback(), traceInfo, iJsApiCallback);
        } catch (Throwable e) {
            AcLogUtil.e(TAG, "handleJsApi failed! exception:" + e.getMessage());
            invokeFailed(iJsApiCallback, e.getMessage());
        }
    }

    private void handleResult(Context context, String loginResponse, boolean isNeedAuthTokenCallback, AcOpenCoreSourceInfo traceInfo, IJsApiCallback iJsApiCallback) {
        // A JSON string that does not parse, or that lacks an accountToken object, ends here with
        // a failure and nothing is stored.
        AcOpenLoginResult loginResult = AcJsonUtils.fromJson(loginResponse, AcOpenLoginResult.class);
        if (loginResult == null || loginResult.accountToken == null) {
            AcLogUtil.e(TAG, "setTokenExecutor_accountToken or loginResult= null");
            invokeFailed(iJsApiCallback, "setTokenExecutor_accountToken = null");
            return;
        }

        // Reports the LOGIN step for this scene; the OAUTH step is reported later, in callbacks.
        AcOpenCoreTraceManager.getInstance(context).report(traceInfo.getAppId(), traceInfo.getAppTraceId(), AcOpencoreLoginWebTrace.loginProcessParams(scene, AcOpenTraceConstant.LoginSteps.LOGIN.steps));

        String userRegion = loginResult.countryCode;
        AcOpenCoreNetworkUtil.getInstance(context).setUserRegion(userRegion);
        AcLogUtil.i(TAG, "setTokenExecutor_accountToken setRegion =" + userRegion);

        String currentPkgName = context.getPackageName();
        String secondaryToken = "";
        // The secondary token is chosen by this app's package name; a missing map or a missing
        // entry both give "", e.g. a map holding only another package yields "".
        if (loginResult.secondaryTokenMap != null) {
            secondaryToken = loginResult.secondaryTokenMap.get(currentPkgName);
            if (secondaryToken == null) {
                secondaryToken = "";
            }
        }
        AcLogUtil.i(TAG, "setTokenExecutor_accountToken_onSuccess hasSecondaryToken=" + !TextUtils.isEmpty(secondaryToken));

        String ssoId = loginResult.ssoid;
        String deviceId = loginResult.deviceId;
        String idToken = loginResult.accountToken != null ? loginResult.accountToken.idToken : null;
        String accessToken = loginResult.accountToken != null ? loginResult.accountToken.accessToken : null;
        String refreshToken = loginResult.accountToken != null ? loginResult.accountToken.refreshToken : null;
        String refreshTicket = loginResult.refreshTicket;

        // Only these five values are required; primaryToken and refreshTicket go into the stored
        // token as given, possibly null.
        if (TextUtils.isEmpty(ssoId) || TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(idToken)
                || TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(refreshToken)) {
            AcLogUtil.e(TAG, "setTokenExecutor_accountToken_onSuccess loginResult params(ssoid,deviceId,accountToken,idToken,accessToken,refreshToken) has null");
            invokeFailed(iJsApiCallback, "setTokenExecutor_accountToken_onSuccess id++ is null");
            return;
        }

        AcOpenAccountToken openAccountToken = new AcOpenAccountToken(
                ssoId,
                idToken,
                accessToken,
                refreshToken,
                secondaryToken,
                loginResult.primaryToken,
                refreshTicket,
                deviceId
        );
        // The token is saved before the profile and before the broadcast, so a receiver of the
        // broadcast finds the token already stored.
        AcOpenStorageHelper.getInstance(context).saveAccountToken(openAccountToken);
        // Sets the token-saved flag in the shared store with the value "1".
        AcOpenCoreShareUtil.putString(context, 1 + "", AcBaseConstants.AcSettingConstants.KEY_ACCOUNT_TOKEN_SAVED);
        AcLogUtil.i(TAG, "setTokenExecutor_accountToken_onSuccess saveAccountToken finish");

        // The current time in milliseconds is passed as the last AcOpenAccountInfo field; the
        // blank strings and 0 fill fields that the login result does not provide.
        long loginCount = System.currentTimeMillis();
        AcOpenAccountInfo accountInfo = new AcOpenAccountInfo(
                loginResult.avatarUrl,
                loginResult.userName,
                loginResult.accountName,
                loginResult.ssoid,
                "",
                "",
                "",
                "",
                "",
                loginResult.countryCode,
                0,
                "",
                loginCount);
        AcOpenStorageHelper.getInstance(context).saveAcOpenAccountInfo(accountInfo);
        AcLogUtil.i(TAG, "setTokenExecutor_accountToken_onSuccess saveAcOpenAccountInfo finish");

        Intent intent = new Intent("com.account.open.action.broadcast.login_success");
        // Limiting the broadcast to this app's own package means receivers in other apps do not
        // get the login event.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

        // On the auth-token path, true only means the work was queued; the callbacks are answered
        // later on pool threads.
        if (callbacks(context, isNeedAuthTokenCallback, traceInfo)) {
            invokeSuccess(iJsApiCallback);
        } else {
            invokeFailed(iJsApiCallback);
        }
    }

    /**
     * Returns false only if an exception escapes the loop; callbacks are taken out of
     * authCallbackMap with remove, so each bizId's callback is called at most once even if its
     * bizId shows up again.
     */
    private boolean callbacks(final Context context, boolean isNeedAuthTokenCallback, final AcOpenCoreSourceInfo traceInfo) {
        final ConcurrentHashMap<String, AcCallback> authCallbackMap = AcOpenWebViewHelper.getInstance(context).getCallbackMap();
        final ConcurrentHashMap<String, List<String>> traceListMap = AcOpenWebViewHelper.getInstance(context).getTraceListMap();
        try {
            for (final Map.Entry<String, List<String>> entry : traceListMap.entrySet()) {
                AcLogUtil.i(TAG, "openLoginWeb_onSuccess Iterator id = " + entry.getKey());
                // 1 sso login need auth token
                if (isNeedAuthTokenCallback) {
                    // 2 start new thread to get authToken for each bizId
                    AcThreadPoolUtils.getInstance().execute(() -> {
                        AcLogUtil.i(TAG, "openLoginWeb_onSuccess start authTokenNet");
                        // One silent-scene authToken request is made per traceListMap key, and its
                        // response, successful or not, goes to every bizId listed under that key.
                        AcSdkNetResponse response = AcOpenCoreAccountHelper.getInstance().authToken(context, entry.getKey(), traceInfo, AcOpenTraceConstant.AuthorizeNetScene.SILENCE.scene);

                        StringBuilder logBuilder = new StringBuilder();
                        if (!response.isSuccess()) {
                            logBuilder.append("authTokenNet error , code =").append(response.getCode());
                            logBuilder.append(" , msg").append(response.getErrorMessage());
                            AcLogUtil.e(TAG, logBuilder.toString());
                        } else if (response.getData() == null) {
                            AcLogUtil.e(TAG, "authTokenNet success but data null");
                        } else {
                            // Stores the hashCode of the returned idToken as a decimal string
                            // under the id-token-hash key, only when the request succeeded with
                            // data.
                            AcOpenCoreShareUtil.putString(context, ((AcAuthResponse) response.getData()).getIdToken().hashCode() + "", AcBaseConstants.AcSettingConstants.KEY_ID_TOKEN_HASH);
                        }


                        for (String bizId : entry.getValue()) {
                            AcLogUtil.i(TAG, "callback invoke for bizid = " + entry.getKey());
                            AcCallback authCallback = authCallbackMap.remove(bizId);
                            if (authCallback != null) {
                                AcLogUtil.i(TAG, "login auth biz isSuccess = " + response.isSuccess());
                                authCallback.call(response);
                            }
                        }
                        // The entry is removed whatever the response, so a failed one reaches the
                        // callbacks too.
                        traceListMap.remove(entry.getKey());
                    });
                } else {
                    // With no auth token needed, each callback gets a success response with null
                    // data.
                    for (String bizId : entry.getValue()) {
                        AcLogUtil.i(TAG, "callback invoke for bizid = " + entry.getKey());
                        AcCallback authCallback = authCallbackMap.remove(bizId);
                        if (authCallback != null) {
                            authCallback.call(AcSdkNetResponse.createSuccess(null));
                        }
                    }
                    traceListMap.remove(entry.getKey());
                    // Returns true right after the first entry is handled; the OAUTH trace report
                    // below is reached only when the auth-token path runs.
                    return true;
                }
                AcLogUtil.i(TAG, "openLoginWeb_onSuccess iterator.remove =" + entry.getKey());
            }

            // On the auth-token path this report is sent once the requests are queued, not after
            // they finish.
            AcOpenCoreTraceManager.getInstance(context).report(traceInfo.getAppId(), traceInfo.getAppTraceId(), AcOpencoreLoginWebTrace.loginProcessParams(scene, AcOpenTraceConstant.LoginSteps.OAUTH.steps));
            return true;
        } catch (Exception e) {
            AcLogUtil.e(TAG, "openLoginWeb_onSuccess iterator error =" + e.getMessage());
            return false;
        }
    }
}
