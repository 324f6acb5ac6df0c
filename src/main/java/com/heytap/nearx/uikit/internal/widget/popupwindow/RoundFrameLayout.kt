/*
 * Clips a FrameLayout's children to a rounded rectangle, with the corner radius taken from the
 * NXrfRadius attribute or from setRadius. onSizeChanged places the rectangle inside the padding,
 * and dispatchDraw draws the children through it. On API 24 and later the canvas is clipped to the
 * path. On earlier versions the children are drawn into a layer that the path then masks.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import com.heytap.nearx.uikit.R

class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    /**
     * DST_IN keeps the layer's pixels only where the path is painted and clears the rest.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val rect = RectF()
    private var radius: Float = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NXRoundFrameLayout).apply {
            radius = getDimension(R.styleable.NXRoundFrameLayout_NXrfRadius, 0f)
            recycle()
        }
    }

    private fun drawWithLayer(canvas: Canvas) {
        // The offscreen layer isolates the children, so the DST_IN mask clears only their pixels
        // and not what lies beneath this view.
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        canvas.drawPath(buildClipPath(), paint)
        canvas.restore()
    }

    private fun drawWithClip(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(buildClipPath())
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    /**
     * One Path is reset and reused on every draw, so a radius or size change is picked up without
     * allocating.
     */
    private fun buildClipPath(): Path {
        return clipPath.apply {
            reset()
            addRoundRect(rect, radius, radius, Path.Direction.CW)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            drawWithClip(canvas)
        } else {
            drawWithLayer(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rectangle excludes the padding, so children drawn into the padding are clipped too;
        // with 10px padding on a 200x100 view it spans 10,10 to 190,90.
        rect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (w - paddingRight).toFloat(), (h - paddingBottom).toFloat()
        )
    }

    /**
     * postInvalidate allows calls off the UI thread, and the new radius shows on the next draw
     * because the path is rebuilt each time.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }

}
