/*
 * Draws a thin horizontal bar. onMeasure records the width the parent offers and fixes the height
 * at HEIGHT dp. onDraw then paints a translucent full-width track and overlays a colored rectangle
 * covering the fraction progress of that width, reusing one Paint whose color it switches between
 * the two passes.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.withAlpha

class VipProgressBar : View {
    var progressBarColor: Int = Color.parseColor("#99660F")
    var normalColor: Int = Color.BLACK.withAlpha(0.1f)

    /**
     * This is the fraction of barWidth to fill, read on each draw; at 0.5 with a 300px bar, the
     * colored part spans 0 to 150px.
     */
    var progress: Float = 0.5f
    /**
     * It is set in onMeasure from the size of the width spec and is read by both drawing passes.
     */
    private var barWidth: Int = 0
    val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 先绘制整体灰色条
        paint.color = normalColor
        // The vertical bounds are in dp scaled by the system density, so at density 3 the
        // rectangle runs from 0 to 6px.
        canvas?.drawRect(
            0f,
            TOP * Resources.getSystem().displayMetrics.density,
            barWidth.toFloat(),
            HEIGHT * Resources.getSystem().displayMetrics.density,
            paint
        )

        // 再绘制根据比例计算的有颜色的条
        paint.color = progressBarColor
        // This pass is drawn second so that it covers the left part of the track; swapping the
        // order would hide the progress.
        canvas?.drawRect(
            0f,
            TOP * Resources.getSystem().displayMetrics.density,
            barWidth * progress,
            HEIGHT * Resources.getSystem().displayMetrics.density,
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        barWidth = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(
            barWidth,
            SizeUtils.dp2px(HEIGHT)
        )
    }

    companion object {
        private const val HEIGHT = 2
        private const val TOP = 0
    }
}
