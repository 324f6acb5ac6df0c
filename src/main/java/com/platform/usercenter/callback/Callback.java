package com.platform.usercenter.callback;

/** A single-result callback of the account screens. */
public interface Callback<T> {

    void callback(T result);
}
