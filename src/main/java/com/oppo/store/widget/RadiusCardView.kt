/*
 * Clips a CardView's own drawing to a rounded rectangle whose four corner radii can differ.
 * applyRadius or setCornerRadii store the radii and turn clipping on, onSizeChanged builds
 * clipPath from them and the current drawing rect, and onDraw clips the canvas with that path.
 * Because the path is rebuilt only on a size change, radii set after the last size change take
 * effect at the next one.
 */
package com.oppo.store.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView

/**
 * 可设置圆角的CardView
 */
open class RadiusCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : CardView(context, attrs, defStyleAttr) {
    /**
     * 以下属性用于设置CardView圆角
     **/
    private var topLeftRadius = 0F
    private var topRightRadius = 0F
    private var bottomRightRadius = 0F
    private var bottomLeftRadius = 0F
    private var clipEnabled = false

    // 裁剪路径
    private var clipPath = Path()

    val viewCache = mutableMapOf<Int, View>()

    init {
        // Corner-overlap padding and elevation are turned off and the card background becomes an
        // empty ColorDrawable, so the card adds no padding, shadow or fill of its own.
        preventCornerOverlap = false
        cardElevation = 0F
        setBackground(ColorDrawable())
    }

    private val rectF: RectF
        get() {
            val rect = Rect()
            getDrawingRect(rect)
            return RectF(rect)
        }

    /**
     * true rounds all four corners, false only the top two; example: radius 12 with false gives
     * 12, 12, 0, 0 clockwise from top-left.
     */
    fun applyRadius(radius: Int, topOrBottom: Boolean) {
        topLeftRadius = radius.toFloat()
        topRightRadius = radius.toFloat()
        bottomRightRadius = if (topOrBottom) radius.toFloat() else 0F
        bottomLeftRadius = if (topOrBottom) radius.toFloat() else 0F
        clipEnabled = true
    }

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        topLeftRadius = topLeft
        this.topRightRadius = topRight
        bottomRightRadius = bottomRight
        bottomLeftRadius = bottomLeft
        clipEnabled = true
    }

    override fun onDraw(canvas: Canvas?) {
        if (clipEnabled) {
            canvas?.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath = Path()
        // addRoundRect takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        clipPath.addRoundRect(rectF,
            floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius),
            Path.Direction.CW)
    }

    fun clearViewCache(){
        viewCache.clear()
    }
    /**
     * Caches each found view by id; null lookups are not stored, so absent ids are searched on
     * every call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache[id] == null) {
            val v = findViewById<View>(id)
            if (v != null) {
                viewCache[id] = v
            }
            return v
        }
        return viewCache[id]
    }
}
