package com.platform.account.webview.logreport.strategy;

import com.platform.account.webview.logreport.bean.Chain;

/**
 * Decides when a finished log chain is uploaded (at once, or gathered and sent once a day).
 */
public interface ILogReportStrategy {

    void report(Chain chain, boolean webActionIsUpload);
}
