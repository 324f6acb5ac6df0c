package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.heytap.store.platform.tools.SizeUtils

/**
 * The floor that follows the black card on the black card area page: with clipping on, its top
 * corners are rounded so it sits under the card's lower edge.
 */
class HomeBlackCardAreaLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var clip = false
    private val clipPath = Path()
    private val rect = RectF()
    private val radius = SizeUtils.dp2px(16f).toFloat()

    /** Rounds (true) or squares (false) the top corners. */
    fun setClip(clip: Boolean) {
        if (this.clip == clip) return
        this.clip = clip
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (!clip) {
            super.dispatchDraw(canvas)
            return
        }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
