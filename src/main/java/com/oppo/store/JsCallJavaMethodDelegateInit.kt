/*
 * Suspending entry point that initializes JsCallJavaMethodDelegate, so it must be called from a
 * coroutine.
 */
package com.oppo.store

import com.oppo.store.delegate.JsCallJavaMethodDelegate

suspend fun initJsCallJavaMethodDelegate() {
    JsCallJavaMethodDelegate.init()
}
