package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.heytap.store.platform.tools.SizeUtils

class ArrowView : View {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    private var textWidth = 0f
    private val paint = TextPaint().apply {
        textSize = 12f * (Resources.getSystem().displayMetrics.density)
        isAntiAlias = true
    }

    private var config = ArrowConfig()
    private val path = Path()

    private fun baselineOffset(paint: Paint): Float {
        // Gives the offset from the vertical centre down to the baseline that centres the glyphs;
        // an ascent of -11 and a descent of 3 give (11 - 3) / 2 = 4px.
        return -paint.fontMetrics.ascent / 2 - paint.fontMetrics.descent / 2
    }


    /**
     * Only invalidates, so a changed label width reaches textWidth and the view size only after
     * the next measure pass.
     */
    private fun setConfig(config: ArrowConfig) {
        this.config = config
        paint.textSize = config.textSize
        invalidate()
    }


    /**
     * Applies init to a new ArrowConfig, so any field that init leaves unset takes its default
     * instead of keeping the previous value.
     */
    fun configure(init: ArrowConfig.() -> Unit) {
        setConfig(ArrowConfig().apply(init))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        paint.color = config.color
        paint.style = Paint.Style.FILL


        canvas?.drawText(
            config.text,
            0f,
            10f * (Resources.getSystem().displayMetrics.density) + baselineOffset(paint),
            paint
        )
        canvas?.translate(textWidth + config.space, 0f)

        path.reset()
        // At density 2 with the default 24px arrow height and 12px arrow width, the chevron runs
        // through (0,8), (12,20) and (0,32).
        path.moveTo(
            0f,
            10f * (Resources.getSystem().displayMetrics.density) - config.arrowHeight / 2
        )
        path.lineTo(config.arrowWidth, 10f * (Resources.getSystem().displayMetrics.density))
        path.lineTo(
            0f,
            10f * (Resources.getSystem().displayMetrics.density) + config.arrowHeight / 2
        )

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f * (Resources.getSystem().displayMetrics.density)
        paint.color = config.color

        canvas?.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        textWidth = paint.measureText(config.text)

        val w = textWidth + config.space + config.arrowWidth


        // The width is text plus space plus arrow width plus 1dp; the height is always 20dp,
        // whatever the parent's height constraint.
        setMeasuredDimension(
            (w + SizeUtils.instance.dp2px(1)).toInt(),
            SizeUtils.instance.dp2px(20)
        )

    }
}
