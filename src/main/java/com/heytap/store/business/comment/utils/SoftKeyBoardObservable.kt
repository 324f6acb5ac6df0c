/*
 * Detects the soft keyboard appearing or disappearing by reading the decor view's visible display
 * frame height on each global layout pass. It calls the single registered listener when that
 * height shrinks or grows by more than 200 pixels. attach creates the observer and sets its
 * listener in one step.
 */
package com.heytap.store.business.comment.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View

class SoftKeyBoardObservable(activity: Activity) {

    interface SoftKeyBoardListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    private val decorView: View = activity.window.decorView
    private var listener: SoftKeyBoardListener? = null

    /**
     * Because this starts at 0, the first layout with a nonzero height, say 2000, counts as a
     * growth of 2000 and calls onKeyboardHidden.
     */
    private var lastHeight = 0

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()

            if (visibleHeight == 0) {
                lastHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }
            if (visibleHeight == lastHeight) return@addOnGlobalLayoutListener

            // Changes of 200 or less leave lastHeight unchanged. Steps of 150 and then 100 from
            // 2000 therefore reach a 250 drop and call onKeyboardShown.
            if (lastHeight - visibleHeight > 200) {
                listener?.onKeyboardShown()
                lastHeight = visibleHeight
            } else if (visibleHeight - lastHeight > 200) {
                listener?.onKeyboardHidden()
                lastHeight = visibleHeight
            }
        }
    }

    fun setListener(listener: SoftKeyBoardListener?) {
        this.listener = listener
    }

    companion object {
        fun attach(activity: Activity, listener: SoftKeyBoardListener): SoftKeyBoardObservable =
            SoftKeyBoardObservable(activity).apply {
                setListener(listener)
            }
    }
}
