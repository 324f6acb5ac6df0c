/*
 * Horizontal progress bar that defaults to the platform horizontal style, with separate tints for
 * the track and the progress drawable.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * NearX 水平进度条：可分别设置轨道颜色和进度颜色。
 */
public class NearHorizontalProgressBar extends ProgressBar {

    public NearHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super so the bar always starts determinate, even when the style or attributes
        // ask for an indeterminate one.
        setIndeterminate(false);
    }

    /** Colour of the track behind the progress. */
    public void setBarColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** Colour of the progress. */
    public void setProgressColor(int color) {
        // Only the determinate progress is tinted, unlike NearCircleProgressBar, which also tints
        // its indeterminate drawable.
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
