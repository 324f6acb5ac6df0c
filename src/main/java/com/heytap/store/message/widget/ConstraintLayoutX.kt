/*
 * Records where the most recent press landed, in this layout's own coordinates cut to whole
 * pixels, and leaves all other touch handling to ConstraintLayout.
 */
package com.heytap.store.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintLayoutX @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    var downX: Int = 0

    var downY: Int = 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only down events write the values, so they keep the press origin through later moves.
        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x.toInt()
            downY = event.y.toInt()
        }
        return super.onTouchEvent(event)
    }
}
