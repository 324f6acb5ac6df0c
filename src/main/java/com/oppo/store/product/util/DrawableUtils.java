/*
 * Static factories for GradientDrawable shapes: solid or gradient ovals, and solid or gradient
 * rounded rectangles. Each call returns a new drawable.
 */
package com.oppo.store.product.util;

import android.annotation.TargetApi;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    private DrawableUtils() {
        // Throwing here forces callers to use only the static factories.
        throw new UnsupportedOperationException("Can not be instantiated.");
    }

    public static GradientDrawable createSolid(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        return gd;
    }

    @TargetApi(16)
    public static GradientDrawable createOvalGradient(int[] color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        // setColors takes the gradient colour stops in order. It arrived in API 16, which explains
        // the TargetApi mark.
        gd.setColors(color);
        return gd;
    }

    public static GradientDrawable createRoundRect(int color, float radius) {
        GradientDrawable res = new GradientDrawable();
        res.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels and applies to all four corners.
        res.setCornerRadius(radius);
        res.setColor(color);
        return res;
    }

    @TargetApi(16)
    public static GradientDrawable createRoundGradient(int[] color, float radius) {
        GradientDrawable res = new GradientDrawable();
        res.setShape(GradientDrawable.RECTANGLE);
        res.setCornerRadius(radius);
        res.setColors(color);
        return res;
    }
}
