// Stand-in for the Heytap login SDK (not served by any registry): com.heytap.login.LoginManager. Sign-in is not available here: nobody is ever signed in, and sign-in requests change nothing.
package com.heytap.login;

import io.reactivex.Observable;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private String loginSource;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Would start the SDK's sign-in flow; here nobody can sign in. */
    public void loginLocalAndServer() {
    }

    /** Emits the current user once: always a signed-out one here. */
    public Observable<UserInfo> getUserInfoObservable() {
        return Observable.just(new UserInfo());
    }

    public boolean isLocalLogin() {
        return false;
    }

    public boolean isServerLogin() {
        return false;
    }

    public void updateUserInfo() {
    }

    public String getAvatar() {
        return "";
    }

    public String getSession() {
        return null;
    }

    public String getUid() {
        return "";
    }

    /** The user cached in memory; null when nobody is signed in. */
    public UserInfo getUserInfoFromMem() {
        return null;
    }

    public void manageProfile() {
    }

    public String getFeedsession() {
        return null;
    }

    public void clear() {
    }

    public String getNickname() {
        return "";
    }

    public void setLoginSouce(String source) {
        loginSource = source;
    }

    public void logout() {
    }

    public void serverSessionExpired() {
    }
}
