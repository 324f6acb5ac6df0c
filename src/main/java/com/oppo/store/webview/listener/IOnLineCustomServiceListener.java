/*
 * Reports an asynchronous result, either a success string or an error code with a message.
 */
package com.oppo.store.webview.listener;

public interface IOnLineCustomServiceListener {
    public void onSuccess(String current);

    public void onError(int errorCode, String msg);
}
