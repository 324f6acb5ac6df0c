/*
 * Shows and hides the soft keyboard through the system InputMethodManager, each call acting on the
 * window token of a given view or of the activity's focused view.
 */
package com.oppo.community.core.service.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘的显示与隐藏。
 */
object CommonMethods {

    /**
     * A safe cast, so every caller does nothing when the service is missing or is not an
     * InputMethodManager.
     */
    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    /** 隐藏 Activity 当前焦点所在窗口的软键盘；没有焦点时用 decorView 的窗口 */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        inputMethodManager(activity)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** 隐藏 [view] 所在窗口的软键盘 */
    @JvmStatic
    fun hideKeyboardForView(view: View) {
        inputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** 同 [hideKeyboardForView] */
    @JvmStatic
    fun hideSoftInput(view: View) = hideKeyboardForView(view)

    /** 让 [view] 获得焦点并弹出软键盘 */
    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first, since the input method only shows for the view that holds focus.
        view.requestFocus()
        inputMethodManager(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** 同 [showKeyboard] */
    @JvmStatic
    fun showSoftInput(view: View) = showKeyboard(view)
}
