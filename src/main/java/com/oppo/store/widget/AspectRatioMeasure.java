/*
 * Rewrites a pair of measure specs in place so a view keeps a given width-to-height ratio,
 * deriving the free dimension from the other one and fixing it with EXACTLY. A caller puts its two
 * specs in Spec, calls applyAspectRatio, and measures with the updated values.
 */
package com.oppo.store.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 依据宽高比计算宽/高的测量Spec
 */

public class AspectRatioMeasure {
    /**
     * 可测量的Spec
     */
    public static class Spec {
        /**
         * Read, and possibly rewritten, by applyAspectRatio; at most one of the two changes per
         * call.
         */
        public int widthMeasureSpec;
        public int heightMeasureSpec;
    }

    /**
     * 依据宽高比计算宽/高的测量Spec
     * <p>高度未指定时以宽度为基准计算高度，否则宽度未指定时以高度为基准计算宽度<p><p/>
     *
     * @param spec         初始传入的宽高测量值
     * @param aspectRatio  指定的宽高比
     * @param lp           view的宽高参数，宽或高为0或WRAP_CONTENT时才会调整
     * @param paddingX     水平方向上的padding值
     * @param paddingY     垂直方向上的padding值
     */
    public static void applyAspectRatio(Spec spec, float aspectRatio, ViewGroup.LayoutParams lp, int paddingX, int paddingY) {
        int measureWidth = View.MeasureSpec.getSize(spec.widthMeasureSpec);
        int measureHeight = View.MeasureSpec.getSize(spec.heightMeasureSpec);

        // A non-positive ratio or missing layout params leaves both specs unchanged.
        if (aspectRatio <= 0 || lp == null) {
            return;
        }

        // Example: width size 1000, paddingX 40, ratio 2 and paddingY 20 give 960/2+20=500 for the
        // height, which resolveSize then limits by the height spec.
        if (isUnsetOrWrapContent(lp.height)) {
            measureWidth = measureWidth - paddingX;
            measureHeight = (int) (measureWidth / aspectRatio + paddingY);
            measureHeight = View.resolveSize(measureHeight, spec.heightMeasureSpec);
            spec.heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.EXACTLY);
        } else if (isUnsetOrWrapContent(lp.width)) {
            measureHeight -= paddingY;
            // Example: height size 500, paddingY 20, ratio 2 and paddingX 40 give 480*2+40=1000
            // for the width.
            measureWidth = (int) (measureHeight * aspectRatio + paddingX);
            measureWidth = View.resolveSize(measureWidth, spec.widthMeasureSpec);
            spec.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY);
        }
    }

    /**
     * A size of 0 counts as unset, alongside WRAP_CONTENT.
     */
    private static boolean isUnsetOrWrapContent(int val) {
        return val == 0 || val == ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
