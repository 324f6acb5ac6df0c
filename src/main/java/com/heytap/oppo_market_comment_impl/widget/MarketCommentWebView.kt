/*
 * Provides the WebView behind the market comment pages and exposes it to the unified comment layer
 * and the JS bridge. On API 23 and above, text selection uses a wrapped action-mode callback. That
 * callback hides every menu item except copy and shows a toast when copy is tapped. Scripts are
 * posted to the main thread before they run. destroy unregisters the view from both bridge
 * registries before the WebView is torn down.
 */
package com.heytap.oppo_market_comment_impl.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.core.view.iterator
import com.heytap.browser.jsapi.IJsApiWebView
import com.heytap.browser.jsapi.JsBridgeManager
import com.heytap.oppo_market_comment_impl.R
import com.heytap.oppo_market_comment_impl.js.broadcast.WebViewBridgeCenter
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.unified_toast.UnifiedToast

class MarketCommentWebView(context: Context) : WebView(context), IJsApiWebView,
    IUnifiedCommentWebView {
    var mPrivateKey: String = ""

    // Wraps the callback so that only the copy action stays visible and copying shows a toast.
    private fun buildCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
        // Callback2 does not exist before API 23, so there the caller's callback is passed through
        // unchanged and the menu is not filtered.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback
        } else object : ActionMode.Callback2() {
            /**
             * Reports the click as handled, whatever the wrapped callback returns.
             */
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                callback?.onActionItemClicked(mode, item)
                return true
            }

            /**
             * Returns true, so the action mode is created even if the wrapped callback would
             * refuse it.
             */
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                callback?.onCreateActionMode(mode, menu)
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
                callback?.onDestroyActionMode(mode)
            }

            override fun onGetContentRect(
                mode: ActionMode?,
                view: View?,
                outRect: Rect?
            ) {
                // Lets the original callback place the floating toolbar when it can; otherwise the
                // framework default, based on the view's bounds, is used.
                if (callback is ActionMode.Callback2) {
                    callback.onGetContentRect(mode, view, outRect)
                } else {
                    super.onGetContentRect(mode, view, outRect)
                }
            }

            private fun onCopyMenuItemClicked(
                webView: MarketCommentWebView,
                item: MenuItem?
            ): Boolean {
                UnifiedToast.showToastByResource(webView.context, R.string.unified_comment_copy_success, Toast.LENGTH_SHORT)
                // Returning false leaves the click unconsumed, so the normal copy still runs after
                // the toast is shown.
                return false
            }

            override fun onPrepareActionMode(
                mode: ActionMode?,
                menu: Menu?
            ): Boolean {
                callback?.onPrepareActionMode(mode, menu)
                // Filtering runs after the wrapped callback has filled the menu, so any items it
                // adds can be hidden too.
                mode?.let {
                    for (item in it.menu) {
                        // Items are matched by title against the platform's localized copy string,
                        // and every item that does not match is hidden.
                        if (item.title == context.getString(android.R.string.copy)) {
                            item.setOnMenuItemClickListener { menuItem: MenuItem? -> onCopyMenuItemClicked(this@MarketCommentWebView, menuItem) }
                        } else {
                            item.isVisible = false
                        }
                    }
                }
                return true
            }
        }
    }

    /**
     * Removes this view from both bridge registries before the WebView is destroyed, so neither
     * registry is left with a destroyed view.
     */
    public override fun destroy() {
        JsBridgeManager.getInstance().removeView(this)
        WebViewBridgeCenter.getInstance().removeWebView(this)
        super.destroy()
    }

    override fun getViewScrollY(): Int {
        return scrollY
    }

    override fun getRealView(): View = this

    override fun getRealWebView(): WebView? = this

    override fun isWebViewNeedConfig(): Boolean = true

    override fun reLoadUrl() {
        reload()
    }

    override fun setViewHeight(miniHeight: Int) {
        minimumHeight = miniHeight
    }

    /**
     * Every action mode started on this view, of any type, goes through buildCallback.
     */
    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode {
        return super.startActionMode(buildCallback(callback), type)
    }

    override fun reset() {
    }

    /**
     * WebView calls must run on the main thread, so the script is posted there and its result is
     * ignored.
     */
    override fun executeJavascript(script: String?) {
        runMainThread {
            evaluateJavascript(script, null)
        }
    }
}
