/*
 * Exposes the platform's render-process-gone detail through the library type. It forwards whether
 * the renderer crashed and the priority the renderer had when it exited.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.RenderProcessGoneDetail;

@SuppressLint({"NewApi"})
public class RenderProcessGoneDetailWrapper extends RenderProcessGoneDetail {
    private android.webkit.RenderProcessGoneDetail delegate;

    public RenderProcessGoneDetailWrapper(android.webkit.RenderProcessGoneDetail renderProcessGoneDetail) {
        this.delegate = renderProcessGoneDetail;
    }

    @Override
    public boolean didCrash() {
        return this.delegate.didCrash();
    }

    @Override
    public int rendererPriorityAtExit() {
        // The int is returned exactly as the platform reports it, with no mapping.
        return this.delegate.rendererPriorityAtExit();
    }
}
