/*
 * Forwards cancel and confirm from the library's JsResult to a wrapped platform JsResult, so a
 * dialog handler's answer reaches the platform.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.JsResult;

public class JsResultWrapper extends JsResult {
    private android.webkit.JsResult delegate;

    /**
     * Sets only the receiver; delegate stays unset on this path.
     */
    public JsResultWrapper(JsResult.ResultReceiver resultReceiver) {
        super(resultReceiver);
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public void confirm() {
        this.delegate.confirm();
    }

    public JsResultWrapper(android.webkit.JsResult jsResult) {
        this.delegate = jsResult;
    }
}
