/*
 * Callback interface with onCookiesSet, which receives a cookie name and value, and onSuccess,
 * which takes no arguments.
 */
package com.oppo.store.usercenter.login;

public interface ISyncCookiesCallback {
    void onCookiesSet(String name, String value);

    void onSuccess();
}
