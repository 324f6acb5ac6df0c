package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Home content container whose top edge bows into an arc while the page is pulled down: the arc
 * is [setArcHeight] px deep at the centre and the children are clipped below it. In guide mode
 * (the two-level guide animation) the arc is not drawn.
 */
class ArcConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var arcHeight = 0f
    private var guideMode = false
    private val clipPath = Path()

    init {
        setWillNotDraw(false)
    }

    fun setArcHeight(height: Float) {
        val value = height.coerceAtLeast(0f)
        if (value == arcHeight) return
        arcHeight = value
        invalidate()
    }

    fun setGuideMode(guide: Boolean) {
        if (guideMode == guide) return
        guideMode = guide
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (guideMode || arcHeight <= 0f || width == 0 || height == 0) {
            super.dispatchDraw(canvas)
            return
        }
        val w = width.toFloat()
        val h = height.toFloat()
        // The edges stay at the top while the centre sinks by arcHeight.
        clipPath.reset()
        clipPath.moveTo(0f, 0f)
        clipPath.quadTo(w / 2f, arcHeight * 2f, w, 0f)
        clipPath.lineTo(w, h)
        clipPath.lineTo(0f, h)
        clipPath.close()
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
