/*
 * Shows Toasts from any thread. Every public overload funnels into one of two private helpers, and
 * the resource helper resolves the string and passes it to the text helper. Null or empty text, or
 * a string id that cannot be resolved, shows nothing. Calls made off the main thread are posted to
 * a lazily created Handler on the main Looper.
 */
package com.oppo.community.core.common.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Toast 工具：空文本不提示；非主线程调用时切到主线程显示。
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun Context.showToastInternal(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    if (text.isNullOrEmpty()) return
    // The application context is preferred, so a Toast posted for later holds no reference to the
    // calling context; this is used only when that is null.
    val context = applicationContext ?: this
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(context, text, duration).show()
    } else {
        mainHandler.post { Toast.makeText(context, text, duration).show() }
    }
}

private fun Context.showToastInternal(@StringRes resId: Int) {
    // Any exception from getString, such as an unknown id, becomes null, so no Toast is shown.
    val text = try {
        getString(resId)
    } catch (e: Exception) {
        null
    }
    showToastInternal(text)
}

fun Context.showToast(text: CharSequence?) = showToastInternal(text)

fun Context.showToast(@StringRes resId: Int) = showToastInternal(resId)

/**
 * A fragment that is not attached has a null context, so it falls back to the global context.
 */
fun Fragment.showToast(text: CharSequence?) = (context ?: applicationContext()).showToastInternal(text)

fun Fragment.showToast(@StringRes resId: Int) = (context ?: applicationContext()).showToastInternal(resId)

/**
 * Both JvmNames avoid a JVM signature clash with the Context extensions of the same name, which
 * also compile to showToast(Context, ...).
 */
@JvmName("showTextToastOf")
fun showToast(context: Context, text: CharSequence?) = context.showToastInternal(text)

@JvmName("showResToastOf")
fun showToast(context: Context, @StringRes resId: Int) = context.showToastInternal(resId)

/** 用全局 Context 提示 */
fun showToast(text: CharSequence?) = applicationContext().showToastInternal(text)

fun Context.showToastText(text: CharSequence?) = showToastInternal(text)

fun Fragment.showToastText(text: CharSequence?) = showToast(text)

fun Context.showTextToast(text: CharSequence?) = showToastInternal(text)

fun Fragment.showTextToast(text: CharSequence?) = showToast(text)

@JvmName("showTextToastAlias")
fun showTextToast(context: Context, text: CharSequence?) = context.showToastInternal(text)

fun Context.toast(text: CharSequence?) = showToastInternal(text)

fun Fragment.toast(text: CharSequence?) = showToast(text)

fun Context.showToastRes(@StringRes resId: Int) = showToastInternal(resId)

fun Fragment.showToastRes(@StringRes resId: Int) = showToast(resId)

fun Context.showResToast(@StringRes resId: Int) = showToastInternal(resId)

fun Fragment.showResToast(@StringRes resId: Int) = showToast(resId)

fun showToastMessage(context: Context, text: CharSequence?) = context.showToastInternal(text)

/** 任意线程都可以安全调用的提示 */
fun Context.showSafe(text: CharSequence?) = showToastInternal(text)
