/*
 * Reads its corner radii, circle flag, stroke and ratio from XML once, in init. setCornerRadius
 * can later replace all four radii. onMeasure may set the height from the width. onDraw rebuilds
 * the clip path from the current size on every draw, clips only the picture to it, and then
 * strokes the same path.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.product.R
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 圆角/圆形图片：按 RoundImageView 的 styleable 属性裁出圆角（统一半径或四角各自的半径，或整圆），
 * 可描边、可按宽高比（pf_product_ratio，高 = 宽 × ratio）决定高度。
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var isCircle = false
    private var strokeWidth = 0f
    private var strokeColor = Color.TRANSPARENT
    /**
     * At 0 or below, the height is left as the normal measure gives it.
     */
    private var ratio = 0f

    /**
     * The picture's address; setting it loads the picture into this view through the app's image
     * loader.
     */
    var url: String = ""
        set(value) {
            field = value
            ImageLoader.loadImage(value, this)
        }

    private val clipPath = Path()
    private val rect = RectF()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        // The shared radius is only a fallback; a corner with its own attribute uses that value
        // instead.
        val radius = a.getDimension(R.styleable.RoundImageView_pf_product_corner_radius, 0f)
        topLeftRadius = a.getDimension(R.styleable.RoundImageView_pf_product_corner_top_left_radius, radius)
        topRightRadius = a.getDimension(R.styleable.RoundImageView_pf_product_corner_top_right_radius, radius)
        bottomLeftRadius = a.getDimension(R.styleable.RoundImageView_pf_product_corner_bottom_left_radius, radius)
        bottomRightRadius = a.getDimension(R.styleable.RoundImageView_pf_product_corner_bottom_right_radius, radius)
        isCircle = a.getBoolean(R.styleable.RoundImageView_pf_product_is_circle, false)
        strokeWidth = a.getDimension(R.styleable.RoundImageView_pf_product_stroke_width, 0f)
        strokeColor = a.getColor(R.styleable.RoundImageView_pf_product_stroke_color, Color.TRANSPARENT)
        ratio = a.getFloat(R.styleable.RoundImageView_pf_product_ratio, 0f)
        // Every value has been copied into fields, so the TypedArray can be recycled.
        a.recycle()
        // The stroke fields are set only from attributes, so the paint is set up once, here.
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = strokeColor
    }

    /** 四角统一半径（px）。 */
    fun setCornerRadius(radius: Float) {
        topLeftRadius = radius
        topRightRadius = radius
        bottomLeftRadius = radius
        bottomRightRadius = radius
        // Radii only change the clip, not the size, so a redraw is enough.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0f) {
            // The width from super is kept and the height spec is ignored. With a ratio of 0.75, a
            // 400px width gives 300px; with 0.333, a 100px width gives 33.3, which truncates to
            // 33.
            setMeasuredDimension(measuredWidth, (measuredWidth * ratio).toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        if (isCircle) {
            // The circle uses the shorter side. A 200×120 view gets radius 60 centred at (100,
            // 60), so the sides outside the circle stay empty.
            clipPath.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        } else {
            // Pairs go top-left, top-right, bottom-right, bottom-left, the order Path expects.
            clipPath.addRoundRect(
                rect,
                floatArrayOf(
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
                ),
                Path.Direction.CW
            )
        }
        // Restoring before the stroke keeps the stroke unclipped. It is centred on the path, so
        // half of its width lies outside the picture.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        // The stroke needs both a width and a colour other than the transparent default.
        if (strokeWidth > 0f && strokeColor != Color.TRANSPARENT) {
            canvas.drawPath(clipPath, strokePaint)
        }
    }
}
