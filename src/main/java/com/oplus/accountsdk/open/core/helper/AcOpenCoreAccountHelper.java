/*
 * Runs the account operations of the one-key access SDK through one lazily created instance: it
 * clears the stored login, refreshes tokens, builds the login web page intent, reads account info,
 * issues a business token and requests an OAuth code. Each traced operation follows the same
 * chain: a public method gives a start-trace map and a result-to-trace builder to the shared
 * traceDecorator, whose traceSync runs a private do method that forwards to a request method. The
 * request methods read login state and identifiers from AcOpenStorageHelper and call one of the
 * net API classes. They turn a failed call, null data or an empty field into an error response
 * carrying an AcOpenResponseEnum code. Token refresh and account info both return ERROR_NOT_AUTH
 * without any network call when no login state is stored.
 */
package com.oplus.accountsdk.open.core.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.AcOpencoreAuthorizeNetTrace;
import com.oplus.accountsdk.open.AcOpencoreGetInfoNetTrace;
import com.oplus.accountsdk.open.AcOpencoreLoginWebTrace;
import com.oplus.accountsdk.open.AcOpencoreOauthCodeNetTrace;
import com.oplus.accountsdk.open.AcOpencoreRefreshNetTrace;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.apis.AcOpenAccountInfoNetApi;
import com.oplus.accountsdk.open.core.apis.AcOpenAuthNetApi;
import com.oplus.accountsdk.open.core.apis.AcOpenOAuthCodeApi;
import com.oplus.accountsdk.open.core.apis.AcOpenRefreshTokenNetApi;
import com.oplus.accountsdk.open.core.beans.AcRefreshTokenResponse;
import com.oplus.accountsdk.open.core.beans.AcTokenBean;
import com.oplus.accountsdk.open.core.cache.AcOpenCoreShareUtil;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.constants.AcOpenResponseEnum;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.net.bean.AcOpenAccountInfoResponse;
import com.oplus.accountsdk.open.core.net.bean.AcOpenBizAuthResponse;
import com.oplus.accountsdk.open.core.net.bean.AcOpenBizOAuthCodeResponse;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreTraceDecorator;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreTraceHandlerImpl;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenPackageSignUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenTransferBeanUtil;
import com.oplus.accountsdk.open.core.web.AcOpenWebViewHelper;
import com.oplus.accountsdk.open.core.web.IOpenWebViewCallback;
import com.oplus.accountsdk.open.core.web.WebViewOpenResultReceiver;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.List;
import java.util.Map;

