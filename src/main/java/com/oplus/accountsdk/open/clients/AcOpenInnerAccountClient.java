/*
 * Answers token, profile, login and refresh requests for callers that pass their own app id,
 * serving a local auth cache first and falling back to IPC calls through AcOpenApiManager. Each
 * public entry creates a trace id from appId and reports an enter event to AcOpenTraceManager.
 * Each return path in the token, info, refresh and V1 calls reports its own matching exit. The
 * blocking methods refuse to run on the main thread and return ERROR_RUN_IN_MAIN_THREAD, and the
 * silent auth they fall back to waits up to five seconds on the thread pool. Login state comes
 * from AcOpenAccountUtils.getLoginStatus, and a logged-out status clears the shared auth cache
 * before any cached token is trusted.
 */
package com.oplus.accountsdk.open.clients;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.AcSdkGetInfoTraceTrace;
import com.oplus.accountsdk.base.account.AcSdkGetTokenTraceTrace;
import com.oplus.accountsdk.base.account.AcSdkGetV1TokenTrace;
import com.oplus.accountsdk.base.account.AcSdkLoginTraceTrace;
import com.oplus.accountsdk.base.account.AcSdkRefreshTraceTrace;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.clients.IAcAccountClient;
import com.oplus.accountsdk.base.account.config.AcAccountConfig;
import com.oplus.accountsdk.base.account.config.AcConfigManager;
import com.oplus.accountsdk.base.account.config.AcOpenAccountConfig;
import com.oplus.accountsdk.base.account.ipc.apis.AcIpcRequestContext;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcParseIdTokenUtils;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.AcOpenAccountManager;
import com.oplus.accountsdk.open.apis.AcOpenApiManager;
import com.oplus.accountsdk.open.net.AcOpenSdkNetManager;
import com.oplus.accountsdk.open.trace.AcOpenTraceManager;
import com.oplus.accountsdk.open.util.AcOpenAccountUtils;
import com.oplus.accountsdk.open.util.cache.AcOpenLocalCacheUtils;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.lang.ref.WeakReference;

/**
 * AcAccountClient
 * <p>
 * 对内用：需传入appid
 *
 */
public class AcOpenInnerAccountClient implements IAcAccountClient {
    private static final String TAG = "AcOpenInnerAccountClient";

    /**
     * Context used for cache reads, trace reports and as the weak reference in most IPC request
     * contexts; login puts the caller's own context into its request instead.
     */
    protected Context        mContext;
    /**
     * Keys the auth cache lookup, every trace id and the AcConfigManager config used when
     * refreshing tokens.
     */
    private final   String appId;

    public AcOpenInnerAccountClient(Context context, String appId) {
        this.mContext = context;
        this.appId = appId;
    }

    /**
     * Maps the login status to a boolean: 2 clears the whole auth cache and gives false, 1 gives
     * true, and any other value gives false without touching the cache. Because it can clear the
     * cache it has a side effect, and getAccountToken calls it twice after it has already read the
     * cache into a local.
     */
    private boolean innerIsLogin(String traceId) {
        // 如果AC退登，需要保证引擎也同步退出账号
        if (AcOpenAccountUtils.getLoginStatus(mContext) == 2) {
            AcLogUtil.i(TAG, "isLogin， ac logout, clear", traceId);
            AcOpenLocalCacheUtils.getInstance().clearAuthCache(mContext);
            return false;
        }
        //如果AC登入，直接返回
        if (AcOpenAccountUtils.getLoginStatus(mContext) == 1) {
            AcLogUtil.i(TAG, "isLogin， ac login", traceId);
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public AcApiResponse<AcAccountToken> getAccountToken() {
        String traceId = AcBaseTraceHelper.createTraceId(appId);
        // The enter event is reported before the main-thread check, so even rejected calls leave a
        // trace with the login status seen at entry.
        AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkGetTokenTraceTrace.enter(AcOpenAccountUtils.getLoginStatus(mContext) + ""));

        // Read once at entry so every exit report carries the same value; it only steers the flow
        // after the login and cache branches below.
        boolean isAccountChanged = AcOpenAccountUtils.isAccountChanged(mContext);

        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            final AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            reportGetTokenExit(response, false, false, traceId);
            AcLogUtil.e(TAG, "getAccountToken error: main thread", traceId);
            return response;
        }

        // Used only for logging; the branches below call innerIsLogin again.
        int isLogin = AcOpenAccountUtils.getLoginStatus(mContext);
        AcAuthResponse authCache = AcOpenLocalCacheUtils.getInstance().getAuthCache(mContext, appId);
        AcLogUtil.i(TAG, "getAccountTokenInner cache " + (authCache != null) + ", appI: " + appId, AcLogUtil.enableDebug());
        AcLogUtil.i(TAG, "loginStatus " + isLogin + ", has cache? " + (authCache != null), traceId);

        /***
         * 此时的逻辑，是假设账号不能在AC退登，直接去静默拉起登录
         */
        if (innerIsLogin(traceId) && authCache == null) {
            // Logged in but nothing cached for this appId: fetch a fresh token by silent auth
            // rather than reporting not-authorized.
            AcLogUtil.i(TAG, "getAccountTokenInner to login", traceId);
            final AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_TOKEN);
            reportGetTokenExit(response, false, isAccountChanged, traceId);
            return response;
        }

