package com.oppo.store.usercenter;

/**
 * Login callback (onloginsuccess: login success callback, onlogout: logout callback)
 */
public class OnLoginStateChangedListenerImp {

    /**
     * All callbacks default to no-ops, so subclasses override only what they need.
     */
    public void onLoginSuccess() {
    }

    public void onLogout() {}
    /**
     * Notify the user of the current login ID when it changes
     */
    public void onTokenChange() {}

}
