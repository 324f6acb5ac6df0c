package com.heytap.store.business.personal.own.utils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

public class ColorUtils {

    /**
     * 应用。颜色alpha的百分比
     *
     * @param color    颜色值
     * @param fraction 透明度
     * @return 新的颜色值
     */
    public static int withAlphaFraction(@ColorInt int color, @FloatRange(from = 0.0f, to = 1.0f) float fraction) {
        // Keeps RGB and replaces the alpha byte with the rounded fraction; 0.5 gives 128.
        return (color & 0x00ffffff) | (((int) (255.0f * fraction + 0.5f)) << 24);
    }

    /**
     * 应用颜色alpha固定值
     *
     * @param color 颜色值
     * @param alpha 透明度
     * @return 新的颜色值
     */
    public static int withAlphaValue(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // Keeps RGB; alpha becomes the top byte.
        return (color & 0x00ffffff) | (alpha << 24);
    }

}
