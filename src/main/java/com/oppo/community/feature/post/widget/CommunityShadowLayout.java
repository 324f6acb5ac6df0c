/*
 * Frames its children with a rounded-rectangle drop shadow that is painted into a bitmap the size
 * of the view and set as the view's background. Construction reads corner radius, shadow radius,
 * x/y offsets and shadow color from layout attributes, then pads the view by shadow radius plus
 * offset so children sit over the rectangle. The bitmap is rebuilt in onSizeChanged, and also in
 * onLayout after invalidateShadow() sets a force flag. Whichever path rebuilds first clears that
 * flag, so one forced request gives one rebuild. A zero width or height never produces a bitmap.
 */
package com.oppo.community.feature.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.oppo.community.core.service.R;

/**
 * 说明：阴影框架
 */

@Keep
public class CommunityShadowLayout extends FrameLayout {
    public static final String TAG = "ShadowLayout";
    /**
     * When true, every size change to a positive size rebuilds the bitmap. When false, a resize
     * rebuilds only if there is no background yet or a rebuild was forced.
     */
    private boolean mInvalidateShadowOnSizeChanged = true;
    /**
     * Set only by invalidateShadow() and cleared by whichever of onLayout or onSizeChanged
     * rebuilds the bitmap first.
     */
    private boolean mForceInvalidateShadow = false;

    /**
     * 圆角大小
     */
    private float mCornerRadius;
    /**
     * 阴影的大小
     */
    private float mShadowRadius;
    /**
     * 阴影的颜色
     */
    private int mShadowColor;
    /**
     * x、y偏移量
     */
    private float mDx;
    private float mDy;

    public CommunityShadowLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public CommunityShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommunityShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The rectangle is inset by shadowRadius on every side and then by the absolute offsets, so it
     * stays centered and the shadow layer's dx/dy shift lands inside the margin. Example: 200x100
     * with radius 10, dx 0, dy 4 gives the rect (10, 14, 190, 86).
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius, float dx,
                                      float dy, int shadowColor, int fillColor) {
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF shadowRect = new RectF(shadowRadius, shadowRadius, shadowWidth - shadowRadius, shadowHeight - shadowRadius);
        // Both signs inset top and bottom by the same |dy|, and the dx block does the same for
        // left and right, so the rect size depends only on the magnitude of the offset.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }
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
        // In the layout editor preview only the fill is drawn, without the shadow layer.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        return output;
    }

    /**
     * No default style attribute or resource is passed, so values come only from the AttributeSet.
     * The defStyleAttr given to the three-argument constructor does not affect them.
     */
    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = getTypedArray(context, attrs, R.styleable.CommunityShadowLayout);
        if (a == null) {
            return;
        }
        try {
            // getDimension returns pixels, so the fallbacks 36 and 10 are raw pixels, not dp.
            mCornerRadius = a.getDimension(R.styleable.CommunityShadowLayout_shadow_l_cornerRadius, 36);
            mShadowRadius = a.getDimension(R.styleable.CommunityShadowLayout_shadow_l_shadowRadius, 10);
            mDx = a.getDimension(R.styleable.CommunityShadowLayout_shadow_l_dx, 0);
            mDy = a.getDimension(R.styleable.CommunityShadowLayout_shadow_l_dy, 0);
            mShadowColor = a.getColor(R.styleable.CommunityShadowLayout_shadow_l_shadowColor,
                    ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_container8));
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        initAttributes(context, attrs);
        // Padding matches the bitmap's rect inset, truncated to int: radius 10 with dx 3.5 gives
        // 13 px left and right. Children are therefore laid out over the drawn rectangle.
        int xPadding = (int) (mShadowRadius + Math.abs(mDx));
        int yPadding = (int) (mShadowRadius + Math.abs(mDy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    /**
     * Allocates a new bitmap at the full view size on every call and replaces the background. The
     * fill color 0 is passed for the rectangle body.
     */
    private void setBackgroundCompat(int w, int h) {
        Log.i(TAG, "setBackgroundCompat: w=" + w + ", h=" + h);
        Bitmap bitmap = createShadowBitmap(w, h, mCornerRadius, mShadowRadius, mDx, mDy, mShadowColor, 0);
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Returning 0 stops the current bitmap background, which View normally uses for the suggested
     * minimum, from holding the view at its old size when it should shrink.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    /**
     * requestLayout makes onLayout run even when the size has not changed, so the forced rebuild
     * still happens. This covers a case onSizeChanged would skip.
     */
    public void invalidateShadow() {
        mForceInvalidateShadow = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positive dimensions are required because Bitmap.createBitmap rejects zero width or
        // height.
        if (mForceInvalidateShadow && right - left > 0 && bottom - top > 0) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A rebuild happens when there is no background yet, when resize rebuilding is
            // enabled, or when one was forced.
            if (getBackground() == null || mInvalidateShadowOnSizeChanged || mForceInvalidateShadow) {
                mForceInvalidateShadow = false;
                setBackgroundCompat(w, h);
            }
        }
    }

    /**
     * Sets whether the shadow should be invalidated on each dimension change.
     *
     * @param invalidateShadowOnSizeChanged True for invalidating the shadow bitmap on
     *                                      each dimension change, false otherwise. The
     *                                      default is true.
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        mInvalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }
}