/**
 * 一键接入账号组件，账户—用户信息底层业务实现类。
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AcOpenCoreAccountHelper {

    /**
     * Tag passed to every AcLogUtil call in this class.
     */
    private static final String logTag = "AcOpenCoreAccountHelper";

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class, and JVM
     * class initialization creates it exactly once even when callers race.
     */
    private static class AcOpenCoreAccountHelperHolder{
         private static final AcOpenCoreAccountHelper INSTANCE = new AcOpenCoreAccountHelper();
    }

    /**
     * One decorator shared by the four traced operations (refresh, account info, auth token, OAuth
     * code); each call passes its own start map and exit builder, so no per-call state lives here.
     */
    private final AcOpenCoreTraceDecorator traceDecorator = new AcOpenCoreTraceDecorator(new AcOpenCoreTraceHandlerImpl());

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private AcOpenCoreAccountHelper() {
    }

    public static AcOpenCoreAccountHelper getInstance() {
        return AcOpenCoreAccountHelperHolder.INSTANCE;
    }

    // ---------------------- Account ----------------------

    public void clearAccountCacheAndNotify(Context context, String traceId) {
        // Storage is wiped before the broadcast is sent, so any receiver that reacts to it already
        // sees the emptied state.
        cleanAccountAndNetCache(context);
        Intent intent = new Intent(AcOpenCoreConstant.getXorValue());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName;
        packageName = context.getPackageName();
        // Restricting the intent to the host app's own package keeps the broadcast inside this
        // app.
        intent.setPackage(packageName);
        // The caller's trace id rides along so receivers can tie the notification to the operation
        // that caused it.
        intent.putExtra("traceId", traceId);
        context.sendBroadcast(intent);
    }

    /**
     * Resets local account state without notifying anyone: it empties the database, puts the user
     * region back to the configured country and clears the AcOpenCoreShareUtil store.
     * clearAccountCacheAndNotify calls it first and then broadcasts.
     */
    public void cleanAccountAndNetCache(Context context) {
        /* step1. 把本地文件存储账号信息置空 */
        AcLogUtil.d(logTag, "cleanAccountAndNetCache");
        AcOpenStorageHelper.getInstance(context).cleanAllDB();
        /* step2. 按配置重置用户地区 */
        AcOpenCoreConfig config = AcOpenConfigManager.getInstance().getConfig();
        // Falls back to an empty region when there is no config or its country is empty; e.g. a
        // config with country "CN" gives "CN", and a null config gives "".
        final String initRegion = (config != null && !TextUtils.isEmpty(config.getCountry())) ? config.getCountry() : "";
        AcOpenCoreNetworkUtil.getInstance(context).setUserRegion(initRegion);
        // Same store that requestAccountInfo writes the account info hash into through
        // AcOpenCoreShareUtil.putString.
        AcOpenCoreShareUtil.clear(context);
    }

    // ---------------------- RefreshToken ----------------------
    private AcSdkNetResponse<AcOpenAccountToken, Object> refreshAccountTokenRequest(Context context,
                                                                                    AcOpenCoreSourceInfo traceInfo, String scene) {
        // Refreshes or converts the stored token set: after the login-state check it calls the
        // refresh API, picks the V3 token or falls back to the stored one, then checks every field
        // and saves a new AcOpenAccountToken row. Every failure becomes an error response instead
        // of an exception, and nothing is saved unless all checks pass.
        AcLogUtil.i(logTag, "refreshAccountToken invoke " + " traceId=" + traceInfo.getAppTraceId(), true);
        AcSdkNetResponse<AcOpenAccountToken, Object> resultTokenResponse;

        // 1、本地token是否存在
        boolean hasLoginState = AcOpenStorageHelper.getInstance(context).hasLoginState();
        // Without a stored login there is nothing to refresh, so ERROR_NOT_AUTH comes back without
        // any network call.
        if (!hasLoginState) {
            AcLogUtil.e(logTag, "refreshAccountToken_acOpenAccountToken is null");
            resultTokenResponse = AcSdkNetResponse.createError(ResponseEnum.ERROR_NOT_AUTH.getCode(),
                    "refreshAccountToken_ acOpenAccountToken = null", "");
            return resultTokenResponse;
        } else {
            // 2、请求刷新token
            String deviceId = AcOpenStorageHelper.getInstance(context).getDeviceId();
            // Only deviceId and ssoid go to the server; primaryToken and refreshTicket are read
            // now because the new token row built further down carries them over unchanged.
            String ssoid = AcOpenStorageHelper.getInstance(context).getSsoid();
            String primaryToken = AcOpenStorageHelper.getInstance(context).getPrimaryToken();
            String refreshTicket = AcOpenStorageHelper.getInstance(context).getRefreshTicket();

            // The scene string is passed through to the API and is also compared below to choose
            // the convert handling.
            AcSdkNetResponse<AcRefreshTokenResponse, Object> refreshTokenResponse = AcOpenRefreshTokenNetApi.requestRefreshToken(context, traceInfo,
                    deviceId, ssoid, scene);
            //如果是convert接口刷新，刷新完后再删除old的token和info
            if(TextUtils.equals(scene, AcOpenTraceConstant.RefreshTokenNetScene.CONVERT.scene)){
                // This delete runs as soon as the request returns in the convert scene, before the
                // success and data checks below, so it happens on failed conversions too.
                AcOpenStorageHelper.getInstance(context).deleteOldAccountTokenAndInfo(ssoid);
                AcLogUtil.i(logTag, "convertAccountToken_deleteOldAccountTokenAndInfo finish");
            }
            AcOpenAccountToken acOpenAccountToken;
            // The server code is kept, and a null net message is turned into "" so callers never
            // see null there.
            if (!refreshTokenResponse.isSuccess()) {
                // 2.1、刷新token请求失败
                AcLogUtil.i(logTag, "refreshAccountToken_AcOpenRefreshTokenRequestImpl is fail,"
                        + "code=" + refreshTokenResponse.getCode());
                resultTokenResponse = AcSdkNetResponse.createError(refreshTokenResponse.getCode(),
                        "refreshAccountToken_AcOpenRefreshTokenRequestImpl_fail "
                                + refreshTokenResponse.getErrorMessage(), refreshTokenResponse.getNetMessage() != null ? refreshTokenResponse.getNetMessage() : "");
                return resultTokenResponse;
            } else if (refreshTokenResponse.getData() == null){
                //2.2、返回数据为null，直接返回错误码
                AcLogUtil.i(logTag, "convertAccountToken_convertApi_fail  data is null");
                // A successful call with no body maps to CONVERT_RESULT_DATE_IS_NULL, even in the
                // non-convert scenes.
                AcOpenResponseEnum result = AcOpenResponseEnum.CONVERT_RESULT_DATE_IS_NULL;
                AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(), "convertAccountToken_convertApi_fail "
                        + "data is null", "");
                return response;
            } else {
                // 3、刷新token网络请求成功且返回字段正确，存数据库、返回response
                AcLogUtil.i(logTag, "refreshAccountToken_AcOpenRefreshTokenRequestImpl token success");
                // Read before anything is saved, so it still holds the previous token row that the
                // fallback needs.
                AcOpenAccountToken acOpenAccountTokenOld = AcOpenStorageHelper.getInstance(context).getAcOpenAccountToken();
                // 3.1、如果有旧token，作为V3Token缺失时的备用
                AcTokenBean oldImp = null;
                // Only id, access and refresh tokens are rebuilt from the old row; the four
                // expiry-related slots stay null because this fallback is only read for the three
                // token strings.
                if (acOpenAccountTokenOld != null) {
                    oldImp = new AcTokenBean(acOpenAccountTokenOld.getIdToken(),
                            acOpenAccountTokenOld.getAccessToken(),
                            acOpenAccountTokenOld.getRefreshToken(), null, null, null, null);
                }
                // 3.2、使用V3Token网络字段
                AcTokenBean imp = refreshTokenResponse.getData().v3TokenResp;
                // Prefers the server's V3 token; a stored token is used only when the response
                // left v3TokenResp out.
                if (imp == null) {
                    // 3.3、V3Token为null，使用复原的token
                    imp = oldImp;
                }
                // Reached when the response has no V3 token and no token row was stored before,
                // e.g. after the database was cleared between the login check and this read.
                if (imp == null) {
                    // 3.4、V3Token和复原的token为null, 返回刷新失败
                    AcLogUtil.i(logTag, "convertAccountToken_convertApi_fail "
                            + "v3TokenResp and accountToken is null");
                    AcOpenResponseEnum result = AcOpenResponseEnum.CONVERT_RESULT_DATE_IS_NULL;
                    AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(),
                            "convertAccountToken_convertApi_fail "
                                    + "v3TokenResp and accountToken is null", "");
                    return response;
                }

                //3.5、导入对应的Token字段
                String idToken = imp.getIdToken();
                String accessToken = imp.getAccessToken();
                String refreshToken = imp.getRefreshToken();

                // Starts as "" and is looked up by the host package name; a map without that key
                // makes Map.get return null, which the emptiness check below treats the same as
                // "".
                String secondaryToken = "";
                if (refreshTokenResponse.getData().secondaryTokenMap != null) {
                    AcLogUtil.i(logTag, "refreshAccountToken_AcOpenRefreshTokenRequestImpl secondaryTokenMap is not null");
                    secondaryToken = refreshTokenResponse.getData().secondaryTokenMap.get(context.getPackageName());
                }
                // A missing or empty deviceId in the response keeps the stored one; e.g. a
                // response deviceId of "" with a stored value of "d1" saves "d1".
                String deviceIdAll = deviceId; //返回字段有但是为空串使用原来的deviceId
                if (!TextUtils.isEmpty(refreshTokenResponse.getData().deviceId)) {
                    deviceIdAll = refreshTokenResponse.getData().deviceId;
                }
                // The fields are checked in a fixed order (id, access, refresh, device,
                // secondary), and the first empty one picks the error code. If both access and
                // refresh tokens are empty, the result is CONVERT_RESULT_ACCESS_TOKEN_ERROR, and
                // nothing is saved.
                if (TextUtils.isEmpty(idToken)) {
                    AcLogUtil.i(logTag, "convertAccountToken_convertApi_fail idToken  is null");
                    AcOpenResponseEnum result = AcOpenResponseEnum.CONVERT_RESULT_ID_TOKEN_ERROR;
                    AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(),
                            "convertAccountToken_convertApi_fail idToken  is null", "");
                    return response;
                }

                // Second check: an empty access token yields CONVERT_RESULT_ACCESS_TOKEN_ERROR.
                if (TextUtils.isEmpty(accessToken)) {
                    AcLogUtil.i(logTag, "convertAccountToken_convertApi_fail accessToken  is null");
                    AcOpenResponseEnum result = AcOpenResponseEnum.CONVERT_RESULT_ACCESS_TOKEN_ERROR;
                    AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(),
                            "convertAccountToken_convertApi_fail accessToken  is null", "");
                    return response;
                }

                // Third check: an empty refresh token yields CONVERT_RESULT_REFRESH_TOKEN_ERROR.
                if (TextUtils.isEmpty(refreshToken)) {
                    AcLogUtil.i(logTag, "convertAccountToken_convertApi_fail refreshToken  is null");
                    AcOpenResponseEnum result = AcOpenResponseEnum.CONVERT_RESULT_REFRESH_TOKEN_ERROR;
                    AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(),
                            "convertAccountToken_convertApi_fail refreshToken  is null", "");
                    return response;
                }

                // Both the stored and the returned device id were empty, since deviceIdAll only
                // stays empty then.
                if(TextUtils.isEmpty(deviceIdAll)){
                    AcLogUtil.i(logTag, "convertAccountToken_convertApi_fail deviceId  is null");
                    AcOpenResponseEnum result = AcOpenResponseEnum.CONVERT_RESULT_DEVICE_ID_ERROR;
                    AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(),
                            "convertAccountToken_convertApi_fail deviceId  is null", "");
                    return response;
                }

                // Last check: a missing per-package secondary token fails the whole refresh, even
                // when the three main tokens are present.
                if(TextUtils.isEmpty(secondaryToken)){
                    AcLogUtil.i(logTag, "convertAccountToken_convertApi_fail secondaryToken  is null");
                    AcOpenResponseEnum result = AcOpenResponseEnum.CONVERT_RESULT_SECONDARY_TOKEN_ERROR;
                    AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(),
                            "convertAccountToken_convertApi_fail secondaryToken  is null", "");
                    return response;
                }

                // The new row mixes fresh values (tokens, secondary token, possibly a new device
                // id) with stored ones (ssoid, primaryToken, refreshTicket) read before the
                // request.
                acOpenAccountToken = new AcOpenAccountToken(ssoid, idToken, accessToken,
                        refreshToken, secondaryToken, primaryToken, refreshTicket, deviceIdAll);

                // Saved before the success response is built, so the caller's returned token and
                // the stored token match.
                AcOpenStorageHelper.getInstance(context).saveAccountToken(acOpenAccountToken);
                AcLogUtil.i(logTag, "refreshAccountToken_AcOpenRefreshTokenRequestImpl saveAccountToken finish");
            }
            // Every other branch has already returned, so this line runs only after a save and
            // acOpenAccountToken is always set here.
            resultTokenResponse = AcSdkNetResponse.createSuccess(acOpenAccountToken);
            return resultTokenResponse;
        }
    }

    /**
     * Public entry for token refresh: records a start event tagged with the scene, runs the
     * refresh synchronously inside the decorator, and builds the end event from the returned
     * response.
     */
    public AcSdkNetResponse<AcOpenAccountToken, Object> refreshAccountToken(Context context, String appId, AcOpenCoreSourceInfo traceInfo, String scene) {
        Map<String, Object> startMap = AcOpencoreRefreshNetTrace.startParams(scene);
        // The decorator calls this with the operation's result and elapsed time once the operation
        // finishes.
        AcOpenCoreTraceDecorator.TraceExitEventBuilder<AcSdkNetResponse> builder = (result, cost) -> buildRefreshTraceMap(result, cost);
        return traceDecorator.traceSync(appId, traceInfo.getAppTraceId(), context, startMap, builder,
                () -> doRefreshAccountToken(context, traceInfo, scene));
    }

    /**
     * A null result is recorded as "fail" with empty code and message instead of throwing, so
     * tracing cannot break the caller.
     */
    private static Map<String, Object> buildRefreshTraceMap(AcSdkNetResponse<AcOpenAccountToken, Object> result, long costMs) {
        boolean isSuccess = result != null && result.isSuccess();
        String code = result != null ? String.valueOf(result.getCode()) : "";
        String errMsg = result != null ? result.getErrorMessage() : "";
        return AcOpencoreRefreshNetTrace.endParams(isSuccess ? "success" : "fail", code, errMsg);
    }

    /**
     * Indirection used as the decorator's supplier so that the traced call and the untraced
     * request method stay separate.
     */
    private AcSdkNetResponse<AcOpenAccountToken, Object> doRefreshAccountToken(Context context, AcOpenCoreSourceInfo traceInfo, String scene) {
        return refreshAccountTokenRequest(context, traceInfo, scene);
    }


    // ---------------------- Login ----------------------
    /**
     * 获取登陆intent
     *
     */
    public synchronized Intent buildLoginWebIntent(Context context,  String scene, String appId, AcOpenCoreSourceInfo traceInfo,
                                                   AcCallback<AcSdkNetResponse<AcAuthResponse, Object>> oauthcallback) {
        // The open event is reported now, and the matching end event is reported from the result
        // receiver below when the page finishes.
        AcOpenCoreTraceManager.getInstance(context).report(appId, traceInfo.getAppTraceId(), AcOpencoreLoginWebTrace.openParams(scene));
        //URL走配置
        String realServerDependencyUrl = AccountUrlManager.getH5StaticUrl() + "v3/sdk/login";
        // The OAuth callback is registered under the biz trace id before the intent exists, so a
        // result that arrives for that id can find it.
        registerAuthCallback(context, appId, traceInfo.getBizTraceId(), oauthcallback);

        WebViewConfig config = new WebViewConfig();
        // Opens the login page full screen instead of as a panel.
        config.setIsPanel(false);
        config.setUrl(realServerDependencyUrl);
        AcLogUtil.i(logTag, "buildLoginWebIntent _traceId=" + traceInfo.getAppTraceId(), true);
        Bundle extraBundle = new Bundle();
        // The whole trace info is serialized to JSON so the page receives the same source details
        // the SDK traces with, along with the scene.
        final String webSourceInfoText = AcJsonUtils.toJson(traceInfo);
        extraBundle.putString("extra_source_info", webSourceInfoText);
        extraBundle.putString("extra_web_scene", scene);
        config.setExtras(extraBundle);
        final WebViewConfig innerConfig = config;
        Context finalContext = context;
        Context appContext = context.getApplicationContext();
        // Passed to createWebIntent because it expects a callback; its bodies are empty, and
        // outcomes are handled by the WebViewOpenResultReceiver attached further down.
        IWebViewCallback webViewCallback = new IWebViewCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        };
        AcOpenWebViewHelper instance = AcOpenWebViewHelper.getInstance(appContext);
        Intent loginIntent = instance.createWebIntent(appId,  traceInfo.getBizTraceId(),
                innerConfig, null, webViewCallback);
        // Clearing the component makes the intent resolve by action and package instead of the
        // class createWebIntent set, sending it to the SDK core login activity in the host app.
        loginIntent.setComponent(null);
        loginIntent.setAction("com.veldatia.action.activity.SDK_CORE_LOGIN");
        loginIntent.setPackage(appContext.getPackageName());
        // SINGLE_TOP reuses a login activity already on top instead of stacking a second one.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Lets the receiving activity know which registered callback the result belongs to.
        loginIntent.putExtra("TRACEID_CALLBACK_KEY", traceInfo.getBizTraceId());
        // The receiver travels in the intent extras and turns the page's result into trace reports
        // and, on error, callback calls.
        loginIntent.putExtra("key_sdk_result_receiver", new WebViewOpenResultReceiver(
                new IOpenWebViewCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Success only closes the trace and logs; the registered OAuth callback is
                        // not invoked from here.
                        AcOpenCoreTraceManager.getInstance(finalContext).reportEnd(appId, traceInfo.getAppTraceId(), AcOpencoreLoginWebTrace.resultParams("success", "", ""));
                        AcLogUtil.i(logTag, "data= " + data, AcLogUtil.enableDebug());
                        AcLogUtil.d(logTag, "openLoginWeb_onSuccess data is null= " + TextUtils.isEmpty(data));
                    }

                    @Override
                    public void onError(int errorCode, String message, List<String> traceIdList) {
                        AcLogUtil.e(logTag, "openLoginWeb_onError, "
                                + String.format("errorCode = %s, message = %s", errorCode, message));
                        // The end trace records the web error code and message before the waiting
                        // callbacks are failed.
                        AcOpenCoreTraceManager.getInstance(finalContext).reportEnd(appId, traceInfo.getAppTraceId(), AcOpencoreLoginWebTrace.resultParams("fail", "" + errorCode, message));
                        // Every trace id the page reports gets its own LOGIN_FAIL_ERROR response
                        // through invokeCallback, so several pending callers can be failed
                        // together; an empty list fails none.
                        for (String traceId : traceIdList) {
                            AcSdkNetResponse response = AcSdkNetResponse.createError(
                                    AcOpenResponseEnum.LOGIN_FAIL_ERROR.getCode(), "openLoginWeb_onError " + errorCode + "_" + message, "");
                            AcOpenWebViewHelper.getInstance(finalContext).invokeCallback(appId, traceId,
                                    response);
                        }
                    }
                }, null));
        return loginIntent;
    }

    /**
     * Links the trace id to the app id and the callback to the trace id; both steps are needed
     * before invokeCallback can deliver a result for that trace id.
     */
    private static void registerAuthCallback(Context context, String apiId, String traceId,
                                             AcCallback<AcSdkNetResponse<AcAuthResponse, Object>> oauthcallback) {
        AcOpenWebViewHelper.getInstance(context).addTraceId(apiId, traceId);
        AcOpenWebViewHelper.getInstance(context).putCallback(traceId, oauthcallback);
    }

    // ---------------------- getAccountInfo ----------------------

    public AcSdkNetResponse<AcAccountInfo, Object> getAccountInfo(Context context, String appId, AcOpenCoreSourceInfo traceInfo, boolean forceRefresh) {
        // Runs the traced lookup and returns a success unchanged; a failure is rebuilt with a
        // "getAccountInfo fail," prefix while keeping the code and a non-null net message.
        AcSdkNetResponse<AcAccountInfo, Object> resultAccountInfoResponse;
        AcSdkNetResponse response = requestAccountInfoTraced(context, appId, traceInfo, forceRefresh);
        if (response.isSuccess()) {
            AcLogUtil.i(logTag, "getAccountInfo_ getAccountInfoRequestCommon isSuccess");
            resultAccountInfoResponse =  response;
        } else {
            AcLogUtil.i(logTag, "getAccountInfo_ getAccountInfoRequestCommon is fail ");
            resultAccountInfoResponse = AcSdkNetResponse.createError(
                    response.getCode(), "getAccountInfo fail," + response.getErrorMessage(),
                    response.getNetMessage() != null ? response.getNetMessage() : "");
        }
        return resultAccountInfoResponse;
    }

    private AcSdkNetResponse<AcAccountInfo, Object> requestAccountInfoTraced(Context context, String appId, AcOpenCoreSourceInfo traceInfo, boolean forceRefresh) {
        // The account info trace has no scene, so its start map takes no arguments.
        Map<String, Object> startMap = AcOpencoreGetInfoNetTrace.startParams();
        AcOpenCoreTraceDecorator.TraceExitEventBuilder<AcSdkNetResponse> builder = (result, cost) -> buildGetInfoTraceMap(result, cost);
        return traceDecorator.traceSync(appId, traceInfo.getAppTraceId(), context, startMap, builder,
                () -> doRequestAccountInfo(context, appId, traceInfo, forceRefresh));
    }

    /**
     * Same null-tolerant mapping as the refresh builder, but it feeds the get-info end event.
     */
    private static Map<String, Object> buildGetInfoTraceMap(AcSdkNetResponse<AcAccountInfo, Object> result, long costMs) {
        boolean isSuccess = result != null && result.isSuccess();
        String code = result != null ? String.valueOf(result.getCode()) : "";
        String errMsg = result != null ? result.getErrorMessage() : "";
        return AcOpencoreGetInfoNetTrace.endParams(isSuccess ? "success" : "fail", code, errMsg);
    }

    private AcSdkNetResponse<AcAccountInfo, Object> doRequestAccountInfo(Context context, String appId,
                                                                         AcOpenCoreSourceInfo traceInfo, boolean forceRefresh) {
        // Supplier target for the decorator, forwarding the forceRefresh flag without change.
        return requestAccountInfo(context, appId, traceInfo, forceRefresh);
    }

    private AcSdkNetResponse<AcAccountInfo, Object> requestAccountInfo(Context context, String appId,
                                                                       AcOpenCoreSourceInfo traceInfo, boolean forceRefresh) {
        // Serves account info from the database when allowed, or else fetches it, saves it and
        // records its hash. No stored login gives ERROR_NOT_AUTH before either source is touched.
        AcLogUtil.i(logTag, "getAccountInfoRequestCommon invoke appId=" + appId + " traceId=" + traceInfo.getAppTraceId(), true);
        AcSdkNetResponse<AcAccountInfo, Object> getAccountInfoResponse;

        // 1、本地token是否存在
        AcOpenStorageHelper dbManager = AcOpenStorageHelper.getInstance(context);
        boolean hasLoginState = dbManager.hasLoginState();
        // Same login gate as token refresh, including its error text.
        if (!hasLoginState) {
            AcLogUtil.e(logTag, "refreshAccountToken_acOpenAccountToken is null");
            getAccountInfoResponse = AcSdkNetResponse.createError(ResponseEnum.ERROR_NOT_AUTH.getCode(), "refreshAccountToken_ acOpenAccountToken = null", "");
            return getAccountInfoResponse;
        } else {
            // The cached row counts only when it exists and has a non-empty classifyByAge; a row
            // missing that field falls through to the network even with forceRefresh false.
            if(!forceRefresh){
                // 2、本机存储的账户个人信息
                AcOpenAccountInfo acOpenAccountInfoDb = dbManager.getAcOpenAccountInfo();
                // 2.1、不需要刷新，返回本地存储
                if (acOpenAccountInfoDb == null || TextUtils.isEmpty(acOpenAccountInfoDb.getClassifyByAge())) {
                    AcLogUtil.i(logTag, "getAccountInfoRequestCommon_ forceRefresh is false,but not return local");
                } else {
                    AcAccountInfo imp = AcOpenTransferBeanUtil.toAcAccountInfo(acOpenAccountInfoDb);
                    AcLogUtil.i(logTag, "getAccountInfoRequestCommon_ return local db");
                    getAccountInfoResponse = AcSdkNetResponse.createSuccess(imp);
                    return getAccountInfoResponse;
                }
            }
            // 2.2、与后台交互获取最新个人信息
            AcLogUtil.i(logTag, "getAccountInfoRequestCommon_ forceRefresh start net request");
            // A forced refresh, a missing row or an incomplete row all lead to this request.
            AcSdkNetResponse<AcOpenAccountInfoResponse,Object> userInfoResponse = AcOpenAccountInfoNetApi.requestAccountInfo(context, appId, traceInfo);
            if (!userInfoResponse.isSuccess()) {
                AcLogUtil.i(logTag, "getAccountInfoRequestCommon_infoApi userProfileInfo is Fail");
                getAccountInfoResponse = AcSdkNetResponse.createError(userInfoResponse.getCode(),
                        "getAccountInfoRequestCommon_infoApi userProfileInfo is Fail", userInfoResponse.getNetMessage() != null ? userInfoResponse.getNetMessage() : "");
                return getAccountInfoResponse;
            } else if (userInfoResponse.getData() == null) {
                // A successful call without data maps to INFO_RESULT_DATE_IS_NULL, and the stored
                // row is left as it was.
                AcLogUtil.e(logTag, "getAccountInfoRequestCommon_ AcOpenAccountInfoRequestImpl getData null");
                final AcOpenResponseEnum infoDataIsNull = AcOpenResponseEnum.INFO_RESULT_DATE_IS_NULL;
                getAccountInfoResponse = AcSdkNetResponse.createError(infoDataIsNull.getCode(), "getAccountInfoRequestCommon_infoApi userProfileInfo data is null", "");
                return getAccountInfoResponse;
            } else {
                // 3、转换响应到本地，返回客户端
                AcOpenAccountInfo acOpenAccountInfoDb = AcOpenTransferBeanUtil.toOpenAccountInfo(userInfoResponse.getData());
                // The fetch time is stamped on the row before saving, so the stored copy records
                // when it was last refreshed.
                acOpenAccountInfoDb.setLastRequestTimestamp(System.currentTimeMillis());
                // The fresh profile replaces the cached one, so later calls without forceRefresh
                // return it from the database.
                dbManager.saveAcOpenAccountInfo(acOpenAccountInfoDb);
                // 4、保存用户信息的hash值
                AcAccountInfo acAccountInfo = AcOpenTransferBeanUtil.toAcAccountInfo(acOpenAccountInfoDb);
                // The hash comes from the converted AcAccountInfo, the same object returned to the
                // caller, and is stored under KEY_ACCOUNT_INFO_HASH.
                AcOpenCoreShareUtil.putString(context, String.valueOf(acAccountInfo.hashCode()),
                        AcBaseConstants.AcSettingConstants.KEY_ACCOUNT_INFO_HASH);
                getAccountInfoResponse = AcSdkNetResponse.createSuccess(acAccountInfo);
                AcLogUtil.i(logTag, "getAccountInfoRequestCommon_ AcOpenAccountInfoRequestImpl saveAcOpenAccountInfo finish");
                return getAccountInfoResponse;
            }
        }
    }

    // ---------------------- authToken ----------------------

    public AcSdkNetResponse<AcAuthResponse, Object> authToken(Context context, String apiId, AcOpenCoreSourceInfo traceInfo, String scene) {
        // Any exception from the traced request, including the decorator, becomes AUTH_FAIL_ERROR
        // with that enum's remark, so callers always receive a response object.
        try {
            AcLogUtil.i(logTag, "authTokenNet invoke appId=" + apiId + " traceId=" + traceInfo.getAppTraceId(), true);
            AcSdkNetResponse<AcAuthResponse, Object> authTokenResponse = requestAuthTokenTraced(context, apiId, traceInfo, scene);
            if (authTokenResponse.isSuccess()) {
                AcLogUtil.i(logTag, "authToken_authTokenRequestCommon is Success");
                return authTokenResponse;
            } else {
                // The failure code is logged at debug level before the response is rebuilt with an
                // "authToken_authTokenRequestCommon fail," prefix.
                AcLogUtil.d(logTag, "authToken_authTokenRequestCommon fail, code= " + authTokenResponse.getCode());
                return AcSdkNetResponse.createError(authTokenResponse.getCode(),
                        "authToken_authTokenRequestCommon fail," + authTokenResponse.getErrorMessage(),
                        authTokenResponse.getNetMessage() != null ? authTokenResponse.getNetMessage() : "");
            }
        } catch (Exception exception) {
            AcLogUtil.e(logTag, "authToken_exception == " + exception.getMessage());
            final AcOpenResponseEnum authFailError = AcOpenResponseEnum.AUTH_FAIL_ERROR;
            return AcSdkNetResponse.createError(authFailError.getCode(), "authToken_exception," + authFailError.getRemark(), "");
        }
    }

    private AcSdkNetResponse<AcAuthResponse, Object> requestAuthTokenTraced(Context context, String appId, AcOpenCoreSourceInfo traceInfo, String scene) {
        // The scene only feeds the trace start map; doAuthToken does not receive it.
        Map<String, Object> startMap = AcOpencoreAuthorizeNetTrace.startTrace(scene);
        AcOpenCoreTraceDecorator.TraceExitEventBuilder<AcSdkNetResponse> builder = (result, cost) -> buildAuthorizeTraceMap(result, cost);
        return traceDecorator.traceSync(appId, traceInfo.getAppTraceId(), context, startMap, builder,
                () -> doAuthToken(context, traceInfo));
    }

    /**
     * Mirrors the other builders: a null result is recorded as "fail" with empty code and message.
     */
    private static Map<String, Object> buildAuthorizeTraceMap(AcSdkNetResponse<AcAuthResponse, Object> result, long costMs) {
        boolean isSuccess = result != null && result.isSuccess();
        String code = result != null ? String.valueOf(result.getCode()) : "";
        String errMsg = result != null ? result.getErrorMessage() : "";
        return AcOpencoreAuthorizeNetTrace.endTrace(isSuccess ? "success" : "fail", code, errMsg);
    }

    private AcSdkNetResponse<AcAuthResponse, Object> doAuthToken(Context context, AcOpenCoreSourceInfo traceInfo) {
        return requestAuthToken(context, traceInfo);
    }

    private AcSdkNetResponse<AcAuthResponse, Object> requestAuthToken(Context context, AcOpenCoreSourceInfo traceInfo) {
        // Exchanges the stored login for a business token through one network call and writes
        // nothing to storage. The package signature and stored device id are attached to the
        // returned AcAuthResponse.
        AcLogUtil.i(logTag, "authTokenRequestCommon invoke" + " traceId=" + traceInfo.getAppTraceId(), true);
        AcSdkNetResponse<AcAuthResponse, Object> resultAuthResponse;
        AcSdkNetResponse<AcOpenBizAuthResponse, Object> acApiResponse = AcOpenAuthNetApi.requestOpenAuth(context, traceInfo);

        // The server's code and net message are passed through, with null net messages turned into
        // "".
        if (!acApiResponse.isSuccess()) {
            AcLogUtil.i(logTag, "authTokenRequestCommon_authApi acApiResponse is fail");
            resultAuthResponse = AcSdkNetResponse.createError(acApiResponse.getCode(),
                    "authTokenRequestCommon_authApi acApiResponse is fail, msg = "
                            + acApiResponse.getErrorMessage(), acApiResponse.getNetMessage() != null ? acApiResponse.getNetMessage() : "");
            return resultAuthResponse;
        } else if (acApiResponse.getData() == null) {
            AcLogUtil.i(logTag, "authTokenRequestCommon_authApi acApiResponse_getData is null");
            // An empty successful body is reported as AUTH_RESULT_DATE_IS_NULL.
            AcOpenResponseEnum result = AcOpenResponseEnum.AUTH_RESULT_DATE_IS_NULL;
            AcSdkNetResponse response = AcSdkNetResponse.createError(result.getCode(), "authTokenRequestCommon_authApi "
                    + "acApiResponse data is null", "");
            return response;
        } else {
            // The token comes from the response's bizToken; without it the response counts as bad
            // parameters instead of empty data.
            final AcTokenBean authResult = acApiResponse.getData().getBizToken();
            if (authResult == null) {
                AcLogUtil.i(logTag, "authTokenRequestCommon_authApi_data bizToken is null");
                resultAuthResponse = AcSdkNetResponse.createError(AcOpenResponseEnum.CODE_PARAMS_ERROR.getCode(),
                        "authTokenRequestCommon_authApi_data bizToken is null", "");
                return resultAuthResponse;
            } else {
                AcLogUtil.i(logTag, "authTokenRequestCommon_authApi_data has bizToken");

                // 2、请求成功，取包签名和本地设备id，直接返回
                String handlePackage = context.getPackageName();
                // The signature is computed for the calling app's own package and returned in the
                // response.
                String handleSign = AcOpenPackageSignUtil.getPackageSign(context, handlePackage);
                AcLogUtil.i(logTag, "authTokenRequestCommon_saveAuthToken finish");
                // The device id is read from storage instead of the auth response.
                String stDeviceId = AcOpenStorageHelper.getInstance(context).getDeviceId();
                // The sixth constructor argument is always the empty string here; expiry values
                // and refresh-ahead values come straight from the bizToken.
                resultAuthResponse = AcSdkNetResponse.createSuccess(new AcAuthResponse(authResult.getIdToken(),
                        authResult.getAccessToken(), authResult.getRefreshToken(), handleSign,
                        stDeviceId, "",
                        authResult.getAccessTokenExp(), authResult.getRefreshTokenExp(), authResult.getAccessTokenRfAdv(),
                        authResult.getRefreshTokenRfAdv()));
                return resultAuthResponse;
            }
        }
    }

    // ---------------------- getAuthCode ----------------------
    public AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object> getOauthCode(Context context,
                                                                              AcOpenCoreSourceInfo traceInfo,
                                                                              String appId,
                                                                              String deviceId,
                                                                              String scope,
                                                                              String state) {
        // The scope string tags the trace start event, and appId is used only for tracing; the
        // OAuth code request itself gets the device id, scope and state.
        Map<String, Object> startMap = AcOpencoreOauthCodeNetTrace.startParams(scope);
        AcOpenCoreTraceDecorator.TraceExitEventBuilder<AcSdkNetResponse> builder = (result, cost) -> buildOauthCodeTraceMap(result, cost);
        return traceDecorator.traceSync(appId, traceInfo.getAppTraceId(), context, startMap, builder,
                () -> doRequestOauthCode(context, traceInfo, appId, deviceId, scope, state));
    }

    private static Map<String, Object> buildOauthCodeTraceMap(AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object> result, long costMs) {
        // Null-tolerant like the other builders: no result means "fail" with empty code and
        // message.
        boolean isSuccess = result != null && result.isSuccess();
        String code = result != null ? String.valueOf(result.getCode()) : "";
        String errMsg = result != null ? result.getErrorMessage() : "";
        return AcOpencoreOauthCodeNetTrace.endParams(isSuccess ? "success" : "fail", code, errMsg);
    }

    private AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object> doRequestOauthCode(Context context,
                                                                                     AcOpenCoreSourceInfo traceInfo,
                                                                                     String appId,
                                                                                     String deviceId,
                                                                                     String scope,
                                                                                     String state) {
        // Supplier target for the decorator, passing all arguments straight through.
        return requestOauthCode(context, traceInfo, appId, deviceId, scope, state);
    }

    private AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object> requestOauthCode(Context context,
                                                                                   AcOpenCoreSourceInfo traceInfo,
                                                                                   String appId,
                                                                                   String deviceId,
                                                                                   String scope,
                                                                                   String state) {
        // appId is not forwarded, so the request depends only on traceInfo, deviceId, scope and
        // state.
        AcSdkNetResponse<AcOpenBizOAuthCodeResponse, Object> response = AcOpenOAuthCodeApi.requestOAuthCode(context, traceInfo, deviceId, scope, state);
        if (response.isSuccess()) {
            AcLogUtil.i(logTag, "getOauthCodeNet success");
            return response;
        } else {
            // Failures keep the server code, get a "getOauthCode fail," prefix and a non-null net
            // message; successes are returned unchanged.
            return AcSdkNetResponse.createError(response.getCode(), "getOauthCode fail," + response.getErrorMessage(),
                    response.getNetMessage() != null ? response.getNetMessage() : "");
        }
    }

}
