/*
 * Answers login, login-state, account-info, token, V1-token and refresh requests for one app
 * identifier. It does this by combining a login status, a locally cached auth response and IPC
 * requests through AcIdApiManager. It falls back to AcV1AccountClient when the status is neither
 * logged in nor logged out, when V2 is unsupported, or when the account app is not version 900.
 * Each entry point except isLogin creates a trace id, reports a start trace and reports an end
 * trace on every exit; login reports its end from the result callback. innerIsLogin runs before
 * each operation and may clear the auth cache as a side effect. The blocking methods refuse to run
 * on the main thread and wait on asynchronous IPC through executeSync with a 10000L limit, mapping
 * a null result to a timeout error.
 */
package com.oplus.accountsdk.service.account.clients;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.AcSdkGetInfoTraceTrace;
import com.oplus.accountsdk.base.account.AcSdkGetTokenTraceTrace;
import com.oplus.accountsdk.base.account.AcSdkGetV1TokenTrace;
import com.oplus.accountsdk.base.account.AcSdkLoginTraceTrace;
import com.oplus.accountsdk.base.account.AcSdkRefreshTraceTrace;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.config.AcAccountConfig;
import com.oplus.accountsdk.base.account.config.AcConfigManager;
import com.oplus.accountsdk.base.account.ipc.apis.AcIpcRequestContext;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.util.AcDeviceUtil;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcParseIdTokenUtils;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.service.account.apis.AcIdApiManager;
import com.oplus.accountsdk.service.account.trace.AcIdTraceManager;
import com.oplus.accountsdk.service.common.cache.AcIdLocalCacheUtils;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.oplus.accountsdk.service.common.util.AcAccountUtils;
import com.oplus.accountsdk.service.common.util.AcApkUtils;
import com.oplus.accountsdk.service.common.util.AcCallbackManager;
import com.oplus.accountsdk.service.common.util.AcOpenIdHelper;
import com.oplus.accountsdk.service.old.heytap.utils.AccountEntityLocalUtil;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.lang.ref.WeakReference;

/**
 * The type Ac inner account client.
 */
public class AcInnerAccountClient extends AcBaseAccountClient {

    private static final String TAG = "AcInnerClient";

    /**
     * Keys the config lookup, the auth cache reads and every trace id and trace report made by
     * this client.
     */
    private final String appI;

    /**
     * Instantiates a new Ac inner account client.
     *
     * @param context Context
     */
    public AcInnerAccountClient(String appI, Context context) {
        super(context);
        this.appI = appI;
    }

    /**
     * 判断用户是否登陆
     */
    @Override
    public boolean isLogin() {
        // No trace is reported here. innerIsLogin can still clear the auth cache as a side effect
        // of checking the status.
        String traceId = AcBaseTraceHelper.createTraceId(appI);
        AcLogUtil.i(TAG, "start isLogin by " + appI, traceId);
        return innerIsLogin(traceId);
    }

    /**
     * 登录 callback Ac callback.
     *
     * @param context  Context
     * @param callback Ac callback
     */
    @Override
    public void login(Context context, AcCallback<AcApiResponse<String>> callback) {
        AcLogUtil.i(TAG, "common login");
        // Passing a null AcLoginParam only matters on the logged-in V2 path, because the
        // not-logged-in path sends null to requestAuth regardless.
        login(context, null, callback);
    }

    @Override
    public void login(Context context, AcLoginParam request, AcCallback<AcApiResponse<String>> callback) {
        String traceId = AcBaseTraceHelper.createTraceId(appI);
        AcLogUtil.i(TAG, "loginWithParam request == " + request + " requested by " + appI, traceId);
        // The start trace records the login status before any work and the request as JSON; the
        // matching end trace is sent later from acCallback.
        AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkLoginTraceTrace.start("" + AcAccountUtils.getLoginStatus(mContext), AcJsonUtils.toJson(request)));
        AcLogUtil.i(TAG, "loginWithParam request == " + request, traceId);

