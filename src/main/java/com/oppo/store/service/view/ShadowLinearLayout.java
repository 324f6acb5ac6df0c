/*
 * A LinearLayout that paints a blurred shadow behind its children along a path hugging its left,
 * bottom and right sides, with cut bottom corners. The path is rebuilt in onLayout from the
 * current size. dispatchDraw paints it before the children so they cover it.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oppo.store.service.R;

/**
 * 服务界面阴影容器
 */

public class ShadowLinearLayout extends LinearLayout {

    private Paint mPaint;
    private Path mPath;

    public ShadowLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.service_official_wrap_shadow_color));//阴影颜色
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //阴影大小
        mPaint.setMaskFilter(new BlurMaskFilter(dpToPx(17), BlurMaskFilter.Blur.OUTER));
        mPath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Painted before super.dispatchDraw so the children draw over the shadow.
        canvas.drawPath(mPath, mPaint);
        super.dispatchDraw(canvas);
    }

    /**
     * Rounds to the nearest pixel; at density 3, 17 dp gives 51 px.
     */
    int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mPath.reset();
        // At density 2 and a 400x300 layout the points are (20,34), (20,254), (46,266), (354,266),
        // (380,254) and (380,34), giving a 13 dp diagonal at each bottom corner.
        mPath.moveTo(dpToPx(10), dpToPx(17));
        mPath.lineTo(dpToPx(10), getHeight() - dpToPx(23));
        mPath.lineTo(dpToPx(23), getHeight() - dpToPx(17));
        mPath.lineTo(getWidth() - dpToPx(23), getHeight() - dpToPx(17));
        mPath.lineTo(getWidth() - dpToPx(10), getHeight() - dpToPx(23));
        mPath.lineTo(getWidth() - dpToPx(10), dpToPx(17));
    }

}
