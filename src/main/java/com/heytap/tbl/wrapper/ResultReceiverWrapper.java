/*
 * Bridges the platform JsResult.ResultReceiver callback back to the library. When the platform
 * delivers a result, the wrapped library JsResult is handed to that result's own receiver.
 */
package com.heytap.tbl.wrapper;

import android.webkit.JsResult;

public class ResultReceiverWrapper implements JsResult.ResultReceiver {
    private com.heytap.tbl.webkit.JsResult delegate;

    public ResultReceiverWrapper(com.heytap.tbl.webkit.JsResult jsResult) {
        this.delegate = jsResult;
    }

    public void onReceiveValue(JsResult jsResult) {
        // The platform JsResult argument is ignored; the library result object itself is what gets
        // reported.
        this.delegate.getReceiver().onJsResultReceived(this.delegate);
    }
}
