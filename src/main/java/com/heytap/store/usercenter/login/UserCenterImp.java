package com.heytap.store.usercenter.login;

import android.app.Activity;
import android.content.Context;

import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.LoginCallBack;
import com.heytap.store.usercenter.UserCenterConfig;
import com.heytap.store.usercenter.VerifyBack;
import com.heytap.store.usercenter.VerifyResultCheckCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The store's account operations. The account service (the phone-maker account SDK and its
 * sign-in server) is not part of this build, so this implementation answers "not signed in":
 * login requests fail, the token is empty and the account info is empty.
 */
public class UserCenterImp implements IUserCenter {
    private Context context;
    private UserCenterConfig config;
    private volatile boolean sdkReady;
    private volatile AccountInfo accountInfo = new AccountInfo();
    private volatile String token = "";

    @Override
    public void initWithConfig(Context context, UserCenterConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        sdkReady = true;
    }

    @Override
    public boolean isSdkReady() {
        return sdkReady;
    }

    @Override
    public void startLogin(LoginCallBack loginCallBack) {
        // No sign-in service: the login page cannot be shown.
        if (loginCallBack != null) {
            loginCallBack.loginFailed();
        }
    }

    @Override
    public boolean tryLogin(LoginCallBack loginCallBack) {
        return requestTokenWithLogin(true, loginCallBack);
    }

    @Override
    public boolean isLogin() {
        return token != null && !token.isEmpty();
    }

    @Override
    public boolean requestTokenWithLogin(boolean needLogin, LoginCallBack loginCallBack) {
        if (isLogin()) {
            if (loginCallBack != null) {
                loginCallBack.loginSuccess(accountInfo);
            }
            return true;
        }
        if (needLogin) {
            startLogin(loginCallBack);
        } else if (loginCallBack != null) {
            loginCallBack.loginFailed();
        }
        return false;
    }

    @Override
    public void fetchToken(Function1<? super String, Unit> callback) {
        if (callback != null) {
            callback.invoke(getToken());
        }
    }

    @Override
    public String getToken() {
        return token == null ? "" : token;
    }

    @Override
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public void refreshAccount() {
        resetUserCenter();
    }

    /** Re-reads the account state; with no account service that is "not signed in". */
    public void resetUserCenter() {
        clearSession();
    }

    /** Asks for a fresh token; with no account service the callback is told login failed. */
    public void refreshToken(LoginCallBack loginCallBack) {
        requestTokenWithLogin(false, loginCallBack);
    }

    /** Forgets the cached account and token. */
    public void clearSession() {
        accountInfo = new AccountInfo();
        token = "";
    }

    @Override
    public void logout() {
        clearSession();
    }

    @Override
    public void startVerify(Activity activity, VerifyBack verifyBack) {
        // Verification needs the account service, which is not present.
    }

    @Override
    public void startVerifyResultCheck(Activity activity, String bizk, String bizs, String appId,
                                       String businessId, VerifyResultCheckCallback verifyResultCallback) {
        // Verification needs the account service, which is not present.
        if (verifyResultCallback != null) {
            verifyResultCallback.onFailure("account service unavailable");
        }
    }
}
