/*
 * Sends results from native code back to a web page by building a "javascript:" URL that calls
 * _callback on a named bridge object and passing it to the web view. The callback and success
 * overloads all go through invoke, which turns each argument into JS text, quoting and escaping
 * strings, and puts a comma before each one. When debug mode is on, a second copy of the
 * arguments, unescaped and in double quotes, is logged.
 */
package com.heytap.browser.jsapi;

import java.util.Locale;

/**
 * @Description：JS接口回调
 */
public class JsCallback {

    public static final String TAG = "JSAPI-CALLBACK";
    /**
     * The first %s is the bridge object and the second is the callback name, placed unquoted as
     * the first JS argument. The third is the comma-led argument list, e.g.
     * window.HeytapApi._callback(cb ,0,'ok').
     */
    private static final String CALLBACK_FORMAT = "javascript:window.%s._callback(%s %s);";
    //bridge名字，一般不需要改
    private final String bridgeName;
    private final String callbackName;

    /**
     * Uses the default bridge name "HeytapApi".
     */
    public JsCallback(String callbackName) {
        this.bridgeName = "HeytapApi";
        this.callbackName = callbackName;
    }

    public JsCallback(String bridgeName, String callbackName) {
        this.bridgeName = bridgeName;
        this.callbackName = callbackName;
    }

    /**
     * 构建debug信息
     */
    private void appendDebug(StringBuilder sb, String text) {
        if (sb == null)
            return;

        if (JsBridgeConfig.isDebugEnabled())
            sb.append(text);
    }

    /**
     * 打印debug日志
     */
    private void printDebugLog(StringBuilder debugText) {
        // Catching here keeps a logging failure from aborting invoke, which runs executeJavascript
        // right after this call.
        try {
            if (JsBridgeConfig.isDebugEnabled()) {
                ApiLog.debug(TAG, CALLBACK_FORMAT,
                        bridgeName,
                        callbackName,
                        debugText.toString());
            }
        } catch (Exception e) {
            ApiLog.errorWithThrowable(TAG, e, "printDebugLog failed");
        }
    }

    /**
     *  webview回调，不带任何参数
     */
    public void callback(IJsApiWebView webView, int errorCode, String errorMessage) {
        callback(webView, errorCode, errorMessage, null);
    }

    /**
     * webview回调，附加一个数据
     *
     * @param data JS页面接收的数据，类型为Object，如为Json格式时直接转成String类型即可
     */
    public void callback(IJsApiWebView webView, int errorCode, String errorMessage, Object data) {
        // The formatted return value becomes the single argument to invoke, so it is quoted and
        // escaped only if formatCallbackReturn returns a String.
        invoke(webView, ApiUtils.formatCallbackReturn(errorCode, errorMessage, data));
    }

    /**
     * webview回调
     *
     * @param args JS页面接收的数据，可以有多个，根据JS需求来定，如为Json格式时直接转成String类型即可
     */
    public void invoke(IJsApiWebView webView, Object... args) {
        if (webView == null) {
            ApiLog.warn(TAG, "call failed, webview is null");
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            StringBuilder debugText = new StringBuilder();
            boolean str;
            // The leading comma separates each argument, including the first, from what comes
            // before it in CALLBACK_FORMAT. With no arguments the call becomes _callback(cb ).
            for (Object arg : args) {
                sb.append(",");
                appendDebug(debugText, ",");
                str = (arg instanceof String);
                if (str) {
                    sb.append("'");
                    appendDebug(debugText, "\"");
                }
                // Non-strings go in unquoted through String.valueOf, so a null argument becomes
                // the JS literal null and numbers stay number literals.
                String string = String.valueOf(arg);
                sb.append(str ? escapeJsString(string) : string);
                appendDebug(debugText, string);
                if (str) {
                    sb.append("'");
                    appendDebug(debugText, "\"");
                }
            }
            printDebugLog(debugText);
            webView.executeJavascript(String.format(Locale.US, CALLBACK_FORMAT, bridgeName, callbackName, sb.toString()));
        } catch (Exception e) {
            ApiLog.errorWithThrowable(TAG, e, "callback failed!");
        }
    }

    /**
     * 转义为JS单引号字符串内容
     */
    private static String escapeJsString(String value) {
        // Keeps the text inside a single-quoted JS string literal: it's becomes it\'s, and a
        // backslash is doubled.
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\'':
                    out.append("\\'");
                    break;
                case '"':
                    out.append("\\\"");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                        out.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                    break;
            }
        }
        return out.toString();
    }

    /**
     * webview回调，不带任何参数
     */
    public void success(IJsApiWebView webView, String errorMessage) {
        // Error code 0 marks success.
        callback(webView, 0, errorMessage, null);
    }

    /**
     * webview回调
     *
     * @param data JS页面接收的数据，类型为Object，如为Json格式时直接转成String类型即可
     */
    public void success(IJsApiWebView webView, String errorMessage, Object data) {
        callback(webView, 0, errorMessage, data);
    }
}
