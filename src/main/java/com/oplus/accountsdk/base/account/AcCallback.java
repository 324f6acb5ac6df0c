/*
 * Generic single-method callback that delivers one result value of type R.
 */
package com.oplus.accountsdk.base.account;

public interface AcCallback<R> {
    public abstract void call(R r);
}
