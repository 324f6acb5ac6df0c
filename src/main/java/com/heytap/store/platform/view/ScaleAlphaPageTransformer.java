/*
 * Shrinks and fades ViewPager2 pages as they move away from the centre, using the position
 * ViewPager2 passes in (0 centred, -1 or 1 one page off). setEnabled turns the scale and alpha
 * effects on or off separately for later calls.
 */
package com.heytap.store.platform.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 页面缩放透明度变换工具类
 *
 */
public class ScaleAlphaPageTransformer implements ViewPager2.PageTransformer {
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.9f;
    public static final float MAX_ALPHA = 1.0f;
    public static final float MIN_ALPHA = 0.7f;

    private boolean alphaEnabled = true;
    private boolean scaleEnabled = true;

    public void setEnabled(boolean alphaEnabled, boolean scaleEnabled) {
        this.alphaEnabled = alphaEnabled;
        this.scaleEnabled = scaleEnabled;
    }

    /** Apply a property transformation to the given page. */
    @Override
    public void transformPage(View view, float position) {
        // Clamped to at least 0.9, so alpha stays between 0.9 and 1; e.g. position 0.5 gives
        // max(0.9, 0.5) = 0.9.
        float alpha = Math.max(0.9f, 1 - Math.abs(position));
        float modifyValue = Math.abs(position);             // Alpha和Scale变化的改变值
        float scaleValue = Math.abs(position);              // Scale的改变值
        // Both branches give 1 - |position|; e.g. position -0.5 gives scale 0.9 + 0.5 × 0.1 =
        // 0.95. Past one page it goes negative, so position 2 gives scale 0.8.
        if (position < 0) {
            scaleValue = position + 1.0f;
        } else {
            scaleValue = 1.0f - position;
        }
        if (scaleEnabled) {
            // 设置缩放量
            float scale = MIN_SCALE + scaleValue * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        if (alphaEnabled) {
            view.setAlpha(alpha);
        }
    }
}
