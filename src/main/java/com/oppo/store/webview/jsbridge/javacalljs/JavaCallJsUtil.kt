package com.oppo.store.webview.jsbridge.javacalljs

import android.webkit.WebView
import org.json.JSONObject

/**
 * Events that the web container sends to the page without being asked: calendar reminders and
 * results, share results, toolbar and tab changes, the half-screen closing and the app version.
 * Each goes through RainbowBridge.onComplete with the event's name quoted as the port (see
 * JavaCallJs), so a page listens for the names below; a callback id from the page is used as the
 * port as it is. A web view that is gone sends nothing.
 */
object JavaCallJsUtil {

    private const val EVENT_CALENDAR_REMIND = "'calendarRemind'"
    private const val EVENT_CALENDAR_RESULT = "'calendarResult'"
    private const val EVENT_SHARE = "'shareResult'"
    private const val EVENT_TOOLBAR_HIDDEN = "'toolbarHidden'"
    private const val EVENT_NAVIGATION_CLICK = "'navigationClick'"
    private const val EVENT_TAB_SELECTED = "'tabSelected'"
    private const val EVENT_CLOSE_HALF_SCREEN = "'closeHalfScreen'"
    private const val EVENT_APP_VERSION = "'appVersion'"

    private fun send(webView: WebView?, event: String?, success: Boolean, data: JSONObject?, msg: String?) {
        JavaCallJs.create(webView, event).call(success, data, msg)
    }

    private fun codeData(code: String?): JSONObject = JSONObject().put("code", code ?: "")

    /** Whether a calendar reminder is now set for the page's event. */
    @JvmStatic
    fun notifyCalendarRemind(reminded: Boolean, webView: WebView?) {
        send(webView, EVENT_CALENDAR_REMIND, true, JSONObject().put("remind", reminded), null)
    }

    /** The result of a calendar operation: code "200" success, "102" failure, "300" closed. */
    @JvmStatic
    fun notifyCalendarResult(code: String?, msg: String?, webView: WebView?) {
        send(webView, EVENT_CALENDAR_RESULT, code == "200", codeData(code), msg)
    }

    /** Same as [notifyCalendarResult]; used by the calendar request presenter. */
    @JvmStatic
    fun callJsResult(code: String?, msg: String?, webView: WebView?) = notifyCalendarResult(code, msg, webView)

    /** Same as [notifyCalendarResult]; used by the calendar dialog. */
    @JvmStatic
    fun callJs(code: String?, msg: String?, webView: WebView?) = notifyCalendarResult(code, msg, webView)

    /** Answers the page function registered under this callback id (a tapped title-bar button). */
    @JvmStatic
    fun callbackById(callbackId: String?, webView: WebView?) {
        if (callbackId.isNullOrEmpty()) return
        send(webView, callbackId, true, null, null)
    }

    /** The result of a share the page asked for ("success", "cancel", ...). */
    @JvmStatic
    fun notifyShare(result: String?, webView: WebView?) {
        send(webView, EVENT_SHARE, result == "success", JSONObject().put("result", result ?: ""), null)
    }

    @JvmStatic
    fun notifyToolbarHidden(hidden: Boolean, webView: WebView?) {
        send(webView, EVENT_TOOLBAR_HIDDEN, true, JSONObject().put("hidden", hidden), null)
    }

    /** The native navigation button was tapped. */
    @JvmStatic
    fun notifyNavigationClick(webView: WebView?) {
        send(webView, EVENT_NAVIGATION_CLICK, true, null, null)
    }

    /** A native tab was selected; position is its index as text ("2"). */
    @JvmStatic
    fun notifyTabSelected(position: String?, msg: String?, webView: WebView?) {
        send(webView, EVENT_TAB_SELECTED, true, JSONObject().put("position", position ?: ""), msg)
    }

    /** The half-screen container is closing. */
    @JvmStatic
    fun closeHalfScreen(webView: WebView?) {
        send(webView, EVENT_CLOSE_HALF_SCREEN, true, null, null)
    }

    /** Tells the page the app's version name and code. */
    @JvmStatic
    fun setVersion(webView: WebView?) {
        val context = webView?.context ?: return
        val data = JSONObject()
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            data.put("versionName", info.versionName ?: "")
            @Suppress("DEPRECATION")
            data.put("versionCode", info.versionCode)
        } catch (e: Exception) {
            data.put("versionName", "")
        }
        send(webView, EVENT_APP_VERSION, true, data, null)
    }
}
