/*
 * Handles touches on TextView link text. A press on a statement span marks it pressed and redraws
 * it, and lifting the finger over any clickable span fires its click. Because this is a single
 * object, its pressed-span state is shared by every TextView that uses it.
 */
package com.garberex.appcompat.statement

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

object COUILinkMovementMethod : LinkMovementMethod() {

    private var pressedSpan: COUIStatementClickableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll; a touch at x = 120 with 20 left padding and no scroll maps to 100.
            var tempX = x
            var tempY = y
            tempX -= widget.totalPaddingLeft
            tempY -= widget.totalPaddingTop

            tempX += widget.scrollX
            tempY += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(tempY)
            val off = layout.getOffsetForHorizontal(line, tempX.toFloat())

            val links = buffer.getSpans(off, off, COUIStatementClickableSpan::class.java)
            // Only one span can be pressed at a time; a new press is ignored until the current one
            // is released.
            if (pressedSpan == null && links.isNotEmpty()) {
                val link = links[0]
                link.isPressed = true
                widget.invalidate()
                pressedSpan = link
            }

        } else if (event.action == MotionEvent.ACTION_UP
            || event.action == MotionEvent.ACTION_CANCEL
            || event.action == MotionEvent.ACTION_OUTSIDE
        ) {
            if (pressedSpan != null) {
                // Cleared on up, cancel and outside, so the span returns to its normal color.
                pressedSpan!!.isPressed = false
                pressedSpan = null
                widget.invalidate()
            }
        }

        // 抬起时，若手指落在可点击文字内则触发其点击
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt()
            val y = event.y.toInt()

            var tempX = x
            var tempY = y
            tempX -= widget.totalPaddingLeft
            tempY -= widget.totalPaddingTop

            tempX += widget.scrollX
            tempY += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(tempY)
            val off = layout.getOffsetForHorizontal(line, tempX.toFloat())

            // Here any ClickableSpan counts, not just the statement type marked pressed above.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                val link = links[0]

                val start = buffer.getSpanStart(link)
                val end = buffer.getSpanEnd(link)

                val lastTag = tempY <= widget.measuredHeight && tempY >= 0
                // The click fires only if the offset lies within the span and the adjusted y is
                // between 0 and the view's measured height; the touch is consumed either way.
                if (off >= start && off <= end && lastTag) {
                    link.onClick(widget)
                } else {
                    Selection.removeSelection(buffer)
                }
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
