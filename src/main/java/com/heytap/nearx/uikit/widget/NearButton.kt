package com.heytap.nearx.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * NearX 按钮：圆角填充背景，可用时用 drawable color 填充，不可用时用 disable color 填充。
 */
open class NearButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var drawableColor: Int = DEFAULT_DRAWABLE_COLOR
    private var disabledColor: Int = DEFAULT_DISABLED_COLOR

    /** When true only an outline is drawn instead of a filled background. */
    var isShowOutline: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /** Corner radius in pixels; a negative value rounds the ends fully. */
    var radius: Float = -1f
        set(value) {
            field = value
            invalidate()
        }

    init {
        // The rounded fill is drawn in onDraw, not by a background drawable.
        if (background != null) background = null
        isAllCaps = false
    }

    /** Colour of the background while the button is enabled. */
    open fun setButtonDrawableColor(color: Int) {
        drawableColor = color
        invalidate()
    }

    open fun getButtonDrawableColor(): Int = drawableColor

    /** Colour of the background while the button is disabled. */
    open fun setButtonDisableColor(color: Int) {
        disabledColor = color
        invalidate()
    }

    open fun getButtonDisableColor(): Int = disabledColor

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (background == null) {
            val stroke = if (isShowOutline) OUTLINE_WIDTH * resources.displayMetrics.density else 0f
            rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
            val r = if (radius < 0) rect.height() / 2 else radius
            fillPaint.color = if (isEnabled) drawableColor else disabledColor
            fillPaint.style = if (isShowOutline) Paint.Style.STROKE else Paint.Style.FILL
            fillPaint.strokeWidth = stroke
            canvas.drawRoundRect(rect, r, r, fillPaint)
        }
        super.onDraw(canvas)
    }

    companion object {
        private val DEFAULT_DRAWABLE_COLOR = Color.parseColor("#FF2AD181")
        private val DEFAULT_DISABLED_COLOR = Color.parseColor("#FFE5E5E5")
        private const val OUTLINE_WIDTH = 1f
    }
}
