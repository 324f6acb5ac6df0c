// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIChangeTextUtil (com.garberex.appcompat.util).
package com.garberex.appcompat.util;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Caps text sizes at a font-scale level, so large system font settings do not break layouts.
 * Levels 1 to 5 allow a font scale of at most 0.9, 1.0, 1.15, 1.35 and 1.6.
 */
public class COUIChangeTextUtil {
    public static final int G1 = 1;
    public static final int G2 = 2;
    public static final int G3 = 3;
    public static final int G4 = 4;
    public static final int G5 = 5;

    private static final float[] MAX_SCALES = {0.9f, 1.0f, 1.15f, 1.35f, 1.6f};

    /**
     * textSize already scaled by fontScale, brought down to the largest scale the level allows.
     */
    public static float getSuitableFontSize(float textSize, float fontScale, int level) {
        if (level < G1 || fontScale <= 0f) {
            return textSize;
        }
        float max = MAX_SCALES[Math.min(level, G5) - 1];
        if (fontScale <= max) {
            return textSize;
        }
        return textSize / fontScale * max;
    }

    public static float getScaledTextSize(float textSize, float fontScale, int level) {
        return getSuitableFontSize(textSize, fontScale, level);
    }

    /** Medium weight for titles: bold when asked, the medium sans-serif face otherwise. */
    public static void adaptPaintTextStyle(Paint paint, boolean bold) {
        if (paint == null) {
            return;
        }
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        paint.setFakeBoldText(bold);
    }
}
