/*
 * Subclass of ViewData whose constructors pass their arguments to the matching parent constructor.
 * The Context form also fills in a default size taken from the screen.
 */
package com.heytap.store.platform.imagepicker.viewer;

import android.content.Context;

import com.heytap.store.platform.imagepicker.picker.tools.ScreenUtils;

import indi.liyi.viewer.ViewData;

public class ViewDataWrapper extends ViewData {

    public ViewDataWrapper(Object url) {
        super(url);
    }

    public ViewDataWrapper(Object url, int sourceWidth, int sourceHeight, float imageW, float imageH, int imageX, int imageY) {
        super(url, sourceWidth, sourceHeight, imageW, imageH, imageX, imageY);
    }

    public ViewDataWrapper(Object url, float imageW, float imageH, int imageX, int imageY) {
        super(url, imageW, imageH, imageX, imageY);
    }

    /**
     * Uses half the screen size as the image width and height, at position (0, 0). For example, a
     * 1080 by 2340 screen gives 540f by 1170f.
     */
    public ViewDataWrapper(Object url, Context context) {
        super(url, ScreenUtils.getScreenWidth(context) / 2f, ScreenUtils.getScreenHeight(context) / 2f, 0, 0);
    }
}
