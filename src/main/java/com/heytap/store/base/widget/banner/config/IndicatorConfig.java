/*
 * Holds the indicator's sizes in px and colours as ARGB ints, plus the page count and the current
 * page. Each setter stores its value and returns this, so settings can be chained, as in
 * config.setNormalWidth(a).setSelectedWidth(b). CircleIndicator reads these values on every
 * measure and draw, so a change only shows after the indicator lays out or redraws again.
 */
package com.heytap.store.base.widget.banner.config;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

/**
 * Look of a banner indicator: dot colours and sizes (px) and the gap between dots; also the page
 * count and the current page, which the banner keeps up to date.
 */
public class IndicatorConfig {

    /**
     * Number of dots. It is 0 until set, and CircleIndicator treats 0 like a single page and draws
     * nothing.
     */
    private int indicatorSize;
    /**
     * Compared directly with the dot index in CircleIndicator.onDraw, so no dot is highlighted
     * unless it lies in 0..indicatorSize-1.
     */
    private int currentPosition;
    private int indicatorSpace = dp(5);
    private int normalWidth = dp(5);
    private int selectedWidth = dp(7);
    @ColorInt
    private int normalColor = 0x88FFFFFF;
    @ColorInt
    private int selectedColor = 0x88000000;
    private int height = dp(5);

    /**
     * Uses Resources.getSystem() metrics, so it needs no Context and works in field initializers.
     * The cast truncates: 5 dp at density 2.75 is 13.75, which becomes 13 px.
     */
    private static int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics());
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public IndicatorConfig setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public IndicatorConfig setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public int getIndicatorSpace() {
        return indicatorSpace;
    }

    public IndicatorConfig setIndicatorSpace(int indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
        return this;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public IndicatorConfig setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
        return this;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public IndicatorConfig setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
        return this;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public IndicatorConfig setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public IndicatorConfig setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public IndicatorConfig setHeight(int height) {
        this.height = height;
        return this;
    }
}
