package com.platform.account.webview.logreport.upload.limit;

/**
 * @Description 日志上传时机
 */
public interface ILogUploadLimit {

    /**
     * 上传成功时，如何确定下一次上传时机
     */
    void setNextLimitOnSuccess();

    /**
     * 上传失败，日志数量超出限制时，如何确定下一次上传时机
     */
    void setNextLimitOnExceed();
}
