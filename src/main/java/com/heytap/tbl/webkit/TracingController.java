package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import com.heytap.tbl.wrapper.TracingControllerWrapper;

/**
 * TracingController controls tracing. Tracing is configured by providing a
 * {@link TracingConfig} to {@link #startTracing(TracingConfig)}.
 */
@SuppressLint({"NewApi", "Override"})
public abstract class TracingController extends android.webkit.TracingController {
    private static TracingController instance = null;
    /**
     * Get the singleton instance of TracingController.
     *
     * @return the singleton instance of TracingController.
     */
    public static TracingController obtainInstance() {
        // Built on the first call and reused on every later call.
        if (instance == null) {
            // The platform instance may already be one of ours; otherwise wrap it.
            android.webkit.TracingController controller =
                    android.webkit.TracingController.getInstance();
            if(controller instanceof TracingController) {
                instance = (TracingController) controller;
            } else {
                instance = new TracingControllerWrapper(controller);
            }
        }
        return instance;
    }

    /**
     * Starts recording trace data.
     *
     * @param config configure trace settings.
     */
    public abstract void startTracing(TracingConfig config);

    @Override
    @Deprecated
    public void start(android.webkit.TracingConfig config) {
        // The platform-typed start is not supported. Tracing starts through startTracing with this
        // package's TracingConfig.
        throw new RuntimeException("No Reach");
    }
}
