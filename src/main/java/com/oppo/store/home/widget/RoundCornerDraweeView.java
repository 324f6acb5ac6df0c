/*
 * A Fresco drawee view that fills its whole bounds with a rounded rectangle before the image draws
 * on top. The corner radius and fill color come from XML attributes. Every constructor reads them
 * once into a Paint, and onDraw uses that Paint on each pass.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.home.R;

public class RoundCornerDraweeView extends SimpleDraweeView {

    private static final int defaultCornerRadius = 0;
    private static final int defaultBackgroundColor = 0;

    private int cornerRadius = defaultCornerRadius;
    private Paint paint;
    @ColorInt
    private int backgroundColor = defaultBackgroundColor;

    public RoundCornerDraweeView(Context context) {
        super(context);
        initAttributes(null);
    }

    public RoundCornerDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RoundCornerDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Every constructor calls this. With null attrs, as in code-only construction, both values
     * fall back to 0, which gives a transparent fill with square corners. The TypedArray is
     * recycled as soon as both values are read.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerDraweeView);
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.RoundCornerDraweeView_home_background_corner_radius, defaultCornerRadius);
        backgroundColor = attributes.getColor(R.styleable.RoundCornerDraweeView_home_background_color, defaultBackgroundColor);
        attributes.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = (float) getWidth();
        float bottom = (float) getHeight();
        // This is drawn before super.onDraw so the image covers the fill. For example, a 100x60
        // view with radius 8 fills (0,0)-(100,60) with 8px corners.
        canvas.drawRoundRect(0F, 0F, right, bottom, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
