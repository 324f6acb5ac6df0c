package com.heytap.store.base.core.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.heytap.store.platform.tools.ContextGetterUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** The application context. */
fun context(): Context = ContextGetterUtils.getContext()

/** Runs block on the main thread after delay ms. */
fun Any.postDelayed(delay: Long, block: () -> Unit) {
    mainHandler.postDelayed({ block() }, delay)
}

fun Any.postDelayed(delay: Int, block: () -> Unit) = postDelayed(delay.toLong(), block)

/** Runs block on the main thread: at once when already there, posted otherwise. */
fun Any.runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
}

/** Night mode of the given context (the application's when null). */
fun isDarkMode(context: Context? = null): Boolean {
    val ctx = context ?: ContextGetterUtils.getContext()
    return (ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/** Lets (or stops) the system darken the views in force-dark mode. */
fun setForceDarkAllowed(allow: Boolean, vararg views: View?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        views.forEach { it?.isForceDarkAllowed = allow }
    }
}

/**
 * Gives a list item the side spacing of the store lists for the current screen size, as margins
 * (isMargin) or as padding.
 */
fun View.setMarginInList(isMargin: Boolean = true) {
    val distance = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context)
    if (isMargin) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = distance
            it.marginEnd = distance
            layoutParams = it
        }
    } else {
        setPaddingRelative(distance, paddingTop, distance, paddingBottom)
    }
}

/** Subscribes on the io scheduler and delivers on the main thread. */
fun <T> Observable<T>.toMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Subscribes on the io scheduler (toMain): items go to success, a failure to error, on the main thread. */
fun <T> Observable<T>.request(error: ((Throwable) -> Unit)? = null, success: (T) -> Unit): Disposable =
    toMain().subscribe({ success(it) }, { error?.invoke(it) })

/**
 * As above (toMain): items go to onSuccess, a failure to onError. A call with only a trailing lambda
 * resolves to the (error, success) form above, whose success parameter is not nullable.
 */
@JvmName("requestWithCallbacks")
fun <T> Observable<T>.request(
    onError: ((Throwable) -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null
): Disposable = toMain().subscribe({ onSuccess?.invoke(it) }, { onError?.invoke(it) })

/**
 * As above (toMain), with all three callbacks given in order: onSubscribe when the subscription starts,
 * then a failure to error or each item to success.
 */
fun <T> Observable<T>.request(
    onSubscribe: (() -> Unit)?,
    error: ((Throwable) -> Unit)?,
    success: (T) -> Unit
): Disposable = toMain().doOnSubscribe { onSubscribe?.invoke() }.subscribe({ success(it) }, { error?.invoke(it) })
