// Stand-in for the Heytap login SDK (not served by any registry): com.heytap.login.LoginManager. It keeps no account of its own: it answers with the store's user centre (com.heytap.store.usercenter.UserCenterSDK, in the app, so reached by name), where sign-in signs in the test user.
package com.heytap.login;

import io.reactivex.Observable;

import java.lang.reflect.Method;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private String loginSource;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Starts the sign-in: the user centre's sign-in page (its loginIfNeeded(true)). */
    public void loginLocalAndServer() {
        userCenter("loginIfNeeded", true, null);
    }

    /** Emits the current user once: the signed-in one, or a signed-out one. */
    public Observable<UserInfo> getUserInfoObservable() {
        UserInfo user = getUserInfoFromMem();
        return Observable.just(user == null ? new UserInfo() : user);
    }

    public boolean isLocalLogin() {
        return Boolean.TRUE.equals(userCenter("isLoggedIn"));
    }

    /** The servers take the user centre's token, so a signed-in user has a server session too. */
    public boolean isServerLogin() {
        return isLocalLogin();
    }

    public void updateUserInfo() {
    }

    public String getAvatar() {
        UserInfo user = getUserInfoFromMem();
        return user == null || user.avatar == null ? "" : user.avatar;
    }

    public String getSession() {
        UserInfo user = getUserInfoFromMem();
        return user == null ? null : user.token;
    }

    public String getUid() {
        UserInfo user = getUserInfoFromMem();
        return user == null ? "" : user.uid;
    }

    /** The signed-in user as the user centre holds it; null when nobody is signed in. */
    public UserInfo getUserInfoFromMem() {
        if (!isLocalLogin()) {
            return null;
        }
        Object account = userCenter("getAccountInfo");
        UserInfo user = new UserInfo();
        user.uid = (String) call(account, "getSsoid");
        user.nickname = (String) call(account, "getUserName");
        user.avatar = (String) call(account, "getAvatarUrl");
        user.token = (String) userCenter("getUserToken");
        user.userCenterState = 3;
        user.serverState = 2;
        return user;
    }

    public void manageProfile() {
    }

    public String getFeedsession() {
        return null;
    }

    public void clear() {
    }

    public String getNickname() {
        UserInfo user = getUserInfoFromMem();
        return user == null || user.nickname == null ? "" : user.nickname;
    }

    public void setLoginSouce(String source) {
        loginSource = source;
    }

    public void logout() {
        userCenter("logout");
    }

    public void serverSessionExpired() {
    }

    /** Calls [name] on the user centre (UserCenterSDK.getInstance()). */
    private static Object userCenter(String name, Object... args) {
        try {
            Class<?> sdk = Class.forName("com.heytap.store.usercenter.UserCenterSDK");
            return call(sdk.getMethod("getInstance").invoke(null), name, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("user centre: " + name, e);
        }
    }

    private static Object call(Object target, String name, Object... args) {
        try {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    return m.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("user centre: " + name, e);
        }
    }
}
