/*
 * Runs code on the main thread through one Handler on the main Looper, created lazily. The plain
 * variants run the code at once when already on the main thread and post it otherwise. The delayed
 * variant always posts.
 */
package com.heytap.unified.comment.base.common.utils

import android.os.Handler
import android.os.Looper

private val mMainHandler : android.os.Handler by lazy { Handler(Looper.getMainLooper()) }

fun runMainThread(block: () -> Unit){
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        block.invoke()
    } else {
        getMMainHandler().post {
            block.invoke()
        }
    }
}

fun runMainThreadDelay(block: () -> Unit,delayMillis:Long) {
    getMMainHandler().postDelayed({
        block.invoke()
    }, delayMillis)
}

fun runMainThread(runnable: Runnable) {
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        runnable.run()
    } else {
        getMMainHandler().post(runnable)
    }
}

@JvmName("mainHandler")
fun getMMainHandler() = mMainHandler
