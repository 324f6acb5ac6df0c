package com.platform.account.webview.logreport.upload;

import java.util.List;

/**
 * Sends log chains (each one as JSON) to the log server; the host app supplies it in LogReportConfig.
 */
public interface ILogReportUploader {

    void upload(List<String> chains, ILogUploadResponseCallback callback);
}
