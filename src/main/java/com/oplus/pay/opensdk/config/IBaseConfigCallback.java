/*
 * Callback that delivers a response string, or a bare error signal.
 */
package com.oplus.pay.opensdk.config;

public interface IBaseConfigCallback {
    void onSuccess(String response);

    void onError();
}