        AcAccountConfig config = AcConfigManager.getConfig(appI);
        // Computed once and captured by both lambdas below, so the routing chosen at registration
        // matches the routing at dispatch.
        final boolean useDirectCallback = AcAccountUtils.canUseDirectCallback(context);
        boolean isV2Supported = AcAccountUtils.isV2Supported(context);
        // Wraps the caller's callback so that every completion path first clears
        // AccountEntityLocalUtil data, then hands the caller only code and message (data is
        // dropped), then reports the end trace with the login status read at completion time.
        AcCallback<AcApiResponse<String>> acCallback = response -> {
            AccountEntityLocalUtil.clearData(context);
            callback.call(new AcApiResponse<>(response.getCode(), response.getMsg(), null));
            AcLogUtil.i(TAG, "login result = " + response.isSuccess() + ", code = " + response.getCode() + ", msg = "
                    + response.getMsg());
            String status = response.isSuccess() ? "success" : "fail";
            AcIdTraceManager.getInstance(context).reportEnd(appI, traceId,
                    AcSdkLoginTraceTrace.end("" + AcAccountUtils.getLoginStatus(context), "" + useDirectCallback,
                            "" + isV2Supported, status, "" + response.getCode(), response.getMsg()));
        };
        // A logged-in user goes to requestAccountLogin on V2 or to the V1 login; otherwise an
        // older account app goes to V1 and a newer one to requestAuth.
        if (innerIsLogin(traceId)) {
            if (isV2Supported) {
                // Uses mContext as the request context with a weak reference to the caller's
                // context; a missing config sends an empty app id.
                AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfigWithEnv(mContext, new WeakReference<>(context), context, traceId,
                        config != null ? config.getAppI() : "",
                        "3.2.1");
                // Passes the caller's request through; the returned data goes through acCallback,
                // which strips it.
                AcIdApiManager.getInstance().requestAccountLogin(requestContext, true, request, AcBaseConstants.RequestApiType.AC_LOGIN,
                        acCallback);
                return;
            }
            // Without V2 support, the V1 client receives the same wrapper, so data clearing and
            // the end trace still happen.
            AcV1AccountClient.get(mContext).login(context, acCallback);
        } else {
            // not login
            if (!AcApkUtils.isApkVersion900(mContext)) {
                // When the account app is not version 900, the V1 login handles even the
                // not-logged-in case.
                AcV1AccountClient.get(mContext).login(context, acCallback);
                return;
            }
            // Without direct callbacks, the application context is used, so the caller's context
            // is only held through the weak reference.
            Context applicationContext = useDirectCallback ? context : context.getApplicationContext();
            if (!useDirectCallback) {
                // Registration happens before requestAuth is issued, so the dispatch in the
                // response handler below can find the wrapper under the same key.
                AcCallbackManager.getInstance().register("REQUEST_AUTH_SIGN_IN", acCallback, traceId);
            }
            AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfigWithEnv(applicationContext, new WeakReference<>(context), context, traceId,
                    config != null ? config.getAppI() : "",
                    "3.2.1");
            // The second argument is true here, while requestSilentAuth passes false for the same
            // call.
            AcIdApiManager.getInstance().requestAuth(requestContext, true,
                    null, AcBaseConstants.RequestApiType.AC_LOGIN, response -> {
                        // Only code and message are forwarded to the registered or direct wrapper.
                        AcApiResponse<String> response1 = new AcApiResponse<>(response.getCode(), response.getMsg(), null);
                        if (!useDirectCallback) {
                            AcCallbackManager.getInstance().dispatch("REQUEST_AUTH_SIGN_IN", response1);
                        } else {
                            acCallback.call(response1);
                        }
                        AcLogUtil.i(TAG, "login response" + response1.getCode() + ", appI: " + appI, traceId);
                    });
        }
    }

    @Override
    public AcApiResponse<AcAccountInfo> getAccountInfo() {
        String traceId = AcBaseTraceHelper.createTraceId(appI);
        AcLogUtil.i(TAG, "start getAccountInfo by " + appI, traceId);
        // The start trace is sent before the thread check, so the main-thread rejection still
        // reports a matching end trace.
        AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkGetInfoTraceTrace.start());
        // check call in thread
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "getAccountInfo error: main thread", traceId);
            AcApiResponse<AcAccountInfo> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            reportGetInfoExit(false, response, traceId);
            return response;
        }
        if (!innerIsLogin(traceId)) {
            AcApiResponse<AcAccountInfo> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            AcLogUtil.i(TAG, "getAccountInfo but not login.", traceId);
            reportGetInfoExit(false, response, traceId);
            return response;
        }
        AcAuthResponse authCache = AcIdLocalCacheUtils.getInstance().getAuthCache(mContext, appI);
        // Read once up front; requestInfo uses it to decide whether the local account info may be
        // reused, and every later exit records it in the end trace.
        boolean isAccountInfoChanged = AcAccountUtils.isAccountInfoChanged(mContext);

        // has auth cache
        if (authCache != null) {
            // A cached auth response means the app is already authorised, so the info is requested
            // without a silent auth.
            AcApiResponse<AcAccountInfo> response = requestInfo(isAccountInfoChanged, traceId);
            reportGetInfoExit(isAccountInfoChanged, response, traceId);
            return response;
        }

        AcLogUtil.i(TAG, "getAccountInfo has login, but authCache is null ", traceId);

        // Logged in but never authorised for this app: a silent auth runs first. If it fails, its
        // code and message are copied into an info-typed response with no data.
        AcApiResponse<AcAccountToken> authResponse = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_INFO);
        if (!authResponse.isSuccess()) {
            AcLogUtil.e(TAG, "getAccountInfo silent auth failed code: " + authResponse.getCode() + " msg: " + authResponse.getMsg(), traceId);
            AcApiResponse<AcAccountInfo> silentAuthErrorResponse = new AcApiResponse<>(authResponse.getCode(), authResponse.getMsg(), null);
            reportGetInfoExit(isAccountInfoChanged, silentAuthErrorResponse, traceId);
            return silentAuthErrorResponse;
        }
        AcApiResponse<AcAccountInfo> response = requestInfo(isAccountInfoChanged, traceId);
        reportGetInfoExit(isAccountInfoChanged, response, traceId);
        return response;
    }

    @Override
    @WorkerThread
    public AcApiResponse<AcAccountToken> getAccountToken() {
        // Cases in order: logged in without cache gives silent auth; logged out with cache clears
        // the cache and returns NOT_AUTH; no cache returns NOT_AUTH; account changed clears the
        // cache and does a silent auth; then the expiry windows decide between returning the
        // cache, refreshing the token or doing a silent auth.
        String traceId = AcBaseTraceHelper.createTraceId(appI);
        AcLogUtil.i(TAG, "start getAccountToken by " + appI, traceId);
        AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkGetTokenTraceTrace.start(AcAccountUtils.getLoginStatus(mContext) + ""));
        // check call in thread
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            AcLogUtil.e(TAG, "getAccountToken error: main thread", traceId);
            reportGetTokenExit(response, false, false, traceId);
            return response;
        }
        // Both values are read before innerIsLogin runs. That call may clear the stored cache when
        // the account changed, but the authCache local still holds the copy read here.
        boolean isAccountChanged = AcAccountUtils.isAccountChanged(mContext);
        int loginStatus = AcAccountUtils.getLoginStatus(mContext);
        AcAuthResponse authCache = AcIdLocalCacheUtils.getInstance().getAuthCache(mContext, appI);
        AcLogUtil.i(TAG, "getAccountTokenInner cache " + AcJsonUtils.toJson(authCache) + ", appI: " + appI, AcLogUtil.enableDebug());
        AcLogUtil.i(TAG, "loginStatus " + loginStatus + ", has cache? " + (authCache != null), traceId);
        // innerIsLogin may be evaluated again at the next check; each call re-reads the status and
        // may clear the cache again.
        if (innerIsLogin(traceId) && authCache == null) {
            AcLogUtil.i(TAG, "getAccountTokenInner to login", traceId);
            AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_TOKEN);
            reportGetTokenExit(response, false, isAccountChanged, traceId);
            return response;
        }
        if (!innerIsLogin(traceId) && authCache != null) {
            AcLogUtil.i(TAG, "getAccountTokenInner， ac logout, clear", traceId);
            AcIdLocalCacheUtils.getInstance().clearAuthCache(mContext);
            AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            reportGetTokenExit(response, true, isAccountChanged, traceId);
            return response;
        }
        // Reached only when not logged in, since the logged-in, no-cache case returned above.
        if (authCache == null) {
            AcLogUtil.i(TAG, "getAccountTokenInner no cache", traceId);
            AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            reportGetTokenExit(response, false, isAccountChanged, traceId);
            return response;
        }
        // check account changed
        if (isAccountChanged) {
            AcLogUtil.i(TAG, "getAccountToken but account changed, clear authCache and login", traceId);
            AcIdLocalCacheUtils.getInstance().clearAuthCache(mContext);
            AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_TOKEN);
            reportGetTokenExit(response, true, true, traceId);
            return response;
        }
        // check token valid
        long refreshExpTime = authCache.getRefreshTokenExp() != null ? authCache.getRefreshTokenExp() : 0L;
        long refreshAdvanceMS = (authCache.getRefreshTokenRfAdv() != null ? authCache.getRefreshTokenRfAdv() : 0L) * 1000L;
        long accessExpTime = authCache.getAccessTokenExp() != null ? authCache.getAccessTokenExp() : 0L;
        long accessAdvanceMS = authCache.getAccessTokenRfAdv() != null ? authCache.getAccessTokenRfAdv() : 0L;
        // For example, an access expiry of 10,000,000 with an advance of 60 gives 10,000,000 -
        // 60,000 = 9,940,000, so a refresh starts once now reaches 9,940,000.
        long refreshExpGapAdvance = refreshExpTime - refreshAdvanceMS;
        long accessExpGapAdvance = accessExpTime - accessAdvanceMS * 1000L;
        // A negative gap, such as an expiry of 0 with an advance of 60 (0 - 60,000), returns the
        // cached token unchanged with no refresh.
        if (refreshExpGapAdvance < 0 || accessExpGapAdvance < 0) {
            AcLogUtil.i(TAG, "checkTokenCacheSync expTime is null, return", traceId);
            AcApiResponse<AcAccountToken> response = transferAuthResponse(new AcApiResponse<>(ResponseEnum.SUCCESS, authCache), traceId);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }

        // Both expiries 0 with no advance give gaps of 0, which pass the check above and trigger a
        // token refresh here.
        if (refreshExpTime == 0 && accessExpTime == 0) {
            AcLogUtil.i(TAG, "checkTokenCacheSync refreshTokenExp=0, to refresh", traceId);
            AcApiResponse<AcAccountToken> response = refreshToken(mContext, traceId);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }
        // A zero server offset keeps wall-clock time. A nonzero offset is added to
        // elapsedRealtime, so the comparison only lines up if the offset is kept relative to
        // SystemClock.elapsedRealtime.
        long now = System.currentTimeMillis();
        if (AcIdApiManager.getInstance().getServerTimeOffset() != 0L) {
            long current = AcIdApiManager.getInstance().getServerTimeOffset();
            now = SystemClock.elapsedRealtime() + current;
        }
        AcLogUtil.d(TAG, "checkTokenCacheSync now " + now + ", refreshTokenGap " + refreshExpGapAdvance + ", accessTokenGap " + accessExpGapAdvance, traceId);
        // The refresh window is checked first, so when both windows have passed a full silent auth
        // runs instead of a token refresh. A refresh expiry of 0 with no advance (gap 0) also
        // lands here.
        if (now >= refreshExpGapAdvance) {
            AcLogUtil.i(TAG, "checkTokenCacheSync rf exp, to login", traceId);
            AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_TOKEN);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }
        // Only the access token is due, so it is refreshed using the app key and open id.
        if (now >= accessExpGapAdvance) {
            AcLogUtil.i(TAG, "checkTokenCacheSync ac exp, to refresh", traceId);
            AcApiResponse<AcAccountToken> response = refreshToken(mContext, traceId);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }
        AcLogUtil.i(TAG, "getAccountTokenInner callback finish", traceId);
        // Both tokens are still inside their windows, so the cached auth response is converted
        // without any request.
        AcApiResponse<AcAccountToken> response = transferAuthResponse(new AcApiResponse<>(ResponseEnum.SUCCESS, authCache), traceId);
        reportGetTokenExit(response, true, false, traceId);
        return response;
    }

    @Override
    public AcApiResponse<AcAccountToken> getV1Token() {
        String traceId = AcBaseTraceHelper.createTraceId(appI);
        AcLogUtil.i(TAG, "getV1Token start by " + appI, traceId);
        // Every exit of this method sends its end trace with report, while the other entry points
        // use reportEnd.
        AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkGetV1TokenTrace.start());
        // check call in thread
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "getV1Token error: main thread", traceId);
            AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkGetV1TokenTrace.end("fail", response.getCode() + "", response.getMsg()));
            return response;
        }

        if (!innerIsLogin(traceId)) {
            AcLogUtil.i(TAG, "getV1Token refreshV1Async", traceId);
            // This early return reports the end trace, like the other exits of this method.
            AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkGetV1TokenTrace.end("fail", response.getCode() + "", response.getMsg()));
            return response;
        }

        // V2 is available but the V1 client is not logged in, so a V1 login is driven through IPC
        // first and the V1 token is read afterwards.
        if (AcAccountUtils.isV2Supported(mContext)
                && !AcV1AccountClient.get(mContext).isLogin()) {
            AcLogUtil.i(TAG, "getV1Token refreshV1Async", traceId);
            AcApiResponse<AcAccountToken> response = refreshV1Async(traceId);
            AcLogUtil.i(TAG, "getV1Token refreshV1Async end code: " + response.getCode(), traceId);
            AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkGetV1TokenTrace.end(response.isSuccess() ? "success" : "fail",
                    response.getCode() + "", response.getMsg()));
            return response;
        }

        AcLogUtil.i(TAG, "getV1Token getAccountToken", traceId);
        // The V1 client already holds a login, so its token is read directly.
        AcApiResponse<AcAccountToken> response = AcV1AccountClient.get(mContext).getAccountV1TokenInner(traceId);
        AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkGetV1TokenTrace.end(response.isSuccess() ? "success" : "fail",
                response.getCode() + "", response.getMsg()));
        return response;
    }

    @Override
    public AcApiResponse<String> refresh() {
        String traceId = AcBaseTraceHelper.createTraceId(appI);
        AcLogUtil.i(TAG, "start refresh by " + appI, traceId);
        AcIdTraceManager.getInstance(mContext).report(appI, traceId, AcSdkRefreshTraceTrace.start(AcAccountUtils.getLoginStatus(mContext) + ""));
        // check call in thread
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcApiResponse<String> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            AcIdTraceManager.getInstance(mContext).reportEnd(appI, traceId, AcSdkRefreshTraceTrace.end(AcAccountUtils.getLoginStatus(mContext) + "", "fail", response.getCode() + "", response.getMsg()));
            AcLogUtil.e(TAG, "refresh error: main thread", traceId);
            return response;
        }
        // check login
        if (!innerIsLogin(traceId)) {
            AcApiResponse<String> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            AcIdTraceManager.getInstance(mContext).reportEnd(appI, traceId, AcSdkRefreshTraceTrace.end(AcAccountUtils.getLoginStatus(mContext) + "", "fail", response.getCode() + "", response.getMsg()));
            AcLogUtil.i(TAG, "refresh but not login", traceId);
            return response;
        }
        // refresh V2
        AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_REFRESH);
        if (!AcApkUtils.isApkVersion900(mContext)) {
            // older apk versions: also refresh the V1 token
            AcLogUtil.i(TAG, "refresh: not apkVersion900, also refresh V1 token", traceId);
            // The V1 refresh result is only logged; it never changes the value returned below.
            AcApiResponse<String> refreshV1Response = AcV1AccountClient.get(mContext).refresh(traceId);
            AcLogUtil.i(TAG, "refresh: V1 refresh end code=" + refreshV1Response.getCode() + " msg=" + refreshV1Response.getMsg(), traceId);
        }
        AcIdTraceManager.getInstance(mContext).reportEnd(appI, traceId, AcSdkRefreshTraceTrace.end(AcAccountUtils.getLoginStatus(mContext) + "", response.isSuccess() ? "success" : "fail", response.getCode() + "", response.getMsg()));
        AcLogUtil.i(TAG, "refresh finish, code = " + response.getCode() + ", msg = " + response.getMsg(), traceId);
        // Token data is dropped; callers receive only code and message.
        return new AcApiResponse<>(response.getCode(), response.getMsg(), null);
    }

    /**
     * Call sites pass isAccountChanged as the third flag. Booleans and the code are sent as
     * strings, with the login status read at exit time.
     */
    private void reportGetTokenExit(AcApiResponse<AcAccountToken> response, boolean hasCache, boolean isAccountInfoChanged, String traceId) {
        String status = response.isSuccess() ? "success" : "fail";
        AcIdTraceManager.getInstance(mContext).reportEnd(appI, traceId,
                AcSdkGetTokenTraceTrace.end(AcAccountUtils.getLoginStatus(mContext) + "",
                        hasCache + "",
                        isAccountInfoChanged + "",
                        status,
                        response.getCode() + "",
                        response.getMsg()));
    }

    /**
     * The changed flag comes before the login status here, an order that differs from
     * reportGetTokenExit. The outcome is also logged.
     */
    private void reportGetInfoExit(boolean isAccountInfoChanged, AcApiResponse<AcAccountInfo> response, String traceId) {
        String status = "fail";
        if (response.isSuccess()) {
            status = "success";
        }
        AcIdTraceManager.getInstance(mContext).reportEnd(appI, traceId,
                AcSdkGetInfoTraceTrace.end(isAccountInfoChanged + "", AcAccountUtils.getLoginStatus(mContext) + "", status,
                        response.getCode() + "", response.getMsg()));
        AcLogUtil.i(TAG, "getAccountInfo resultId=" + status + ", code = " + response.getCode() + " msg = " + response.getMsg(),
                traceId);
    }

    /**
     * Side effects: status 2 always clears the auth cache. Status 1 clears it only when the
     * account changed, yet still returns true. getLoginStatus is read up to twice per call.
     */
    private boolean innerIsLogin(String traceId) {
        // login status: 2 = logged out, 1 = logged in, otherwise fall back to the V1 client
        if (AcAccountUtils.getLoginStatus(mContext) == 2) {
            AcLogUtil.i(TAG, "isLogin， ac logout, clear", traceId);
            AcIdLocalCacheUtils.getInstance().clearAuthCache(mContext);
            return false;
        } else if (AcAccountUtils.getLoginStatus(mContext) == 1) {
            AcLogUtil.i(TAG, "isLogin， ac login", traceId);
            if (AcAccountUtils.isAccountChanged(mContext)) {
                AcLogUtil.i(TAG, "account change clear auth cache");
                // clear cache if account change.
                AcIdLocalCacheUtils.getInstance().clearAuthCache(mContext);
            }
            return true;
        } else {
            AcLogUtil.i(TAG, "isLogin, default old isLogin", traceId);
            return AcV1AccountClient.get(mContext).isLogin();
        }
    }

    private AcApiResponse<AcAccountInfo> requestInfo(boolean isAccountInfoChanged, String traceId) {
        // Local info is reused only when present and the account info has not changed. Otherwise
        // the cached info is reset and fetched again over IPC.
        AcAccountInfo localInfo = AcIdLocalCacheUtils.getInstance().getAccountInfo(mContext, traceId);
        // use localInfo when account not change
        if (localInfo != null && !isAccountInfoChanged) {
            AcLogUtil.i(TAG, "getAccountInfo use local cache", traceId);
            return new AcApiResponse<>(ResponseEnum.SUCCESS, localInfo);
        }
        AcIdLocalCacheUtils.getInstance().resetAccountInfo();
        AcLogUtil.i(TAG, "getAccountInfo ipc get info localInfo == null?" + (null == localInfo) + " isAccountInfoChanged="
                + isAccountInfoChanged, traceId);

        AcAccountConfig config = AcConfigManager.getConfig(appI);
        AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfig(mContext, new WeakReference<>(mContext), traceId,
                config != null ? config.getAppI() : "",
                "3.2.1");

        AcApiResponse<AcAccountInfo> response = AcIdApiManager.getInstance().requestAccountInfo(requestContext);
        // On success, the country from the response is applied to the network manager, with the
        // device region used when the country is empty. This assumes success carries non-null
        // data.
        if (response.isSuccess()) {
            String countryCode = TextUtils.isEmpty(response.getData().getCountry()) ? AcDeviceUtil.getRegion() : response.getData().getCountry();
            AcIdSdkNetManager.getInstance(mContext).updateCountry(mContext, countryCode);
        }
        // Only PROFILE_NULL_ERROR falls through to the V1 client; success and every other error
        // code are returned as they are.
        if (response.getCode() != ResponseEnum.PROFILE_NULL_ERROR.getCode()) {
            AcLogUtil.i(TAG, "get info code: " + response.getCode() + " msg: " + response.getMsg(), traceId);
            return response;
        }

        AcLogUtil.i(TAG, "AcInnerClient getAccountInfo fail, go to AcV1AccountClient.getAccountInfo(traceId)", traceId);
        AcApiResponse<AcAccountInfo> v1Response = AcV1AccountClient.get(mContext).getAccountInfo(traceId);
        AcLogUtil.i(TAG, "get info code: " + v1Response.getCode() + " msg: " + v1Response.getMsg(), traceId);
        return v1Response;
    }

    /**
     * A missing config sends empty strings for the app id and app key. The open id is read from
     * AcOpenIdHelper on each call.
     */
    private AcApiResponse<AcAccountToken> refreshToken(Context context, String traceId) {
        AcAccountConfig config = AcConfigManager.getConfig(appI);
        return AcIdApiManager.getInstance().refreshToken(context, config != null ? config.getAppI() : "",
                config != null ? config.getAppK() : "", traceId,
                AcOpenIdHelper.getInstance(context).getOpenId());
    }

    /**
     * Blocks the calling thread on executeSync with a 10000L limit while the IPC auth request
     * completes asynchronously, and the submitter hands the response back. A null result becomes
     * ERROR_REQUEST_TIMEOUT.
     */
    private AcApiResponse<AcAccountToken> requestSilentAuth(String traceId, AcBaseConstants.RequestApiType apiType) {
        AcAccountConfig config = AcConfigManager.getConfig(appI);
        AcApiResponse<AcAccountToken> silentAuthResponse = AcThreadPoolUtils.getInstance().executeSync(10000L,
                new AcCallback<AcThreadPoolUtils.Submitter<AcApiResponse<AcAccountToken>>>() {

                    @Override
                    public void call(AcThreadPoolUtils.Submitter<AcApiResponse<AcAccountToken>> submitter) {
                        AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfig(mContext,
                                new WeakReference<>(mContext),
                                traceId,
                                config != null ? config.getAppI() : "",
                                "3.2.1");
                        // The second argument is false here, while the user-facing login passes
                        // true. The apiType is passed through so the server side sees which public
                        // method caused the auth.
                        AcIdApiManager.getInstance().requestAuth(requestContext, false, null, apiType,
                                response -> reportSilentAuthResponse(submitter, traceId, response));
                    }

                    private void reportSilentAuthResponse(AcThreadPoolUtils.Submitter<AcApiResponse<AcAccountToken>> submitter,
                                                          String traceId,
                                                          AcApiResponse<AcAccountToken> response) {
                        // The response is submitted before logging, so the waiting caller is
                        // released as soon as the response arrives.
                        submitter.submit(response);
                        AcLogUtil.i(TAG, "silent auth response" + response.getCode() + ", appI: " + appI, traceId);
                    }
                });
        if (silentAuthResponse == null) {
            silentAuthResponse = new AcApiResponse<>(ResponseEnum.ERROR_REQUEST_TIMEOUT, null);
        }
        AcLogUtil.i(TAG, "silent auth code: " + silentAuthResponse.getCode() + " msg: " + silentAuthResponse.getMsg(), traceId);
        return silentAuthResponse;
    }

    private AcApiResponse<AcAccountToken> transferAuthResponse(AcApiResponse<AcAuthResponse> response, String traceId) {
        // A failure keeps its code and message without data. A success with null data becomes
        // ERROR_UNKNOWN_INNER_ERROR.
        if (!response.isSuccess()) {
            return new AcApiResponse<>(response.getCode(), response.getMsg(), null);
        }
        AcAuthResponse authResult = response.getData();
        if (authResult == null) {
            AcLogUtil.i(TAG, "transferAuthResponse but authResult = null", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR, null);
        }
        String idToken = AcParseIdTokenUtils.parseIdToken(authResult);
        // Builds the public token from the access token, device id, id token parsed from the auth
        // result and extra-data JSON, keeping the original code and message.
        AcAccountToken accountToken = new AcAccountToken(
                authResult.getAccessToken(),
                authResult.getDeviceId(),
                idToken,
                authResult.getExtraDataJson()
        );
        return new AcApiResponse<>(response.getCode(), response.getMsg(), accountToken);
    }

    /**
     * Waits with the same 10000L limit as requestSilentAuth. On a successful V1-token login
     * request, the V1 client's token is submitted; on failure, the code and message are submitted
     * without data.
     */
    private AcApiResponse<AcAccountToken> refreshV1Async(String traceId) {
        AcAccountConfig config = AcConfigManager.getConfig(appI);
        long startTime = System.currentTimeMillis();
        AcLogUtil.i(TAG, "refreshV1Async start " + startTime, traceId);
        AcApiResponse<AcAccountToken> v1AccountTokenAcApiResponse = AcThreadPoolUtils.getInstance().executeSync(10000L,
                submitter -> {
                    AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfig(mContext,
                            new WeakReference<>(mContext),
                            traceId,
                            config != null ? config.getAppI() : "",
                            "3.2.1");

                    AcIdApiManager.getInstance().requestAccountLogin(requestContext, false, null,
                            AcBaseConstants.RequestApiType.AC_GET_V1_TOKEN, response -> {
                                // The elapsed time since startTime is logged to measure how long
                                // the IPC login took.
                                AcLogUtil.i(TAG, "getV1Token refreshV1 response" + response.getCode() +
                                        ", appI: " + appI +
                                        " cost time: " + (System.currentTimeMillis() - startTime), traceId);
                                if (response.isSuccess()) {
                                    submitter.submit(AcV1AccountClient.get(mContext).getAccountToken());
                                } else {
                                    submitter.submit(new AcApiResponse<>(response.getCode(), response.getMsg(), null));
                                }
                            });
                });
        // A null result from executeSync is reported as ERROR_REQUEST_TIMEOUT, the same as in
        // requestSilentAuth.
        if (v1AccountTokenAcApiResponse == null) {
            v1AccountTokenAcApiResponse = new AcApiResponse<>(ResponseEnum.ERROR_REQUEST_TIMEOUT, null);
        }
        AcLogUtil.i(TAG, "getV1Token refreshV1 response" + v1AccountTokenAcApiResponse.getCode() + "msg: " + v1AccountTokenAcApiResponse.getMsg(), traceId);
        return v1AccountTokenAcApiResponse;
    }
}
