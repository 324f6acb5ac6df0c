package com.heytap.store.usercenter.login;

import android.app.Activity;
import android.content.Context;

import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.LoginCallBack;
import com.heytap.store.usercenter.UserCenterConfig;
import com.heytap.store.usercenter.UserCenterSDK;
import com.heytap.store.usercenter.VerifyBack;
import com.heytap.store.usercenter.VerifyResultCheckCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The store's account operations. The account service (the phone-maker account SDK and its
 * sign-in server) is not part of this build, so this is a plain stand-in: sign-in signs in the
 * test user. Nobody is signed in at start (tryLogin only asks); when the app asks for the sign-in
 * page (startLogin, requestTokenWithLogin(true), refreshToken), the test user (the servers' stand-in's user
 * 10001, 测试用户) is signed in at once with a token, the caller hears loginSuccess and the login
 * listeners hear it as from the account's login broadcast. Sign-out clears the token and the
 * account info, and the listeners hear it as from the logout broadcast.
 */
public class UserCenterImp implements IUserCenter {
    /** The test user, as the servers' stand-in holds it. */
    private static final String TEST_UID = "10001";
    private static final String TEST_USER_NAME = "测试用户";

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
        // No sign-in page: the test user signs in at once.
        accountInfo = testUser();
        token = accountInfo.getAuthToken();
        if (loginCallBack != null) {
            loginCallBack.loginSuccess(accountInfo);
        }
        // What UserBroadcastReceiver does when the account's login broadcast arrives.
        UserCenterSDK.getInstance().notifyLoginSuccess();
    }

    /** The account of the test user. */
    private static AccountInfo testUser() {
        AccountInfo info = new AccountInfo();
        info.setSsoid(TEST_UID);
        info.setUserId(TEST_UID);
        info.setAccountId(TEST_UID);
        info.setAccountName("test" + TEST_UID);
        info.setUserName(TEST_USER_NAME);
        info.setAuthToken("test-token-" + TEST_UID);
        return info;
    }

    @Override
    public boolean tryLogin(LoginCallBack loginCallBack) {
        // The start asks this (IStoreUserService.requestLogin) for the sign-in state: no sign-in page here.
        return requestTokenWithLogin(false, loginCallBack);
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
        // The sign-in above ends at once: the token is there when it signed in.
        return isLogin();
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

    /** Re-reads the account state: the test user while signed in, else nobody. */
    public void resetUserCenter() {
        if (isLogin()) {
            accountInfo = testUser();
            token = accountInfo.getAuthToken();
        }
    }

    /** Asks for a fresh token (UserCenterSDK.requestLogin): the token while signed in, else the sign-in. */
    public void refreshToken(LoginCallBack loginCallBack) {
        requestTokenWithLogin(true, loginCallBack);
    }

    /** Forgets the cached account and token. */
    public void clearSession() {
        accountInfo = new AccountInfo();
        token = "";
    }

    @Override
    public void logout() {
        clearSession();
        // What UserBroadcastReceiver does when the account's logout broadcast arrives.
        UserCenterSDK.getInstance().notifyLogout();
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
