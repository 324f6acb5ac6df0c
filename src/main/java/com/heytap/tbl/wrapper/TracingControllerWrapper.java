/*
 * Translates the library's TracingConfig into a platform TracingConfig and starts the platform
 * tracing controller with it. isTracing and stop are passed straight through.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.TracingConfig;
import com.heytap.tbl.webkit.TracingController;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Executor;

public class TracingControllerWrapper extends TracingController {
    private android.webkit.TracingController delegate;

    public TracingControllerWrapper(android.webkit.TracingController tracingController) {
        this.delegate = tracingController;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void startTracing(TracingConfig tracingConfig) {
        // A null config is rejected with IllegalArgumentException before the platform is touched.
        if (tracingConfig != null) {
            int options = tracingConfig.getOptions();
            List<String> categories = tracingConfig.getCategories();
            int mode = tracingConfig.getMode();
            android.webkit.TracingConfig.Builder builder = new android.webkit.TracingConfig.Builder();
            // The options integer goes into addCategories as a one-element predefined-category
            // array, and then the named category list and the tracing mode are added.
            builder.addCategories(new int[]{options}).addCategories(categories).setTracingMode(mode).build();
            // The config given to start comes from a separate build call on the same builder.
            this.delegate.start(builder.build());
            return;
        }
        throw new IllegalArgumentException("tracingConfig cannot be null");
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isTracing() {
        return this.delegate.isTracing();
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean stop(OutputStream outputStream, Executor executor) {
        // The platform writes the trace data to outputStream using executor; the boolean is the
        // platform's own answer.
        return this.delegate.stop(outputStream, executor);
    }
}
