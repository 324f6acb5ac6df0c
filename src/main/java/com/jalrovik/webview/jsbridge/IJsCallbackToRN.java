/*
 * Receives either a result string or the failure throwable.
 */
package com.jalrovik.webview.jsbridge;

/**
 * 对应rn存储方式的回调接口
 */

public interface IJsCallbackToRN {

    void callback(String data);

    void onFail(Throwable throwable);
}
