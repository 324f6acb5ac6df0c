/*
 * Rewrites a pair of measure specs in place so a view keeps a width-to-height ratio. If the layout
 * params leave height automatic, height is derived from the width spec; otherwise an automatic
 * width is derived from the height spec. The derived side is always made EXACTLY.
 */
package com.heytap.store.homemodule.widget;

import android.view.View;
import android.view.ViewGroup;

public class AspectRatioMeasure {

    public static class Spec {
        public int widthSpec;
        public int heightSpec;
    }

    public static void applyAspectRatio(Spec size, float aspectRatio,
                                 ViewGroup.LayoutParams params, int paddingX, int paddingY) {
        if (aspectRatio <= 0 || params == null) {
            return;
        }

        if (isAutoSize(params.height)) {
            final int width = View.MeasureSpec.getSize(size.widthSpec) - paddingX;
            // Example: width size 300, paddingX 20, ratio 2 and paddingY 10 give 280 / 2 + 10 =
            // 150. resolveSize then clamps that to the parent's height limit.
            final int height = (int) (width / aspectRatio + paddingY);
            size.heightSpec = View.MeasureSpec.makeMeasureSpec(View.resolveSize(height, size.heightSpec),
                    View.MeasureSpec.EXACTLY);
        } else if (isAutoSize(params.width)) {
            final int height = View.MeasureSpec.getSize(size.heightSpec) - paddingY;
            final int width = (int) (height * aspectRatio + paddingX);
            size.widthSpec = View.MeasureSpec.makeMeasureSpec(View.resolveSize(width, size.widthSpec),
                    View.MeasureSpec.EXACTLY);
        }
    }

    // A dimension of 0 or WRAP_CONTENT is derived from the other one via the aspect ratio
    private static boolean isAutoSize(int n) {
        return n == 0 || n == ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
