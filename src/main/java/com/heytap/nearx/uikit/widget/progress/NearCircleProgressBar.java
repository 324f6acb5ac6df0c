/*
 * Circular progress bar that defaults to the platform progressBarStyle. setBarColor tints the
 * track. setProgressColor tints both the indeterminate and the progress drawable, so the colour
 * shows whether the bar spins or shows a value.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * NearX 圆形进度条（加载中转圈）；可设置轨道和进度颜色。
 */
public class NearCircleProgressBar extends ProgressBar {

    public NearCircleProgressBar(Context context) {
        this(context, null);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBarColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setProgressColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
