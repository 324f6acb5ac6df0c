/*
 * Shows a toast with the app context and reads the optional duration and offsets from the vararg
 * flags. The resource-id overload resolves the string first and then reuses the text overload. All
 * the aliases lead to these two overloads. Work from a background thread is posted to the main
 * looper, while on the main thread the toast is shown at once.
 */
package com.heytap.store.platform.tools

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

/**
 * Shows toasts on the main thread. Extra int arguments are, in order: duration
 * (0 short, 1 long), x offset and y offset from the bottom.
 */
object ToastUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun show(text: CharSequence?, vararg flags: Int) {
        // Null or empty text shows nothing.
        if (text.isNullOrEmpty()) return
        val run = Runnable {
            val toast = Toast.makeText(ContextGetterUtils.getApp(), text,
                if (flags.isNotEmpty() && flags[0] == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            // Offsets apply only when all three flags are given and at least one offset is
            // nonzero. For example, show("hi", 0, 0, 200) shows a short toast centered at the
            // bottom, 200px up.
            if (flags.size >= 3 && (flags[1] != 0 || flags[2] != 0)) {
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, flags[1], flags[2])
            }
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainHandler.post(run)
    }

    @JvmStatic
    fun show(resId: Int, vararg flags: Int) {
        val text = try {
            // An unknown resource id throws, and the resulting null text makes show return without
            // a toast.
            ContextGetterUtils.getApp().getString(resId)
        } catch (e: Exception) {
            null
        }
        show(text, *flags)
    }

    @JvmStatic fun showToast(text: CharSequence?, vararg flags: Int) = show(text, *flags)
    @JvmStatic fun showToast(resId: Int, vararg flags: Int) = show(resId, *flags)
    @JvmStatic fun showToastRes(resId: Int, vararg flags: Int) = show(resId, *flags)
    @JvmStatic fun showRes(resId: Int, vararg flags: Int) = show(resId, *flags)
    @JvmStatic fun showResToast(resId: Int, vararg flags: Int) = show(resId, *flags)
    /**
     * Short-duration aliases: no flags are passed.
     */
    @JvmStatic fun showShort(text: CharSequence?) = show(text)
    @JvmStatic fun showShort(resId: Int) = show(resId)
    @JvmStatic fun showShortToast(text: CharSequence?) = show(text)
    @JvmStatic fun showTextToast(text: CharSequence?) = show(text)

    /** This object (for callers written against an instance). */
    @get:JvmName("instanceValue")
    val instance: ToastUtils
        get() = this
}
