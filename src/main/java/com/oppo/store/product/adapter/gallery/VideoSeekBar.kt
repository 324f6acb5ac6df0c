/*
 * Seek bar for video progress that, once a drag begins moving, asks its parent to stop
 * intercepting touches.
 */
package com.oppo.store.product.adapter.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class VideoSeekBar : AppCompatSeekBar {
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context, null)


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // This keeps the gallery's horizontal paging from taking over a drag meant for seeking.
        if (event?.action == MotionEvent.ACTION_MOVE) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }
}
