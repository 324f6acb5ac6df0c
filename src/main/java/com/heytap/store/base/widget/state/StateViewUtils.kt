@file:JvmName("StateViewUtils")

package com.heytap.store.base.widget.state

import android.view.View
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A failure caused by the network (no host, timeout, refused connection, other I/O) rather than
 * by the server's answer.
 */
@JvmName("isNetError")
fun Throwable?.isOStoreStateNetError(): Boolean =
    this is UnknownHostException || this is SocketTimeoutException || this is ConnectException || this is IOException

fun isOStoreStateNetError(throwable: Throwable?): Boolean = throwable.isOStoreStateNetError()

/**
 * Moves a state page so that its content sits in the middle of the screen rather than in the
 * middle of the (possibly shifted) area it was given.
 */
@JvmName("adaptToScreenCenter")
fun View.checkStateViewScreenAdapt() {
    post {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val screenHeight = resources.displayMetrics.heightPixels
        if (height <= 0 || screenHeight <= 0) return@post
        val offset = screenHeight / 2 - (location[1] - translationY.toInt() + height / 2)
        translationY = offset.toFloat()
    }
}

fun checkStateViewScreenAdapt(view: View) = view.checkStateViewScreenAdapt()