        if (!innerIsLogin(traceId) && authCache != null){
            // A cache that outlives a logout is cleared and the caller gets ERROR_NOT_AUTH.
            // innerIsLogin already cleared it for status 2, so this clear matters for the other
            // non-login statuses.
            AcLogUtil.i(TAG, "getAccountTokenInner， ac logout, clear", traceId);
            AcOpenLocalCacheUtils.getInstance().clearAuthCache(mContext);
            final AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            reportGetTokenExit(response, true, isAccountChanged, traceId);
            return response;
        }

        if (authCache == null) {
            // Reached only when not logged in and nothing is cached.
            AcLogUtil.i(TAG, "getAccountTokenInner no cache", traceId);
            final AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            reportGetTokenExit(response, false, isAccountChanged, traceId);
            return response;
        }

        /**
         * 加了一个保底逻辑，如果 isAccountChanged = true，不管以前的authCache是什么，在这个登录环节authCache都应该清掉。
         */
        if (isAccountChanged) {
            // Checked only once a cache exists; the cached token is dropped and replaced through
            // silent auth.
            AcLogUtil.i(TAG, "getAccountToken but account changed, clear authCache and login", traceId);
            AcOpenLocalCacheUtils.getInstance().clearAuthCache(mContext);
            final AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_TOKEN);
            reportGetTokenExit(response,true,true,traceId);
            return response;
        }

        // Expiry fields are compared with millisecond clock values while the advance fields are
        // multiplied by 1000, so advances are in seconds. Example: refresh expiry 1,000,000 and
        // advance 60 give a refresh deadline of 940,000. Missing fields count as 0.
        final long rfTokenExpTimeLong = authCache.getRefreshTokenExp() != null ? authCache
                .getRefreshTokenExp() : 0L;
        final long advanceRtTime = (authCache.getRefreshTokenRfAdv() != null ? authCache
                .getRefreshTokenRfAdv() : 0L) * 1000;
        final long accessTokenExpTimeLong = authCache.getAccessTokenExp() != null ? authCache
                .getAccessTokenExp() : 0L;
        final long advanceAtTime =
                (authCache.getAccessTokenRfAdv() != null ? authCache.getAccessTokenRfAdv() : 0L)
                        * 1000;
        final long expTimeLong = rfTokenExpTimeLong - advanceRtTime;
        final long acTimeLong = accessTokenExpTimeLong - advanceAtTime;

        // A negative deadline, e.g. expiry 0 with advance 10 giving -10,000, is treated as unknown
        // timing and the cached token is returned without any refresh.
        if (expTimeLong < 0 || acTimeLong < 0) {
            AcLogUtil.i(TAG, "checkTokenCacheSync expTime is null, return", traceId);
            final AcApiResponse<AcAccountToken> response = transferAuthResponse(new AcApiResponse(ResponseEnum.SUCCESS, authCache), traceId);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }

        // Both expiries 0 with zero advances lead to a token refresh. If only the refresh expiry
        // is 0, its deadline is 0 and the refresh-token check below sends the call to silent auth.
        if (rfTokenExpTimeLong == 0L && accessTokenExpTimeLong == 0L) {
            AcLogUtil.i(TAG, "checkTokenCacheSync refreshTokenExp=0, to refresh", traceId);
            final AcApiResponse<AcAccountToken> response = refreshToken(mContext, traceId);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }

        // The current time defaults to the device clock. When the API manager holds a nonzero
        // server time, that value plus SystemClock.elapsedRealtime() is used instead for both
        // deadline checks.
        long serverTime = System.currentTimeMillis();
        if (AcOpenApiManager.getInstance().getServerTime() != 0) {
            serverTime = AcOpenApiManager.getInstance().getServerTime() + SystemClock.elapsedRealtime();
        }

        // 判断RefreshToken是否过期 login
        if (serverTime >= expTimeLong) {
            // The refresh deadline is checked first: once it has passed, the access token cannot
            // be renewed, so a full silent auth is needed.
            AcLogUtil.i(TAG, "checkTokenCacheSync rf exp, to login", traceId);

            final AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_TOKEN);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }

        // 判断accessToken是否过期 refresh/token
        if (serverTime >= acTimeLong) {
            // Only the access token is stale, so refreshToken renews it without a new
            // authorization.
            AcLogUtil.i(TAG, "checkTokenCacheSync ac exp, to refresh", traceId);

            final AcApiResponse<AcAccountToken> response = refreshToken(mContext, traceId);
            reportGetTokenExit(response, true, false, traceId);
            return response;
        }

        //AccessToken 和 RefreshToken 都未过期
        AcLogUtil.i(TAG, "checkTokenCacheSync token available", traceId);

        // Both deadlines are still ahead, so the cached auth response is converted directly with
        // no IPC.
        final AcApiResponse<AcAccountToken> response = transferAuthResponse(new AcApiResponse(ResponseEnum.SUCCESS, authCache), traceId);
        reportGetTokenExit(response, true, false, traceId);
        return response;
    }

    /**
     * 获取V1 token
     */
    @Override
    public AcApiResponse<AcAccountToken> getV1Token() {
        // No cache is consulted here: once the main-thread and login checks pass, the token comes
        // straight from AcOpenApiManager.getToken.
        String traceId = AcBaseTraceHelper.createTraceId(appId);
        AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkGetV1TokenTrace.enter());

        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "getV1Token error: main thread", traceId);
            final AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkGetV1TokenTrace.exit("fail", response.getCode() + "", response.getMsg()));
            return response;
        }

        if (!innerIsLogin(traceId)) {
            AcLogUtil.i(TAG, "getAccountInfo but not login.", traceId);
            final AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);

            AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkGetV1TokenTrace.exit("fail", response.getCode() + "", response.getMsg()));

            return response;
        }

        AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfig(mContext,
                new WeakReference<>(mContext),
                traceId,
                appId,
                "3.0.0");
        AcApiResponse<AcAccountToken> response = AcOpenApiManager.getInstance().getToken(requestContext);
        final String resultId = response.isSuccess() ? "success" : "fail";
        AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkGetV1TokenTrace.exit(resultId, response.getCode() + "", response.getMsg()));

        return response;
    }

    /**
     * 判断是否已经登录
     */
    @Override
    public boolean isLogin() {
        // The trace id serves only the log lines in innerIsLogin; no enter or exit event is
        // reported.
        String traceId = AcBaseTraceHelper.createTraceId(appId);
        return innerIsLogin(traceId);
    }

    /**
     * 获取账户信息
     */
    @Override
    public AcApiResponse<AcAccountInfo> getAccountInfo() {
        String traceId = AcBaseTraceHelper.createTraceId(appId);
        AcLogUtil.i(TAG, "start getAccountInfo by " + appId, traceId);
        AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkGetInfoTraceTrace.enter());

        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "getAccountInfo error: main thread", traceId);
            final AcApiResponse<AcAccountInfo> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            reportGetInfoExit(false, response, traceId);
            return response;
        }

        if (!innerIsLogin(traceId)) {
            AcLogUtil.i(TAG, "getAccountInfo but not login.", traceId);
            final AcApiResponse<AcAccountInfo> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            reportGetInfoExit(false, response, traceId);
            return response;
        }

        // isAccountInfoChanged is a separate check from the token path's isAccountChanged; it
        // decides whether requestInfo may serve the local profile cache.
        final AcAuthResponse authResponse = AcOpenLocalCacheUtils.getInstance().getAuthCache(mContext, appId);
        boolean isAccountChanged = AcOpenAccountUtils.isAccountInfoChanged(mContext);

        // 账号已登录，但是授权缓存为空，需要重新授权来获取
        if (authResponse != null) {
            // A profile older than PROFILE_REFRESH_INTERVAL is treated as changed, so requestInfo
            // refetches it even if the account did not change.
            long lastRefreshProfileTime = AcOpenLocalCacheUtils.getInstance().getLastRefreshProfileTime(mContext);
            boolean timeExpired = (System.currentTimeMillis() - lastRefreshProfileTime) > AcOpenLocalCacheUtils.PROFILE_REFRESH_INTERVAL;
            // 账号信息缓存到时间了，也认为账号信息有更新
            if (timeExpired) {
                isAccountChanged = true;
            }

            final AcApiResponse<AcAccountInfo> response = requestInfo(isAccountChanged, traceId);
            // The refresh time moves forward only after a forced fetch succeeds, so a failed
            // refetch is tried again on the next call.
            if (response.isSuccess() && isAccountChanged) {
                AcOpenLocalCacheUtils.getInstance().setLastRefreshProfileTime(mContext, System.currentTimeMillis());
            }

            reportGetInfoExit(isAccountChanged, response, traceId);
            return response;
        } else {
            AcLogUtil.i(TAG, "getAccountInfo has login, but authCache is null ", traceId);

            // With no auth cache, silent auth runs first; on failure its code and message are
            // passed through with no profile data.
            final AcApiResponse<AcAccountToken> silentAuthResponse = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_GET_ACCOUNT_INFO);

            if (!silentAuthResponse.isSuccess()) {
                AcLogUtil.e(TAG, "getAccountInfo silent auth failed code: " + silentAuthResponse.getCode() + " msg: " + silentAuthResponse.getMsg(), traceId);
                final AcApiResponse<AcAccountInfo> response = new AcApiResponse<>(silentAuthResponse.getCode(), silentAuthResponse.getMsg(), null);
                reportGetInfoExit(isAccountChanged, response, traceId);
                return response;
            }

            // After a successful silent auth the profile is requested; this branch does not update
            // the profile refresh time.
            final AcApiResponse<AcAccountInfo> response = requestInfo(isAccountChanged, traceId);
            reportGetInfoExit(isAccountChanged, response, traceId);
            return response;
        }
    }

    /**
     * Returns the cached profile unless the caller marks it changed. Otherwise the cached profile
     * is cleared and a new one is fetched over IPC.
     */
    private AcApiResponse<AcAccountInfo> requestInfo(boolean isAccountChanged, String traceId) {
        final AcAccountInfo localInfo =
                AcOpenLocalCacheUtils.getInstance().getAccountInfo(mContext, traceId);
        // 如果信息存在则取本地的
        if (localInfo != null && !isAccountChanged) {
            AcLogUtil.i(TAG, "getAccountInfo use local cache", traceId);
            return new AcApiResponse<>(ResponseEnum.SUCCESS, localInfo);
        }

        // The old profile is cleared before the IPC call, whether or not that call then succeeds.
        AcOpenLocalCacheUtils.getInstance().clearAccountInfo();
        AcLogUtil.i(TAG, "getAccountInfo ipc get info localInfo == null?" + (localInfo == null)
                + " isAccountInfoChanged=" + isAccountChanged, traceId);

        AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfig(mContext,
                new WeakReference<>(mContext),
                traceId,
                appId,
                "3.0.0");
        AcApiResponse<AcAccountInfo> response = AcOpenApiManager.getInstance().getProfile(requestContext);
        // On success the server host follows the account's country. It falls back to the
        // configured country, or an empty string when no config exists.
        if (response.isSuccess()) {
            final AcOpenAccountConfig accountConfig = AcOpenAccountManager.getInstance()
                    .getConfig();
            final String localCountry = accountConfig != null ? accountConfig.getCountry() : "";
            final String accountCountry = !TextUtils.isEmpty(response.getData().getCountry())
                    ? response.getData().getCountry() : localCountry;

            AcOpenSdkNetManager.getInstance(mContext)
                    .updateServerHost(mContext, accountCountry);
        }
        AcLogUtil.i(TAG, "get info code: " + response.getCode() + " msg: " + response.getMsg(), traceId);
        return response;
    }

    /**
     * 登录
     */
    @Override
    public void login(Context context, AcCallback<AcApiResponse<String>> callback) {
        // Delegates with a null AcLoginParam.
        login(context, null, callback);
    }

    @Override
    public void login(Context context, AcLoginParam param, AcCallback<AcApiResponse<String>> callback) {
        String traceId = AcBaseTraceHelper.createTraceId(appId);
        AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkLoginTraceTrace.enter("" + AcOpenAccountUtils.getLoginStatus(mContext), AcJsonUtils.toJson(param)));

        // Wraps the caller's callback: the callback runs first, then the result is logged and the
        // end event reported with the login status read at that moment from the caller's context.
        AcCallback<AcApiResponse> loginCallback = (AcCallback<AcApiResponse>) response -> {
            callback.call(response);
            AcLogUtil.i(TAG, "login result = " + response.isSuccess() + ", code = " + response.getCode() + ", msg = " + response.getMsg() + ",traceid=" + traceId);
            final String resultId = response.isSuccess() ? "success" : "fail";
            AcOpenTraceManager.getInstance(context).reportEnd(appId, traceId,
                    AcSdkLoginTraceTrace.exit(AcOpenAccountUtils
                                    .getLoginStatus(context) + "", "", "", resultId,
                            response.getCode() + "", response.getMsg()));
        };

        // Uses the caller's context, not mContext, in the weak reference, unlike the other
        // requests in this class.
        AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfig(mContext,
                new WeakReference<>(context),
                traceId,
                appId,
                "3.0.0");

        // When already logged in, refreshToken renews the auth with the caller's param. Otherwise
        // requestAuth starts a new authorization with true where silent auth passes false, and its
        // result is reduced to code and message. The param is forwarded only on the refresh
        // branch.
        if (innerIsLogin(traceId)) {
            AcOpenApiManager.getInstance().refreshToken(requestContext, true, param, AcBaseConstants.RequestApiType.AC_LOGIN, loginCallback);
        } else {
            AcOpenApiManager.getInstance().requestAuth(requestContext,
                    true,
                    null,
                    AcBaseConstants.RequestApiType.AC_LOGIN,
                    authResponse -> loginCallback.call(new AcApiResponse<String>(authResponse.getCode(), authResponse.getMsg(), null)));
        }
    }

    /**
     * 刷新授权
     */
    @Override
    public AcApiResponse<String> refresh() {
        String traceId = AcBaseTraceHelper.createTraceId(appId);
        AcLogUtil.i(TAG, "start refresh by " + appId, traceId);
        // The login status is reported at entry and read again for each exit report.
        AcOpenTraceManager.getInstance(mContext).report(appId, traceId, AcSdkRefreshTraceTrace.enter("" + AcOpenAccountUtils.getLoginStatus(mContext)));

        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            final AcApiResponse<String> response = new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
            AcOpenTraceManager.getInstance(mContext).reportEnd(appId, traceId, AcSdkRefreshTraceTrace.exit(AcOpenAccountUtils.getLoginStatus(mContext) + "", "fail", response.getCode() + "", response.getMsg()));
            AcLogUtil.e(TAG, "refresh error: main thread", traceId);
            return response;
        }

        if (!innerIsLogin(traceId)) {
            final AcApiResponse<String> response = new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
            AcOpenTraceManager.getInstance(mContext).reportEnd(appId, traceId, AcSdkRefreshTraceTrace.exit(AcOpenAccountUtils.getLoginStatus(mContext) + "", "fail", response.getCode() + "", response.getMsg()));
            AcLogUtil.i(TAG, "refresh but not login", traceId);
            return response;
        }

        // Refresh goes through silent auth rather than the token-refresh call, so it can block for
        // up to five seconds.
        final AcApiResponse<AcAccountToken> response = requestSilentAuth(traceId, AcBaseConstants.RequestApiType.AC_REFRESH);

        final String resultId = response.isSuccess() ? "success" : "fail";
        AcOpenTraceManager.getInstance(mContext).reportEnd(appId, traceId, AcSdkRefreshTraceTrace.exit(AcOpenAccountUtils.getLoginStatus(mContext) + "", resultId, response.getCode() + "", response.getMsg()));

        AcLogUtil.i(TAG, "refresh finish, code = " + response.getCode() + ", msg = " + response.getMsg(), traceId);

        // Only the code and message are returned; the token data from silent auth is dropped.
        return new AcApiResponse<>(response.getCode(), response.getMsg(), null);
    }

    /**
     * Uses the app's AcConfigManager credentials, or empty strings when no config is registered
     * for appId, together with the country from AcOpenAccountUtils.
     */
    private AcApiResponse<AcAccountToken> refreshToken(Context context, String traceId) {
        AcAccountConfig config = AcConfigManager.getConfig(appId);
        String country = AcOpenAccountUtils.getCountry(context);
        return AcOpenApiManager.getInstance().refreshToken(context,
                config != null ? config.getAppI() : "",
                config != null ? config.getAppK() : "",
                traceId,
                country);
    }

    /**
     * Turns the callback-based requestAuth into a blocking call: submitAndWait waits up to 5,000
     * ms for the callback to submit the auth response.
     */
    private AcApiResponse<AcAccountToken> requestSilentAuth(String traceId, AcBaseConstants.RequestApiType type) {
        AcApiResponse<AcAccountToken> result = AcThreadPoolUtils.getInstance().submitAndWait(5 * 1000L, submitter -> {
            AcIpcRequestContext requestContext = AcIpcRequestContext.fromConfig(mContext,
                    new WeakReference<>(mContext),
                    traceId,
                    appId,
                    "3.0.0");

            AcOpenApiManager.getInstance().requestAuth(requestContext, false, null, type, (authResponse) -> {
                submitter.submit(authResponse);
                AcLogUtil.i(TAG, "silent auth response" + authResponse.getCode() + ", appI: " + appId, traceId);
            });
        });

        // A null result is reported as ERROR_REQUEST_TIMEOUT, so callers never receive a null
        // response from here.
        if (result == null) {
            result = new AcApiResponse<>(ResponseEnum.ERROR_REQUEST_TIMEOUT, null);
        }
        AcLogUtil.i(TAG, "silent auth code: " + result.getCode() + " msg: " + result.getMsg(), traceId);
        return result;
    }


    /**
     * Reads the login status at exit time, so the report can differ from the status seen at entry.
     */
    private void reportGetInfoExit(boolean isAccountChanged, AcApiResponse<AcAccountInfo> response, String traceId) {
        final String resultId = response.isSuccess() ? "success" : "fail";
        AcOpenTraceManager.getInstance(mContext).reportEnd(appId, traceId, AcSdkGetInfoTraceTrace.exit(
                isAccountChanged + "", AcOpenAccountUtils.getLoginStatus(mContext) + "", resultId,
                response.getCode() + "", response.getMsg()));

        AcLogUtil.i(TAG, "getAccountInfo resultId=" + resultId + ", code = " + response.getCode() + " msg = " + response.getMsg(), traceId);
    }

    /**
     * The isLogin flag is whatever the caller passes: getAccountToken passes true on every path
     * that found a cache and false otherwise, while the raw login status is read separately here.
     */
    private void reportGetTokenExit(AcApiResponse<AcAccountToken> response, boolean isLogin, boolean isAccountChanged, String traceId) {
        final String resultId = response.isSuccess() ? "success" : "fail";
        AcOpenTraceManager.getInstance(mContext).reportEnd(appId, traceId, AcSdkGetTokenTraceTrace.exit(
                AcOpenAccountUtils.getLoginStatus(mContext) + "", isLogin + "", isAccountChanged + "", resultId,
                response.getCode() + "", response.getMsg()));
    }

    /**
     * A failed response keeps its code and message without data; a successful one with no data
     * becomes ERROR_UNKNOWN_INNER_ERROR.
     */
    private AcApiResponse<AcAccountToken> transferAuthResponse(AcApiResponse<AcAuthResponse> response, String traceId) {
        if (!response.isSuccess()) {
            return new AcApiResponse<>(response.getCode(), response.getMsg(), null);
        }

        AcAuthResponse responseData = response.getData();
        if (responseData == null) {
            AcLogUtil.i(TAG, "transferAuthResponse but authResult = null", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR, null);
        }
        // The open id is parsed from the auth response by AcParseIdTokenUtils; the access token,
        // device id and extra data JSON are passed into the token as they are.
        final String openId = AcParseIdTokenUtils.getOpenId(responseData);
        final AcAccountToken data = new AcAccountToken(responseData.getAccessToken(), responseData.getDeviceId(), openId, responseData.getExtraDataJson());
        return new AcApiResponse<>(response.getCode(), response.getMsg(), data);
    }
}
