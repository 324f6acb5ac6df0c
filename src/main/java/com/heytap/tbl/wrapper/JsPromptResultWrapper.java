/*
 * Lets the library's JsPromptResult drive a platform prompt result. Cancel, confirm and
 * confirmWithValue are forwarded to the wrapped platform object, and confirmWithValue maps to the
 * platform's confirm(String).
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.JsPromptResult;
import com.heytap.tbl.webkit.JsResult;

public class JsPromptResultWrapper extends JsPromptResult {
    private android.webkit.JsPromptResult delegate;

    /**
     * Sets only the receiver and leaves delegate unset; the forwarding methods rely on the
     * platform-result constructor.
     */
    public JsPromptResultWrapper(JsResult.ResultReceiver resultReceiver) {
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

    @Override
    public void confirmWithValue(String result) {
        this.delegate.confirm(result);
    }

    /**
     * Wraps the platform prompt result that all three actions forward to.
     */
    public JsPromptResultWrapper(android.webkit.JsPromptResult jsPromptResult) {
        this.delegate = jsPromptResult;
    }
}
