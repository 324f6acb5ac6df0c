/*
 * Keeps a stack of pre-warmed TimeoutCheckWebView instances so callers can get a WebView without
 * creating one. preload registers an idle handler on the calling thread's message queue. On idle,
 * that handler pushes two new views if isCtaPass allows it and fewer than four views are cached.
 * getWebView pops a cached view or creates a new one, then points its MutableContextWrapper at the
 * caller's context.
 */
package com.jalrovik.webview.web

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.util.Log
import com.nearme.common.util.AppUtil
import java.util.Stack
import android.os.MessageQueue

object WebViewPool {
  private const val TAG = "WebViewPool"
  const val GENERATE_204 = "http://conn1.vendor.example/generate_204"
  private const val CACHED_WEBVIEW_MAX_NUM = 4
  private val mCachedWebViewStack: Stack<TimeoutCheckWebView> = Stack()

  private fun createWebView(): TimeoutCheckWebView {
    // The view is built on the application context, wrapped so that getWebView can later swap the
    // base context without rebuilding the view.
    val webView = TimeoutCheckWebView(MutableContextWrapper(AppUtil.getAppContext()))
    webView.checkAndLoadUrl(GENERATE_204)
    return webView
  }

  fun getWebView(context: Context?): TimeoutCheckWebView? {
    val webView: TimeoutCheckWebView
    val mutableContextWrapper: MutableContextWrapper
    if (!mCachedWebViewStack.isEmpty()) {
      webView = mCachedWebViewStack.pop()
      mutableContextWrapper = webView.context as MutableContextWrapper
    } else {
      webView = createWebView()
      mutableContextWrapper = webView.context as MutableContextWrapper
    }
    mutableContextWrapper.baseContext = context
    return webView
  }

  fun preload() {
    Log.d(TAG, "webview preload")
    Looper.myQueue().addIdleHandler(PreloadIdleHandler.instance)
  }

  fun preloadBlock() {
    // The size is checked once before two pushes. With three views cached, the stack therefore
    // grows to five.
    if (AppUtil.isCtaPass() && mCachedWebViewStack.size < CACHED_WEBVIEW_MAX_NUM) {
      mCachedWebViewStack.push(createWebView())
      mCachedWebViewStack.push(createWebView())
    }
  }

  private class PreloadIdleHandler : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
      preloadBlock()
      // Returning false removes the handler after a single idle pass, so each preload call fills
      // the pool at most once.
      return false
    }

    companion object {
      val instance = PreloadIdleHandler()
    }
  }
}
