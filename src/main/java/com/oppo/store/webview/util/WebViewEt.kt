/*
 * Finds the context a WebView really runs in by unwrapping one MutableContextWrapper layer, so
 * isInActivity can check for an Activity.
 */
package com.oppo.store.webview.util

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.webkit.WebView

// 获取 WebView 实际所在的 Context（解包 MutableContextWrapper）
fun WebView.unwrapContext(): Context {
    return when (val ctx = context) {
        is MutableContextWrapper -> ctx.baseContext
        else -> ctx
    }
}

fun WebView.isInActivity(): Boolean = unwrapContext() is Activity
