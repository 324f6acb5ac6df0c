package com.platform.account.webview.logreport.upload;

/**
 * The outcome of one upload of log chains: sent, failed, or refused because the upload limit is
 * exceeded.
 */
public interface ILogUploadResponseCallback {

    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);

    void onExceedError(int errorCode, String errorMsg);
}
