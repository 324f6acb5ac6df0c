/*
 * Gives account info, tokens, login and refresh on top of an IPC account entity and an installed
 * user center app, chosen by that app's version code: below 300 it uses the AccountService API, at
 * 300 or above it opens a container activity and waits for a result. Reads of info and tokens
 * refuse the main thread and return codes at once. Login and refresh are asynchronous and report
 * through callbacks. The container flow shares one pending callback field, set before the activity
 * starts and used by notifyLoginResult. getAccountInfo and handleUserInfo share a cached MD5 of
 * the last token rejected with 3040.
 */
package com.oplus.accountsdk.service.account.clients;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.service.accountsdk.AccountService;
import com.nearme.aidl.UserEntity;
import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcAccountToken;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;
import com.oplus.accountsdk.base.common.data.AcAppInfo;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcDeviceUtil;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcMD5Util;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.service.common.cache.AcIdLocalCacheUtils;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.oplus.accountsdk.service.common.util.AcApkUtils;
import com.oplus.accountsdk.service.common.util.AcCallbackManager;
import com.oplus.accountsdk.service.common.util.AcResponseHelper;
import com.oplus.accountsdk.service.old.heytap.agent.AccountDelegateHelper;
import com.oplus.accountsdk.service.old.heytap.bean.AcUserEntity;
import com.oplus.accountsdk.service.old.heytap.bean.IpcAccountEntity;
import com.oplus.accountsdk.service.old.heytap.repository.AcUserInfoRepository;
import com.oplus.accountsdk.service.old.heytap.utils.AcOldConstants;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class AcV1AccountClient extends AcBaseAccountClient {

    private static final String TAG = "AcV1Client";
    private static final String TRACE_TAG = "v1Client";
    /**
     * Volatile so the double-checked locking in get publishes a fully built instance to other
     * threads.
     */
    private static volatile AcV1AccountClient mInstance;
    /**
     * The pending container-flow callback. Each reqAccountContainerActivity or
     * reqRefreshContainerActivity call replaces it, so only the latest request is reached by
     * notifyLoginResult. The AccountService login branch sets it to null.
     */
    private AcCallback<AcUserEntity> mLoginCallback;

    /**
     * Lazy singleton with double-checked locking. Only the first call's context is used, and only
     * its application context is kept. Contexts passed to later calls are ignored.
     */
    public static AcV1AccountClient get(Context context) {
        if (mInstance == null) {
            synchronized (AcV1AccountClient.class) {
                if (mInstance == null) {
                    mInstance = new AcV1AccountClient(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private AcV1AccountClient(Context context) {
        super(context);
    }

    @Override
    public AcApiResponse<AcAccountInfo> getAccountInfo() {
        // Each call without a trace id gets a fresh one with the v1Client prefix, so log lines of
        // one request can be matched.
        return getAccountInfo(AcBaseTraceHelper.createTraceId(TRACE_TAG));
    }

    @NonNull
    public AcApiResponse<AcAccountInfo> getAccountInfo(@NonNull String traceId) {
        AcLogUtil.i(TAG, "getAccountInfo(V1) start", traceId);
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "getAccountInfo(V1) blocked: called on main thread", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
        }
        IpcAccountEntity ipcEntity = AccountDelegateHelper.getInstance().ipcEntity(this.mContext);
        if (ipcEntity == null) {
            AcLogUtil.i(TAG, "getAccountInfo(V1) return ERROR_NOT_AUTH: ipcEntity is null", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
        }
        if (TextUtils.isEmpty(ipcEntity.accountName)) {
            AcLogUtil.i(TAG, "getAccountInfo(V1) return ERROR_NOT_AUTH: accountName empty", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
        }
        if (TextUtils.isEmpty(ipcEntity.authToken)) {
            AcLogUtil.i(TAG, "getAccountInfo(V1) return ERROR_NOT_AUTH: authToken empty", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
        }

        String country = ipcEntity.country;
        // Sets the net manager's country before the query, using the entity's country or, when
        // that is empty, the device region.
        AcIdSdkNetManager.getInstance(this.mContext).updateCountry(this.mContext, TextUtils.isEmpty(country) ? AcDeviceUtil.getDeviceRegion() : country);

        // A token already rejected with 3040 is not sent to the server again
        String lastTokenSign = AcIdLocalCacheUtils.getInstance().getString(this.mContext, "invalid_token_md5_key");
        // The cache holds the MD5 of the token that last got 3040 in handleUserInfo. If the
        // current token hashes the same, the query is skipped. Once the user center issues a new
        // token, the digests differ and the query runs again.
        if (TextUtils.equals(lastTokenSign, AcMD5Util.md5(ipcEntity.authToken))) {
            AcLogUtil.i(TAG, "getAccountInfo(V1) return login invalid: token md5 matches INVALID_TOKEN cache (same as last 3040)", traceId);
            // The result carries code 3040 and the NET_ACCOUNT_EXPIRED remark, the same code a
            // live 3040 from the server would give.
            return new AcApiResponse<>(Integer.valueOf("3040").intValue(), ResponseEnum.NET_ACCOUNT_EXPIRED.getRemark(), null);
        }

        AcSdkNetResponse<AcAccountInfo, Object> apiResponse = AcUserInfoRepository.getInstance(this.mContext).queryUserInfo(this.mContext, ipcEntity, traceId);

        AcApiResponse<AcAccountInfo> response = handleUserInfo(apiResponse, ipcEntity, traceId);
        AcLogUtil.i(TAG, "getAccountInfo(V1) end code=" + response.getCode() + " success=" + response.isSuccess(), traceId);
        return response;
    }

    @Override
    public AcApiResponse<String> refresh() {
        return refresh(AcBaseTraceHelper.createTraceId(TRACE_TAG));
    }

    public AcApiResponse<String> refresh(@NonNull String traceId) {
        AcLogUtil.i(TAG, "refresh(V1) start", traceId);
        final Context context = this.mContext;
        // Blocks for up to 10 seconds until the submitter receives a result
        AcApiResponse<String> acApiResponse = AcThreadPoolUtils.getInstance().submitAndWait(10000L,
                submitter -> {
                    AcCallback<AcApiResponse<AcAccountToken>> acCallback = new AcCallback<AcApiResponse<AcAccountToken>>() {
                        @Override
                        public void call(AcApiResponse<AcAccountToken> acSdkApiResponse) {
                            // Only the code and message pass through; refresh never returns token
                            // data, even on success.
                            AcApiResponse<String> acApiResponse1 = new AcApiResponse<>(acSdkApiResponse.getCode(), acSdkApiResponse.getMsg(), null);
                            submitter.submit(acApiResponse1);
                        }
                    };
                    int ucVersion = AcApkUtils.getUcVersionCode(context);
                    // Example: version 250 with a logged-in account calls reqReSignin, and when
                    // not logged in returns ERROR_NOT_AUTH at once. Version 300 opens the
                    // container activity with the login page hidden.
                    if (ucVersion < 300) {
                        boolean isLogin = AccountDelegateHelper.getInstance().isLogin(context);
                        AcLogUtil.i(TAG, "refresh branch AccountService, ucVersion=" + ucVersion + " (< UC_300) loggedIn=" + isLogin, traceId);
                        if (isLogin) {
                            invokeAccountServiceReSignIn(context, traceId, acCallback);
                        } else {
                            submitter.submit(new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null));
                        }
                        return;
                    }
                    AcLogUtil.i(TAG, "refresh branch UsercenterContainer, ucVersion=" + ucVersion + " (>= UC_300)", traceId);
                    // The container activity is started from the main thread. Its result comes
                    // back through mLoginCallback when notifyLoginResult is called.
                    AcThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            reqRefreshContainerActivity(context, traceId, acCallback);
                        }
                    });
                }
        );
        // A null response means no submit arrived within the wait, for example when the container
        // activity never reported back.
        if (acApiResponse == null) {
            AcLogUtil.e(TAG, "refresh(V1) timeout", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_REQUEST_TIMEOUT, null);
        }
        AcLogUtil.i(TAG, "refresh(V1) end code=" + acApiResponse.getCode(), traceId);
        return acApiResponse;
    }

    /**
     * Turns the repository result into an API response in three ways. Success with data gives
     * SUCCESS. Any non-null data, even on failure, gives the SUCCESS code with the net error
     * message as msg. Otherwise the net code and message pass through with null data.
     */
    private AcApiResponse<AcAccountInfo> handleUserInfo(@NonNull AcSdkNetResponse<AcAccountInfo, Object> netResponse, @NonNull IpcAccountEntity ipcEntity, @NonNull String traceId) {
        if (netResponse.isSuccess() && netResponse.getData() != null) {
            AcLogUtil.i(TAG, "handleUserInfo queryUserInfo success (live data)", traceId);
            return new AcApiResponse<>(ResponseEnum.SUCCESS, netResponse.getData());
        }
        AcLogUtil.i(TAG, "handleUserInfo queryUserInfo not success, netCode=" + netResponse.getCode() + " errMsg=" + netResponse.getErrorMessage() + " hasData=" + (netResponse.getData() != null), traceId);
        // The code is compared as a string, so the check works whether getCode returns a primitive
        // or a boxed value. Storing the token's MD5 here is what makes getAccountInfo refuse the
        // same token later.
        if ("3040".equals("" + netResponse.getCode())) {
            AcLogUtil.i(TAG, "handleUserInfo 3040 login invalid, cache authToken md5", traceId);
            AcIdLocalCacheUtils.getInstance().putString(this.mContext, "invalid_token_md5_key", AcMD5Util.md5(ipcEntity.authToken));
        }

        // A failed query that still carries data, such as data served from a cache, is reported
        // with the success code. Callers see the failure only in the message.
        if (netResponse.getData() != null) {
            AcAccountInfo userInfo = netResponse.getData();
            AcLogUtil.i(TAG, "handleUserInfo return cached AcAccountInfo with success code, netErrMsg=" + netResponse.getErrorMessage(), traceId);
            return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), netResponse.getErrorMessage(), userInfo);
        }
        AcLogUtil.i(TAG, "handleUserInfo return fail code=" + netResponse.getCode() + " msg=" + netResponse.getErrorMessage(), traceId);
        return new AcApiResponse<>(netResponse.getCode(), netResponse.getErrorMessage(), null);
    }

    @Override
    public AcApiResponse<AcAccountToken> getAccountToken(){
        return getAccountV1TokenInner(AcBaseTraceHelper.createTraceId(TRACE_TAG));
    }

    /**
     * Builds the token only from the local IPC entity, with no network call: auth token, device id
     * and an empty third value. A missing entity or an empty auth token gives ERROR_NOT_AUTH.
     */
    public AcApiResponse<AcAccountToken> getAccountV1TokenInner(String traceId) {
        if (AcThreadPoolUtils.getInstance().isMainThread()) {
            AcLogUtil.e(TAG, "getAccountToken error: main thread", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_RUN_IN_MAIN_THREAD, null);
        }
        IpcAccountEntity ipcEntity = AccountDelegateHelper.getInstance().ipcEntity(this.mContext);
        if (ipcEntity != null) {
            // The country is updated whenever an entity exists, even if its token then turns out
            // to be empty.
            String country = ipcEntity.country;
            AcIdSdkNetManager.getInstance(this.mContext).updateCountry(this.mContext, TextUtils.isEmpty(country) ? AcDeviceUtil.getDeviceRegion() : country);
        }
        AcAccountToken token = null;
        if (null != ipcEntity && !TextUtils.isEmpty(ipcEntity.authToken)) {
            token = new AcAccountToken(ipcEntity.authToken, ipcEntity.deviceId, "");
        }
        AcLogUtil.i(TAG, "getAccountV1TokenInner entityNull=" + (ipcEntity == null) + " hasToken=" + (null != token), traceId);
        if (null == token) {
            AcLogUtil.i(TAG, "getAccountV1TokenInner return ERROR_NOT_AUTH (no ipc or empty authToken)", traceId);
            return new AcApiResponse<>(ResponseEnum.ERROR_NOT_AUTH, null);
        }
        AcLogUtil.i(TAG, "getAccountV1TokenInner return SUCCESS", traceId);
        return new AcApiResponse<>(ResponseEnum.SUCCESS, token);
    }

    @Override
    public AcApiResponse<AcAccountToken> getV1Token() {
        // Returns the same token as getAccountToken, under a new trace id.
        return getAccountToken();
    }

    @Override
    public void login(Context context, final AcCallback<AcApiResponse<String>> callback) {
        final String traceId = AcBaseTraceHelper.createTraceId(TRACE_TAG);
        AcLogUtil.i(TAG, "login(V1) start", traceId);
        final Context context2 = context;
        AcCallback<AcApiResponse<AcAccountToken>> acCallbackLoginInnerStep1 = new AcCallback<AcApiResponse<AcAccountToken>>() {
            @Override
            public void call(AcApiResponse<AcAccountToken> acSdkApiResponse) {
                AcApiResponse<String> acApiResponse = new AcApiResponse<>(acSdkApiResponse.getCode(), acSdkApiResponse.getMsg(), null);
                callback.call(acApiResponse);
            }
        };
        // Registers before any flow starts, so a dispatch from step 2 always finds a receiver,
        // even when a flow fails synchronously.
        AcCallbackManager.getInstance().register("REQUEST_AUTH_SIGN_IN", acCallbackLoginInnerStep1, traceId);
        AcCallback<AcApiResponse<AcAccountToken>> callbackStep2 = new AcCallback<AcApiResponse<AcAccountToken>>() {
            @Override
            public void call(AcApiResponse<AcAccountToken> acSdkApiResponse) {
                AcCallbackManager.getInstance().dispatch("REQUEST_AUTH_SIGN_IN", acSdkApiResponse);
            }
        };
        final AcCallback<AcApiResponse<AcAccountToken>> acCallbackLoginInnerStep2 = callbackStep2;
        final Context context3 = context2.getApplicationContext();
        Runnable runLoginMainChange = new Runnable() {
            @Override
            public void run() {
                // The AccountService flows get the application context. The container branch
                // passes the caller's original context, so an Activity passed in stays an Activity
                // when the intent flags are chosen.
                int ucVersion = AcApkUtils.getUcVersionCode(context3);
                // Older user center versions only offer the AccountService API
                if (ucVersion < 300) {
                    // Drops any container callback still pending, so a late notifyLoginResult
                    // cannot complete this AccountService login.
                    AcV1AccountClient.this.mLoginCallback = null;
                    boolean isLogin = AccountDelegateHelper.getInstance().isLogin(context3);
                    AcLogUtil.i(TAG, "login branch AccountService, ucVersion=" + ucVersion + " (< UC_300) loggedIn=" + isLogin, traceId);
                    if (isLogin) {
                        invokeAccountServiceReSignIn(context3, traceId, acCallbackLoginInnerStep2);
                        return;
                    } else {
                        // With no logged-in account a token is requested. With an account,
                        // re-sign-in is asked for instead.
                        invokeAccountServiceReqToken(context3, traceId, acCallbackLoginInnerStep2);
                        return;
                    }
                }
                AcLogUtil.i(TAG, "login branch UsercenterContainer, ucVersion=" + ucVersion + " (>= UC_300)", traceId);
                AcThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                    public void run() {
                        reqAccountContainerActivity(context2, traceId, acCallbackLoginInnerStep2);
                    }
                });
            }
        };
        AcThreadPoolUtils.getInstance().runInBackground(runLoginMainChange);
    }

    @Override
    public boolean isLogin() {
        // Has a side effect: each call that finds no login clears the local auth cache.
        boolean loggedIn = AccountDelegateHelper.getInstance().isLogin(this.mContext);
        if (!loggedIn) {
            AcLogUtil.i(TAG, "isLogin=false, clear auth cache (V1 ipc reports not login)");
            AcIdLocalCacheUtils.getInstance().clearAuthCache(this.mContext);
        }
        return loggedIn;
    }

    /**
     * Entry point for the container activity's result, which is passed to the pending callback.
     * The -1 result for a null entity is only for the log. The null entity itself is forwarded and
     * becomes REMOTE_DATA_NULL in handleLoginMessage.
     */
    public void notifyLoginResult(AcUserEntity userEntity) {
        int result;
        if (userEntity != null) {
            result = userEntity.getResult();
        } else {
            result = -1;
        }
        if (this.mLoginCallback != null) {
            AcLogUtil.i(TAG, "notifyLoginResult result=" + result + ", invoke mLoginCallback");
            this.mLoginCallback.call(userEntity);
            return;
        }
        AcLogUtil.w(TAG, "notifyLoginResult result=" + result + " dropped: mLoginCallback is null (no pending V1 login flow)");
    }

    /**
     * Accepts either the SDK's own entity or the AIDL UserEntity. The AIDL one is copied into a
     * new AcUserEntity with its result, message, username and auth token. Any other type, or a
     * missing message or object, gives null.
     */
    private AcUserEntity convertUserEntityFromAccountServiceMessage(Message msg, String traceId) {
        if (msg != null && msg.obj != null) {
            Object obj = msg.obj;
            if (obj instanceof AcUserEntity) {
                AcLogUtil.i(TAG, "convertUserEntityFromAccountServiceMessage type=AcUserEntity", traceId);
                return (AcUserEntity) obj;
            }
            if (obj instanceof UserEntity) {
                AcLogUtil.i(TAG, "convertUserEntityFromAccountServiceMessage type=UserEntity (aidl)", traceId);
                UserEntity aidlUserEntity = (UserEntity) obj;
                return new AcUserEntity(aidlUserEntity.getResult(), aidlUserEntity.getResultMsg(), aidlUserEntity.getUsername(), aidlUserEntity.getAuthToken());
            }
            AcLogUtil.e(TAG, "convertUserEntityFromAccountServiceMessage unknown msg.obj type=" + obj.getClass().getName(), traceId);
            return null;
        }
        AcLogUtil.i(TAG, "convertUserEntityFromAccountServiceMessage msg or msg.obj null", traceId);
        return null;
    }

    /**
     * The handler is bound to the main looper, so the reply is handled on the main thread. Any
     * Throwable from starting the request sends ERROR_UNKNOWN_INNER_ERROR to the callback
     * synchronously, on the calling thread.
     */
    private void invokeAccountServiceReSignIn(final Context context, final String traceId, final AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcLogUtil.i(TAG, "invokeAccountServiceReSignIn(AccountService.reqReSignin) start", traceId);
        try {
            AccountService.reqReSignin(context, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Clears the delegate helper's cache before handleLoginMessage, whose success
                    // path reads the IPC entity back from that same helper.
                    AccountDelegateHelper.getInstance().clearCache();
                    AcUserEntity userEntity = AcV1AccountClient.this.convertUserEntityFromAccountServiceMessage(msg, traceId);
                    AcV1AccountClient.this.handleLoginMessage(context, userEntity, traceId, callback);
                }
            }, traceId);
        } catch (Throwable ex) {
            AcLogUtil.e(TAG, "invokeAccountServiceReSignIn error", ex, traceId);
            AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR, null);
            callback.call(response);
        }
    }

    /**
     * Same reply handling as invokeAccountServiceReSignIn, but it calls initAgent before reqToken.
     * A failure in either call is caught and reported the same way.
     */
    private void invokeAccountServiceReqToken(final Context context, final String traceId, final AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcLogUtil.i(TAG, "invokeAccountServiceReqToken(AccountService.reqToken) start", traceId);
        try {
            Handler reqHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    AccountDelegateHelper.getInstance().clearCache();
                    AcUserEntity userEntity = AcV1AccountClient.this.convertUserEntityFromAccountServiceMessage(msg, traceId);
                    AcV1AccountClient.this.handleLoginMessage(context, userEntity, traceId, callback);
                }
            };
            AccountService.initAgent();
            AccountService.reqToken(context, reqHandler, traceId);
        } catch (Throwable ex) {
            AcLogUtil.e(TAG, "invokeAccountServiceReqToken error", ex, traceId);
            AcApiResponse<AcAccountToken> response = new AcApiResponse<>(ResponseEnum.ERROR_UNKNOWN_INNER_ERROR, null);
            callback.call(response);
        }
    }

    /**
     * Maps a raw login result to a token response. Only result 30001001 counts as success.
     * Example: result 30001001 with an entity present gives SUCCESS with null data. The same
     * result with no entity gives REMOTE_DATA_NULL. Any other result is converted by
     * AcResponseHelper and keeps the entity's message.
     */
    private void handleLoginMessage(Context context, AcUserEntity entity, String traceId, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcLogUtil.i(TAG, "handleLoginMessage raw result=" + (entity != null ? entity.getResult() : -1) + " msg=" + (entity != null ? entity.getResultMsg() : "null"), traceId);
        if (entity != null && entity.getResult() == 30001001) {
            AcLogUtil.i(TAG, "handleLoginMessage REQ_SUCCESS, async load ipcEntity for callback", traceId);
            final AcCallback acCallback = callback;
            // Handler replies arrive on the main looper, so the IPC entity read and the country
            // update run in the background. The success response carries no token; callers read it
            // from the IPC entity afterwards.
            Runnable getIpcAccountRunnable = () -> {
                IpcAccountEntity ipcEntity = AccountDelegateHelper.getInstance().ipcEntity(context);
                if (ipcEntity == null) {
                    AcLogUtil.i(TAG, "handleLoginMessage after success: ipcEntity null, callback REMOTE_DATA_NULL", traceId);
                    AcApiResponse response = new AcApiResponse(ResponseEnum.REMOTE_DATA_NULL, null);
                    acCallback.call(response);
                    return;
                }
                String country = ipcEntity.country;
                // Inside the lambda this.mContext is the client's application context, not the
                // context argument.
                AcIdSdkNetManager.getInstance(this.mContext).updateCountry(this.mContext, TextUtils.isEmpty(country) ? AcDeviceUtil.getDeviceRegion() : country);
                AcLogUtil.i(TAG, "handleLoginMessage after success: callback SUCCESS (token from ipc later)", traceId);
                AcApiResponse response = new AcApiResponse(ResponseEnum.SUCCESS, null);
                acCallback.call(response);
            };
            AcThreadPoolUtils.getInstance().runInBackground(getIpcAccountRunnable);
            return;
        }
        if (entity == null) {
            AcLogUtil.i(TAG, "handleLoginMessage failure: entity null, callback REMOTE_DATA_NULL", traceId);
            AcApiResponse response = new AcApiResponse(ResponseEnum.REMOTE_DATA_NULL, null);
            callback.call(response);
            return;
        }
        // Failure codes pass through convertResultCode, so callers get the SDK's own code and not
        // the user center's raw value.
        int rawResult = entity.getResult();
        int safe = AcResponseHelper.convertResultCode(rawResult);
        AcLogUtil.i(TAG, "handleLoginMessage failure: rawResult=" + rawResult + " newCode=" + safe + " msg=" + entity.getResultMsg(), traceId);
        AcApiResponse failResponse = new AcApiResponse(safe, entity.getResultMsg(), null);
        callback.call(failResponse);
    }

    /**
     * The callback is stored before the activity starts, so a result reported at any time
     * afterwards finds it. It uses the application context for the later IPC read, while the
     * activity is started with the caller's context.
     */
    public void reqAccountContainerActivity(final Context context, final String traceId, final AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcLogUtil.i(TAG, "reqAccountContainerActivity register callback and post startActivity", traceId);
        final Context realContext = context.getApplicationContext();
        this.mLoginCallback = new AcCallback<AcUserEntity>() {
            @Override
            public void call(AcUserEntity acUserEntity) {
                handleLoginMessage(realContext, acUserEntity, traceId, callback);
            }
        };
        try {
            AcThreadPoolUtils.getInstance().runOnMainThread(() -> startContainerActivity(context, traceId));
        } catch (ActivityNotFoundException ex) {
            // An ActivityNotFoundException caught here is reported as
            // ERROR_REMOTE_SERVICE_NOT_EXIST.
            AcLogUtil.e(TAG, "reqAccountContainerActivity ActivityNotFoundException", ex, traceId);
            AcApiResponse response = new AcApiResponse(ResponseEnum.ERROR_REMOTE_SERVICE_NOT_EXIST, null);
            callback.call(response);
        }
    }

    /**
     * Same as reqAccountContainerActivity, except the activity is opened with is_show_login_page
     * false, as used by refresh.
     */
    public void reqRefreshContainerActivity(final Context context, final String traceId, final AcCallback<AcApiResponse<AcAccountToken>> callback) {
        AcLogUtil.i(TAG, "reqRefreshContainerActivity register callback and post startActivity", traceId);
        final Context realContext = context.getApplicationContext();
        this.mLoginCallback = entity -> handleLoginMessage(realContext, entity, traceId, callback);
        try {
            AcThreadPoolUtils.getInstance().runOnMainThread(() -> startContainerActivity(context, traceId, false));
        } catch (ActivityNotFoundException ex) {
            AcLogUtil.e(TAG, "reqRefreshContainerActivity ActivityNotFoundException", ex, traceId);
            AcApiResponse response = new AcApiResponse(ResponseEnum.ERROR_REMOTE_SERVICE_NOT_EXIST, null);
            callback.call(response);
        }
    }

    public void startContainerActivity(Context context, String traceId) throws ActivityNotFoundException  {
        // Defaults to showing the login page, the login flow's behaviour.
        startContainerActivity(context, traceId, true);
    }

    /**
     * Builds an intent with the container action from AcOldConstants and serialized app info,
     * created with "3.2.1" and 30201. It sets auto-login to false, plugin name 1002, request type
     * 48059 and the login-page flag.
     */
    public void startContainerActivity(Context context, String traceId,boolean showLoginPage) throws ActivityNotFoundException  {
        Intent intent = new Intent(AcOldConstants.AcProviderAuthorities.getContainerAction(context));
        AcAppInfo appInfo = AcAppInfo.getAppInfo(context, traceId, "3.2.1", 30201);
        intent.putExtra(AcOldConstants.EXTRA_NAME_ACTION_APPINFO, AcJsonUtils.toJson(appInfo));
        intent.putExtra(AcOldConstants.EXTRA_NAME_ACTION_AUTO_LOGIN, false);
        intent.putExtra(AcOldConstants.EXTRA_NAME_USERCENTER_PLUGIN_NAME, 1002);
        intent.putExtra(AcOldConstants.EXTRA_NAME_REQUEST_TYPE, 48059);
        intent.putExtra("is_show_login_page", showLoginPage);
        intent.setFlags(536870912);
        // The extra flag is added only when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        String compName = AcApkUtils.getUcPackageName(context);
        intent.setPackage(compName);
        // The intent is bound to the user center package and only started if an activity resolves.
        // When none resolves, this method logs and completes any pending request with a null result.
        if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
            AcLogUtil.d(TAG, "startContainerActivity showLoginPage="+showLoginPage+" pkg=" + compName, traceId);
            context.startActivity(intent);
            return;
        }
        AcLogUtil.e(TAG, "startContainerActivity resolveActivity null, cannot open login UI pkg=" + compName, traceId);
        // When no activity resolves, a null result goes to the pending callback, if any.
        // handleLoginMessage then answers REMOTE_DATA_NULL, so a waiting refresh ends with that
        // code and not a timeout.
        notifyLoginResult(null);
    }

    @Override
    public void login(Context context, AcLoginParam loginParam, AcCallback<AcApiResponse<String>> callback) {
        AcLogUtil.i(TAG, "login(AcLoginParam) not supported on V1 client, delegate to common login");
        login(context, callback);
    }
}
