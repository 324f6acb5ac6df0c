/*
 * Handles touches on links in a TextView: a press selects the link's text, and a release either
 * runs the span's own click or opens a URLSpan's url through DeepLinkInterpreter from the top
 * activity.
 */
package com.oppo.store.product.adapter.viewhodler

import android.app.Activity
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.oppo.store.deeplink.DeepLinkInterpreter

/**
 *  商城默认的链接跳转拦截类
 */
object StoreLinkMovementMethod :LinkMovementMethod() {

    /**
     * Returns true whenever a press or release lands on a ClickableSpan; every other event goes to
     * LinkMovementMethod.
     */
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        var action = event.action
        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN) {
            // Turns the touch point into layout coordinates by removing padding and adding scroll,
            // then maps it to a character offset.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY


            var layout = widget.layout
            var line:Int = layout.getLineForVertical(y)
            var off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Only the first span at the offset is used when several overlap.
            var link = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.size!=0 && link[0] != null) {
                if (action == MotionEvent.ACTION_UP) {
                    // A ClickableSpan that isn't a URLSpan gives an empty url, so UP runs its
                    // onClick instead of navigating.
                    val span = link[0] as? URLSpan
                    if (span == null) link[0].onClick(widget)
                    val url = span?.url ?: ""
                    var topActivity = ActivityCollectionManager.getInstance().topActivity
                    // Navigation is skipped for a blank url or when there is no top activity or it
                    // is finishing or destroyed; a URLSpan's own onClick is never called.
                    if (!url.isNullOrBlank() && topActivity != null && !topActivity!!.isFinishing && !topActivity!!.isDestroyed) {
                        DeepLinkInterpreter(url).navigation(ActivityCollectionManager.getInstance().topActivity as Activity?, null)
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]))
                }
                return true
            }else {
                // A touch outside any link clears a selection left by an earlier press.
                Selection.removeSelection(buffer)
            }

        }
        return super.onTouchEvent(widget, buffer, event)
    }

}
