/*
 * Shared constants and small static helpers for seek bar drawing and touch handling. The constants
 * cover stroke widths, scales, sizes, radii, margins, text size and fixed colors. The helpers
 * resolve a state-dependent color from a ColorStateList and test whether a touch falls inside a
 * view.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NearSeekBarHelper {

    static final int NO_COLOR = -1;

    static final int ALPHA_LIGHT = 120;

    static final float STROKE_WIDTH_SMALL = 2f;

    static final float STROKE_WIDTH_LARGE = 2.667f;

    static final float SCALE_MEDIUM = 1.722f;

    static final float SCALE_SMALL = 1.417f;

    static final float SCALE_BASE = 2f;

    static final int SIZE_LARGE = 115;

    static final int SIZE_MEDIUM = 87;

    static final int SIZE_SMALL = 95;

    static final int SIZE_BASE = 100;

    static final float UNIT_SCALE = 1f;

    static final float RADIUS_LARGE = 4f;

    static final float RADIUS_MEDIUM = 3.67f;

    static final float RADIUS_BIG = 6f;

    static final float RADIUS_HUGE = 7f;

    static final float MARGIN_SMALL = 2f;

    static final float MARGIN_TINY = 1f;

    static final float TEXT_SIZE = 14f;

    static final @ColorInt
    int SHADOW_COLOR = Color.argb(12, 0, 0, 0);

    static final @ColorInt
    int DARK_GRAY_COLOR = Color.parseColor("#4D4D4D");

    static final @ColorInt
    int LIGHT_OVERLAY_COLOR = Color.argb(76, 255, 255, 255);

    /**
     * Picks the list's color for the view's current drawable state; defaultColor is used when the
     * list is null or has no entry for that state.
     */
    static int resolveColor(
            @NonNull View view, @Nullable ColorStateList colorStateList, int defaultColor) {
        return colorStateList == null
                ? defaultColor
                : colorStateList.getColorForState(view.getDrawableState(), defaultColor);
    }

    static int resolveDefaultColor(
            @NonNull View view, @Nullable ColorStateList colorStateList) {
        // Falls back to SHADOW_COLOR, black at alpha 12 of 255.
        return resolveColor(view, colorStateList, SHADOW_COLOR);
    }

    /**
     * Coordinates are view-local. Horizontally the left and right padding are excluded, while
     * vertically the full height counts and padding is ignored. Edges count as inside: with width
     * 200 and side paddings of 16, x from 16 to 184 is accepted.
     */
    static boolean isTouchInsideView(MotionEvent event, View view) {
        final float x = event.getX();
        final float y = event.getY();
        return x >= view.getPaddingLeft()
                && x <= view.getWidth() - view.getPaddingRight()
                && y >= 0
                && y <= view.getHeight();
    }


}
