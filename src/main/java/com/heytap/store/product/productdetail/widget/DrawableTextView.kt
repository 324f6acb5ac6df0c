/*
 * A TextView whose compound drawables can be sized per side from XML. The constructor reads eight
 * width and height sizes, using -1 to mean unset. It then reads the standard drawable attributes
 * itself, preferring start over left and end over right, and passes them to its own
 * setCompoundDrawablesWithIntrinsicBounds. That override gives each drawable bounds from the
 * configured size or the intrinsic size, one dimension at a time, then calls setCompoundDrawables.
 * The sizing therefore also applies when code calls that method later.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.heytap.store.product.R

/**
 * 支持 XML 中直接配置左右下上各方向的 Drawable 大小，不需要写代码。
 *
 *   app:drawableLeftWidth    ="  "
 *   app:drawableLeftHeight   ="  "
 *   app:drawableTopWidth     ="  "
 *   app:drawableTopHeight    ="  "
 *   app:drawableRightWidth   ="  "
 *   app:drawableRightHeight  ="  "
 *   app:drawableBottomWidth  ="  "
 *   app:drawableBottomHeight ="  "
 *   android:drawableLeft     ="  "
 *   android:drawableStart    ="  "  // 优先于 Left
 *   android:drawableEnd      ="  "  // 优先于 Right
 *   android:drawableRight    ="  "
 *   android:drawableTop      ="  "
 *   android:drawableBottom   ="  "
 */
class DrawableTextView : AppCompatTextView {
    /**
     * -1 means no size was configured for that dimension, so the drawable's intrinsic value is
     * used.
     */
    private var mDrawableLeftWidth: Int = -1
    private var mDrawableLeftHeight: Int = -1
    private var mDrawableTopWidth: Int = -1
    private var mDrawableTopHeight: Int = -1
    private var mDrawableRightWidth: Int = -1
    private var mDrawableRightHeight: Int = -1
    private var mDrawableBottomWidth: Int = -1
    private var mDrawableBottomHeight: Int = -1

    /**
     * Sizes are read first because the setter call at the end of this constructor depends on them.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.DrawableTextView)
        mDrawableLeftWidth =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableLeftWidth, -1)
        mDrawableLeftHeight =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableLeftHeight, -1)
        mDrawableTopWidth =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableTopWidth, -1)
        mDrawableTopHeight =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableTopHeight, -1)
        mDrawableRightWidth =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableRightWidth, -1)
        mDrawableRightHeight =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableRightHeight, -1)
        mDrawableBottomWidth =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableBottomWidth, -1)
        mDrawableBottomHeight =
            typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_drawableBottomHeight, -1)
        typedArray.recycle()

        // The android: drawable attributes are read through appcompat's AppCompatTextHelper
        // styleable. A resource id of -1 means the attribute is absent and gives a null drawable.
        val t2 = context.obtainStyledAttributes(attributeSet, androidx.appcompat.R.styleable.AppCompatTextHelper)
        val drawableLeftId = t2.getResourceId(androidx.appcompat.R.styleable.AppCompatTextHelper_android_drawableLeft, -1)
        val drawableLeft = if (drawableLeftId != -1) ContextCompat.getDrawable(context, drawableLeftId) else null
        val drawableStartId = t2.getResourceId(androidx.appcompat.R.styleable.AppCompatTextHelper_android_drawableStart, -1)
        val drawableStart = if (drawableStartId != -1) ContextCompat.getDrawable(context, drawableStartId) else null
        val drawableTopId = t2.getResourceId(androidx.appcompat.R.styleable.AppCompatTextHelper_android_drawableTop, -1)
        val drawableTop = if (drawableTopId != -1) ContextCompat.getDrawable(context, drawableTopId) else null
        val drawableBottomId = t2.getResourceId(androidx.appcompat.R.styleable.AppCompatTextHelper_android_drawableBottom, -1)
        val drawableBottom = if (drawableBottomId != -1) ContextCompat.getDrawable(context, drawableBottomId) else null
        val drawableEndId = t2.getResourceId(androidx.appcompat.R.styleable.AppCompatTextHelper_android_drawableEnd, -1)
        val drawableEnd = if (drawableEndId != -1) ContextCompat.getDrawable(context, drawableEndId) else null
        val drawableRightId = t2.getResourceId(androidx.appcompat.R.styleable.AppCompatTextHelper_android_drawableRight, -1)
        val drawableRight = if (drawableRightId != -1) ContextCompat.getDrawable(context, drawableRightId) else null
        t2.recycle()

        // Example: with both drawableStart and drawableLeft set, start wins. With only
        // drawableLeft set, left is used. The result goes into the left and right slots, because
        // the left/right form of the setter is called.
        val finalStart = drawableStart ?: drawableLeft
        val finalEnd = drawableEnd ?: drawableRight
        setCompoundDrawablesWithIntrinsicBounds(finalStart, drawableTop, finalEnd, drawableBottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // Example: drawableLeftWidth of 20px, no height, and a 48x48 intrinsic drawable give
        // bounds 0,0,20,48. The aspect ratio is not kept.
        left?.setBounds(
            0, 0,
            if (mDrawableLeftWidth == -1) left.intrinsicWidth else mDrawableLeftWidth,
            if (mDrawableLeftHeight == -1) left.intrinsicHeight else mDrawableLeftHeight
        )

        top?.setBounds(
            0, 0,
            if (mDrawableTopWidth == -1) top.intrinsicWidth else mDrawableTopWidth,
            if (mDrawableTopHeight == -1) top.intrinsicHeight else mDrawableTopHeight
        )

        right?.setBounds(
            0, 0,
            if (mDrawableRightWidth == -1) right.intrinsicWidth else mDrawableRightWidth,
            if (mDrawableRightHeight == -1) right.intrinsicHeight else mDrawableRightHeight
        )

        bottom?.setBounds(
            0, 0,
            if (mDrawableBottomWidth == -1) bottom.intrinsicWidth else mDrawableBottomWidth,
            if (mDrawableBottomHeight == -1) bottom.intrinsicHeight else mDrawableBottomHeight
        )

        // setCompoundDrawables draws with the bounds set above, instead of recomputing them from
        // intrinsic sizes.
        setCompoundDrawables(left, top, right, bottom)
    }
}
