/*
 * Draws a translucent white slanted band that sweeps left to right across the view in an endless
 * loop. onMeasure rebuilds the band's path from the measured size. An animator started on attach
 * writes a percentage into sweepOffset and invalidates on each frame, and onDraw shifts the canvas
 * by that share of the width before drawing the path. Detaching cancels the animator.
 */
package com.oppo.store.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class SweepAnimationView : View {

    private val paint: Paint = Paint()
    private val path: Path = Path()


    private var viewWidth = 0
    private var viewHeight = 0
    private var animator: ValueAnimator? = null
    private var sweepOffset = 0

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        val white = Color.WHITE
        // White has full alpha 255, so scaling it by 0.3 gives alpha 76 and leaves the RGB values
        // as they are.
        paint.color = withAlpha(white, 0.3f)
    }

    /**
     * 给颜色增加透明度
     * color 不带透明度的颜色
     * percentage 0~1
     */
    private fun withAlpha(color: Int, percentage: Float): Int {
        val rgb = arrayOf(Color.red(color), Color.green(color), Color.blue(color))
        // This scales the color's own alpha instead of replacing it, so a color that is already
        // translucent gets fainter still.
        val alphaColor = (Color.alpha(color) * percentage).toInt()
        return Color.argb(alphaColor, rgb[0], rgb[1], rgb[2])
    }

    private fun cancelAnimation() {
        animator?.cancel()
    }

    private fun startAnimation() {
        // The offset is a percentage of the width. At -100 the band sits a full width left of the
        // view, and at 300 it sits three widths to the right. Each 2-second pass therefore enters
        // from off-screen left and leaves off-screen right before it repeats.
        animator = ValueAnimator.ofInt(-100, 300)
        animator?.apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            start()
            addUpdateListener {
                sweepOffset = it.animatedValue as Int
                invalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, a width of 200 and an offset of 50 shift the band 100 px to the right.
        canvas.translate(viewWidth * sweepOffset / 100f, 0f)
        canvas.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Rebuilding here keeps the band matched to the current size. Before translation it spans
        // the left 30% of the width, with its bottom edge offset from its top edge by 15% of the
        // width.
        path.reset()
        path.moveTo(0f, viewHeight / 1f)
        path.lineTo(viewWidth * 0.15f, viewHeight / 1f)
        path.lineTo(viewWidth * 0.3f, 0f)
        path.lineTo(viewWidth * 0.15f, 0f)
        path.close()
        setMeasuredDimension(viewWidth, viewHeight)
    }

}
