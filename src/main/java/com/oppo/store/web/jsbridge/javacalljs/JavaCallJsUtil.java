package com.oppo.store.web.jsbridge.javacalljs;

import android.webkit.WebView;

/**
 * Events that the old web container sends to the page without being asked. They are the same
 * events, on the same bridge, as the current container sends (com.oppo.store.webview's
 * JavaCallJsUtil), under the names the old pages call them by; the mantle's close tap is the one
 * event only the old container sends.
 */
public final class JavaCallJsUtil {

    private static final String EVENT_CLOSE_ALERT = "'closeAlert'";

    private JavaCallJsUtil() {
    }

    /** Result of a calendar action ("200" success, "102" failure, "300" closed by the user). */
    public static void getCalendarJs(String code, String msg, WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.notifyCalendarResult(code, msg, webView);
    }

    /** Whether a calendar reminder is now set for the page's event. */
    public static void setCalendarStatu(boolean reminded, WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.notifyCalendarRemind(reminded, webView);
    }

    /** Calls back the page's callback id (a tapped toolbar icon or menu entry). */
    public static void webCallBack(String callbackId, WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.callbackById(callbackId, webView);
    }

    /** Result of a share started from the navigation bar. */
    public static void navShare(String result, WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.notifyShare(result, webView);
    }

    /** The half-screen container is closing. */
    public static void onCloseHalfScreen(WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.closeHalfScreen(webView);
    }

    /** A tab of the navigation bar was selected. */
    public static void clickTab(String position, String msg, WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.notifyTabSelected(position, msg, webView);
    }

    /** True when the native toolbar gave way to the web toolbar (page scrolled up), false back. */
    public static void onNavStyleChange(boolean toolbarHidden, WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.notifyToolbarHidden(toolbarHidden, webView);
    }

    /** The app's version name and code. */
    public static void setVersionValue(WebView webView) {
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil.INSTANCE.setVersion(webView);
    }

    /** The user tapped the mantle around a page's alert; the page closes the alert. */
    public static void notifyCloseAlert(WebView webView) {
        if (webView == null) {
            return;
        }
        com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs.create(webView, EVENT_CLOSE_ALERT).call(true, null, null);
    }
}
