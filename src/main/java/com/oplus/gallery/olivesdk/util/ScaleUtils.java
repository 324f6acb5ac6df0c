package com.oplus.gallery.olivesdk.util;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * 用于获取适应ImageView的各类ScaleType下特定Scale值得工具类.
 */
public final class ScaleUtils {

    public static final int MODE_FIT = 1;

    public static final int MODE_FILL = 2;

    @NotNull
    public static final ScaleUtils INSTANCE = new ScaleUtils();

    private static final float DEFAULT_SCALE = 1.0f;

    @JvmStatic
    public static final float computeScale(float sw, float sh, float dw, float dh, int mode) {
        // Any mode other than MODE_FIT or MODE_FILL returns 1.0, leaving the size unchanged.
        return (mode == MODE_FIT) ? calculateFitScale(sw, sh, dw, dh) :
                (mode == MODE_FILL) ?  calculateFillScale(sw, sh, dw, dh) : DEFAULT_SCALE;
    }

    // Returns the smaller of the width and height ratios, so the source fits inside the target.
    @JvmStatic
    private static float calculateFitScale(float sw, float sh, float dw, float dh) {
        // A zero in any dimension would divide by zero and give Infinity or NaN, so 1.0 is
        // returned instead.
        if (sw == 0.0f || sh == 0.0f || dw == 0.0f || dh == 0.0f) {
            return DEFAULT_SCALE;
        }
        // For a 200x100 source in a 100x100 target, source aspect 2 > 1, so this returns 100/200 =
        // 0.5.
        return ((float)sw/(float)sh > (float)dw/(float)dh) ? dw/sw : dh/sh;
    }

    // Returns the larger of the width and height ratios, so the source covers the target.
    @JvmStatic
    private static float calculateFillScale(float sw, float sh, float dw, float dh) {
        if (sw == 0.0f || sh == 0.0f || dw == 0.0f || dh == 0.0f) {
            return DEFAULT_SCALE;
        }
        // For the same 200x100 source in a 100x100 target, this returns 100/100 = 1.0.
        return ((float)sw/(float)sh > (float)dw/(float)dh) ? dh/sh : dw/sw;
    }

    private ScaleUtils() {
        // empty
    }
}
