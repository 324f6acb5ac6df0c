/*
 * Once showPopup has put the zero-width popup on screen, each global layout of its content runs
 * handleOnGlobalLayout, which reports the keyboard height and orientation to the observer set
 * through setKeyboardHeightObserver. dismissPopup stops the reports and closes the popup; the
 * activity, its content view and the popup view are nullable, and the methods return early without
 * them.
 */
package com.oppo.community.core.service.util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * Measures the soft keyboard height with an invisible, full-height popup window that resizes
 * with the keyboard: the difference between the screen height and the popup's visible frame is
 * the keyboard.
 */
class KeyboardHeightProvider(private val activity: Activity?) : PopupWindow(activity) {

    private var observer: KeyboardHeightObserver? = null

    private val popupView: View? = activity?.let { FrameLayout(it) }

    private val parentView: View? = activity?.findViewById(android.R.id.content)

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleOnGlobalLayout() }

    init {
        if (popupView != null) {
            contentView = popupView
            // Adjust-resize makes the popup window shrink above the keyboard, which is what the
            // visible-frame measurement relies on.
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            inputMethodMode = INPUT_METHOD_NEEDED
            // Zero width with full height keeps the popup invisible while its height still follows
            // the keyboard.
            width = 0
            height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(0))
            popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    /** Shows the measuring popup once the activity's content view is attached. */
    fun showPopup() {
        val parent = parentView ?: return
        // showAtLocation needs the parent's window token, which is null until the content view is
        // attached; otherwise the show is retried once from a posted message, checked again and
        // skipped if the activity is finishing.
        if (!isShowing && parent.windowToken != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        } else if (!isShowing) {
            parent.post {
                if (!isShowing && parent.windowToken != null && activity?.isFinishing == false) {
                    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
    }

    /** Stops measuring and closes the popup. */
    fun dismissPopup() {
        observer = null
        popupView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    private fun handleOnGlobalLayout() {
        val view = popupView ?: return
        val screenSize = Point()
        @Suppress("DEPRECATION")
        activity?.windowManager?.defaultDisplay?.getSize(screenSize)
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        // For example a 2400 px screen with the visible frame ending at 1500 gives 900; a frame
        // bottom past the screen height is clamped to 0.
        val keyboardHeight = (screenSize.y - rect.bottom).coerceAtLeast(0)
        val orientation = activity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        observer?.onKeyboardHeightChanged(keyboardHeight, orientation)
    }
}
