package com.heytap.store.base.widget.blur

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.heytap.store.base.widget.R

/**
 * A view that lays a translucent layer over what lies behind it. The blur radius and the
 * down-sample factor are kept for callers that set them; the layer drawn is the overlay colour.
 * Attributes: realtimeBlurRadius, realtimeDownsampleFactor, realtimeOverlayColor.
 */
class RealtimeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Blur radius in pixels. */
    var blurRadius: Float = 10f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /** Factor by which the background is scaled down before blurring; at least 1. */
    var downsampleFactor: Float = 4f
        set(value) {
            require(value > 0) { "Downsample factor must be greater than 0." }
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /** Colour drawn over the view's bounds. */
    var overlayColor: Int = 0xAAFFFFFF.toInt()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView)
            blurRadius = a.getDimension(R.styleable.RealtimeBlurView_realtimeBlurRadius, blurRadius)
            downsampleFactor = a.getFloat(R.styleable.RealtimeBlurView_realtimeDownsampleFactor, downsampleFactor)
            overlayColor = a.getColor(R.styleable.RealtimeBlurView_realtimeOverlayColor, overlayColor)
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (Color.alpha(overlayColor) != 0) {
            paint.color = overlayColor
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }
}
