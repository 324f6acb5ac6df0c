/*
 * Delivers an H5Event to a web view by formatting a javascript: URL that calls
 * window.HeytapApi._onEvent with the event name and params, then executing it on the view.
 */
package com.heytap.browser.jsapi;

import java.util.Locale;

class EventPublisher {
    public static final String EVENT_SCRIPT_FORMAT = "javascript:window.%s._onEvent('%s', %s);";
    private static final String TAG = "EventDispatcher";

    public static void publishEvent(IJsApiWebView webView, H5Event event) {
        if (webView != null && event != null) {
            try {
                // Null params become the empty object literal, e.g. name load with null params
                // gives javascript:window.HeytapApi._onEvent('load', {});
                String script = String.format(Locale.US,  EVENT_SCRIPT_FORMAT, "HeytapApi", event.getName(), event.getParams() != null ? event.getParams() : "{}");
                if (JsBridgeConfig.isDebugEnabled()) {
                    ApiLog.info("EventDispatcher", script);
                }

                webView.executeJavascript(script);
            } catch (Exception e) {
                // Formatting or execution errors are logged and swallowed, so callers never see
                // them.
                ApiLog.errorWithThrowable("EventDispatcher", e, "publishEvent failed!");
            }

        }
    }
}
