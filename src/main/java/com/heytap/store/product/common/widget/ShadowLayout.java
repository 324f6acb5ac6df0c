/*
 * A FrameLayout that draws a rounded-rectangle drop shadow as its own background bitmap.
 * Construction reads the corner radius, shadow radius, offsets and color from XML attributes, then
 * pads the content by the shadow's extent so that children sit inside it. When the view gets a
 * positive size, or after refreshShadow, a bitmap of the full view size is drawn and set as the
 * background. The bitmap holds a transparent rounded shape whose paint carries a shadow layer.
 * Size changes rebuild the bitmap unless setInvalidateShadowOnSizeChanged(false) was called and a
 * background already exists.
 */
package com.heytap.store.product.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.heytap.store.product.R;

/**
 * 该控件会为圆角矩形创建阴影，并使用 {@link android.graphics.Canvas} 将阴影绘制为其背景。
 *
 * <li> 详见属性：<code>PfProductShadowLayout_pf_product_shadow_l_shadowRadius</code>
 *                  <code>PfProductShadowLayout_pf_product_shadow_l_shadowColor</code>
 *                  <code>PfProductShadowLayout_pf_product_shadow_l_cornerRadius</code>
 *                  <code>PfProductShadowLayout_pf_product_shadow_l_dx</code>
 *                  <code>PfProductShadowLayout_pf_product_shadow_l_dy</code>
 */
public class ShadowLayout extends FrameLayout {
    public static final String TAG = "ShadowLayout";
    /**
     * Defaults to true, so every size change redraws the shadow bitmap.
     */
    private boolean invalidateOnSizeChanged = true;
    /**
     * Set by refreshShadow; cleared by whichever of onLayout or onSizeChanged builds the next
     * bitmap first.
     */
    private boolean shadowPending = false;

    private float cornerRadius;
    private float shadowRadius;
    private float dx;
    private float dy;
    private int shadowColor;

    public ShadowLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The background bitmap matches the last view size; returning 0 keeps that bitmap from
        // acting as a minimum size, so the view can still shrink.
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    /**
     * 创建一个绘制了带阴影圆角矩形的位图。
     *
     * @param w
     *            位图宽度
     * @param h
     *            位图高度
     * @param borderRadius
     *            形状圆角半径
     * @param shadowRadius
     *            阴影半径
     * @param fillColor
     *            形状填充颜色
     * @return 带有阴影的位图
     */
    private Bitmap createShadowBitmap(int w, int h, float borderRadius, float shadowRadius, float dx, float dy,
                                      int shadowColor, int fillColor) {
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Insets the shape by shadowRadius on every side so the blur fits inside the bitmap; e.g.
        // w=200 and shadowRadius=10 give left 10 and right 190.
        RectF shadowRect = new RectF(shadowRadius, shadowRadius, w - shadowRadius, h - shadowRadius);

        // Either sign of dy shrinks the rect by |dy| at both top and bottom, which leaves room for
        // the shifted shadow on either side; with dy=4 the rect becomes top 14 and bottom h-14.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        // dx is handled the same way: with dx=-3, left 10 becomes 13 and right 190 becomes 187.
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

        // --##: 编辑模式下不设置阴影
        if (!isInEditMode()) {
            // The shadow is offset from the rect by dx and dy and blurred over shadowRadius.
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, borderRadius, borderRadius, shadowPaint);

        return output;
    }

