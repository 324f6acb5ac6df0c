/*
 * Shows a whole dialog or activity window in grayscale. Both public methods pass the window to
 * setPaintColor, which gives the decor view a hardware layer whose paint carries a colour filter
 * with saturation 0. Every pixel drawn under that view is therefore turned to gray.
 */
package com.jalrovik.webview.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;

public class GrayLayoutUtils {

    public static void setDialogGrayLayout(final Dialog dialog) {
        setPaintColor(dialog.getWindow());
    }

    public static void setGlobalGrayLayout(final Activity activity) {
        setPaintColor(activity.getWindow());
    }

    private static void setPaintColor(final Window window) {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
