/*
 * Receives the final NetResponse of a request once it completes.
 */
package com.heytap.browser.jsapi.network;

public interface IFinishCallback<O> {
    void onFinish(NetResponse<O> response);
}
