/*
 * Callback with one no-argument method, invoked when a login completes.
 */
package com.oplus.accountsdk.base.account;

/**
 * 登录回调
 */
public interface ILoginCallback {

    void onComplete();
}
