/*
 * Lets a proxy intercept clicks. WrapClickListener holds the original listener and offers each
 * click to the proxy first. It runs the original only when the proxy is absent or returns false,
 * then reports the click to the Sensors Data auto-track helper.
 */
package com.heytap.store.apm;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public interface IProxyClickListener {
    boolean onProxyClick(WrapClickListener delegate, View view);

    class WrapClickListener implements View.OnClickListener {

        View.OnClickListener delegate;
        IProxyClickListener proxyListener;

        public WrapClickListener(View.OnClickListener delegate, IProxyClickListener proxyListener) {
            this.delegate = delegate;
            this.proxyListener = proxyListener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A true result from the proxy consumes the click and skips the delegate. A null
            // delegate is also skipped.
            if (proxyListener == null || !proxyListener.onProxyClick(this, v)) {
                if (null != delegate) {
                    delegate.onClick(v);
                }
            }
            // Runs after either branch, so intercepted clicks are tracked too.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