    /**
     * 获取属性（TypedArray）。
     *
     * <p>
     * <b>注意</b>：使用后，<code>TypedArray</code> 必须被回收。
     *
     * @param context
     *            资源字典
     * @param attrs
     *            属性集合
     * @param styleable
     *            样式标记(styleable)
     *
     * @return <code>TypedArray</code> - 一个 <code>TypedArray</code> 用于提取 指定的属性
     */
    private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, // Base set of attribute values
                styleable, // The desired attributes.
                0, // No default style attribute.
                0); // No default style resource.
    }

    /**
     * 加载属性。
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // --##: 获取自定义属性。
        TypedArray cache = obtainAttributes(context, attrs, R.styleable.PfProductShadowLayout);

        if (cache == null) {
            return;
        }

        // Dimensions are read in pixels. When an attribute is missing, the shadow radius falls
        // back to 10 px, the corner radius and offsets to 0, and the color to the
        // oui_color_container8 resource.
        try {
            // --##：圆角半径
            cornerRadius = cache.getDimension(R.styleable.PfProductShadowLayout_pf_product_shadow_l_cornerRadius, 0);

            // --##：阴影半径
            shadowRadius = cache.getDimension(R.styleable.PfProductShadowLayout_pf_product_shadow_l_shadowRadius, 10F);

            // --##：delta-x
            dx = cache.getDimension(R.styleable.PfProductShadowLayout_pf_product_shadow_l_dx, 0);
            // --##：delta-y
            dy = cache.getDimension(R.styleable.PfProductShadowLayout_pf_product_shadow_l_dy, 0);

            // --##：阴影颜色
            shadowColor = cache.getColor(R.styleable.PfProductShadowLayout_pf_product_shadow_l_shadowColor,
                    ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_container8));
        } finally {
            cache.recycle(); // --##: 释放 TypedArray
        }
    }

    /**
     * 初始化 ShadowLayout
     *
     * @param context
     *            资源字典
     * @param attrs
     *            属性集合
     * @see #readAttributes
     */
    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read first, because the padding below is derived from them; e.g.
        // shadowRadius 10.5 and dx -4 give a horizontal padding of (int) 14.5 = 14.
        readAttributes(context, attrs);// --##：读取属性

        // --##：设置 Padding，以留出绘制阴影的空间。

        // --##：阴影半径加上 Delta-X 的绝对值，以避免阴影被裁剪。
        int dxOffset = (int) (shadowRadius + Math.abs(dx));
        // --##：阴影半径加上 Delta-Y 的绝对值，同样为了避免阴影被裁剪。
        int dyOffset = (int) (shadowRadius + Math.abs(dy));

        // --##：更新控件内边距设置
        setPadding(dxOffset, dyOffset, dxOffset, dyOffset);
    }

    /**
     * 在背景上创建并绘制一个<code>Bitmap</code>阴影。
     *
     * @param w
     *            阴影宽度
     * @param h
     *            阴影高度
     */
    private void applyShadowBackground(int w, int h) {
        Log.i(TAG, "setBackgroundCompat: w=" + w + ", h=" + h);

        // --##: 创建 Bitmap 形状
        Bitmap bitmap = createShadowBitmap(w, h, cornerRadius, shadowRadius, dx, dy, shadowColor,
                Color.TRANSPARENT);

        // --##: 设置背景
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Replaces any earlier background, including one set in XML, with a bitmap the size of the
        // current view.
        setBackground(drawable);

    }

    /**
     * 刷新控件阴影。
     *
     * <p>
     * 在更改必要属性、需要创建新阴影时使用。
     */
    public void refreshShadow() {
        // requestLayout is needed because an unchanged size never reaches onSizeChanged; the next
        // onLayout then picks up the flag.
        shadowPending = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Skips zero-size layouts and leaves the flag set, so a later pass can still build the
        // bitmap.
        if (shadowPending && right - left > 0 && bottom - top > 0) {
            shadowPending = false;
            applyShadowBackground(right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bitmap.createBitmap rejects sizes of zero or less, so nothing is drawn until the view
        // has real dimensions.
        if (w <= 0 || h <= 0) {
            return;
        }

        // Builds the first background even when invalidateOnSizeChanged is false, and always
        // consumes a pending refresh.
        if (getBackground() == null || invalidateOnSizeChanged || shadowPending) {
            shadowPending = false;
            applyShadowBackground(w, h);
        }
    }

    /**
     * 控件 Size 改变时是否重新构建阴影
     *
     * @param invalidate
     *            <code>true</code>：在 Size 发生改变时重新构建阴影。 <code>false</code>：Size 发生改变时不构建。
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidate) {
        // Takes effect only on the next size change; it neither rebuilds nor clears the current
        // background.
        invalidateOnSizeChanged = invalidate;
    }
}
