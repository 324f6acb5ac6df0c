package com.heytap.browser.jsapi.network;

/* The callback for request result */
public interface IResultCallback<T> {
    /**
     * Reports the outcome. msg and data may be null, as DefaultResultCallback shows.
     */
    void onResult(boolean success, ResultMsg msg, T data);
}
