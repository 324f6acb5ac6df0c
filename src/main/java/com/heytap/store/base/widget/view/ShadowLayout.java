/*
 * Draws a rounded-rectangle shadow behind the children by rendering it once into a bitmap and
 * setting that bitmap as the view's background. The constructors read the corner radius, blur
 * radius, x/y offsets and shadow color from XML. They then pad the layout by radius plus offset so
 * that children sit inside the shadow. The bitmap is rebuilt in onSizeChanged, or in onLayout
 * after invalidateShadow sets a force flag, and whichever path builds it clears that flag.
 */
package com.heytap.store.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.heytap.store.base.widget.R;

/**
 * 布局阴影
 */

public class ShadowLayout extends FrameLayout {

    public static final String TAG = "ShadowLayout";

    private float mShadowRadius; // shadow的范围
    private float mCornerRadius; // 圆角半径
    private int mShadowColor;// 阴影颜色
    private float mDx; // x轴方向的偏移量
    private float mDy; // y轴方向的偏移量

    /**
     * When true (the default), every positive size change redraws the shadow. When false, a size
     * change redraws only if there is no background yet or a redraw was forced.
     */
    private boolean mInvalidateShadowOnSizeChanged = true;
    /**
     * Set by invalidateShadow and cleared by whichever of onLayout or onSizeChanged next builds
     * the bitmap.
     */
    private boolean mForceInvalidateShadow = false;

    /**
     * Returns a bitmap of the given width and height holding one rounded rectangle, inset by
     * shadowRadius on every side so the blur has room to spread inside the bitmap.
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius,
                                      float shadowRadius, float dx, float dy, int shadowColor, int fillColor) {
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Either sign of dy shrinks the rect by |dy| at both top and bottom, which keeps the
        // offset shadow inside the bitmap. For example, height 100, radius 10 and dy -4 give top
        // 14 and bottom 86.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        // Same rule for dx: width 200, radius 10 and dx 3 give left 13 and right 187.
        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // In the layout editor preview the shadow layer is skipped and only the fill is drawn.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        return output;
    }

    public ShadowLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Returning 0 instead of the background bitmap's size lets the view shrink below the size the
     * current shadow was drawn at.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    /**
     * 获取自定义 view 的属性
     */
    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getTypedArray(context, attrs, R.styleable.ShadowLayout);
        if (typedArray == null) {
            return;
        }

        try {
            mCornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadow_l_cornerRadius, 0);
            // The defaults are no rounding, a blur radius of 10 and no offset. getDimension
            // returns pixels, and the defaults are taken as pixels unchanged.
            mShadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadow_l_shadowRadius, 10);
            mDx = typedArray.getDimension(R.styleable.ShadowLayout_shadow_l_dx, 0);
            mDy = typedArray.getDimension(R.styleable.ShadowLayout_shadow_l_dy, 0);
            mShadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadow_l_shadowColor, Color.parseColor("#14000000"));
        } finally {
            // recycle runs in finally, so the TypedArray is released even if reading a value
            // throws.
            typedArray.recycle();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        initAttributes(context, attrs);
        // Each side's padding equals blur radius plus offset magnitude, the same inset
        // createShadowBitmap uses. For example, radius 10 and dx -3 give 13 px on the left and
        // right.
        int xPadding = (int) (mShadowRadius + Math.abs(mDx));
        int yPadding = (int) (mShadowRadius + Math.abs(mDy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    private void setBackgroundCompat(int width, int height) {
        // Builds the bitmap at the exact view size and replaces any earlier background.
        Bitmap bitmap = createShadowBitmap(width, height, mCornerRadius, mShadowRadius, mDx, mDy, mShadowColor, Color.TRANSPARENT);
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    public void invalidateShadow() {
        // Defers the rebuild to the next layout pass, where the size is known.
        mForceInvalidateShadow = true;
        requestLayout();
        invalidate();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Zero-sized layouts are skipped. When the size also changed, onSizeChanged runs earlier
        // in the same layout pass and has already cleared the flag, so the bitmap is built once.
        if (mForceInvalidateShadow && right - left > 0 && bottom - top > 0) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(right - left, bottom - top);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // A missing background is always built. Later rebuilds depend on the size-change setting
        // or the force flag.
        if (getBackground() == null || mInvalidateShadowOnSizeChanged || mForceInvalidateShadow) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(w, h);
        }
    }

    /**
     * 如果形状大小变化，背景是否无效  默认为真
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        mInvalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }

}
