package com.platform.usercenter.ac.support.network;

/**
 * Answer of an account request: the parsed result on success, or only an integer code (the HTTP
 * code, or a local error code) on failure.
 */
public interface INetResult<T> {

    void onSuccess(T result);

    void onFail(int code);
}
