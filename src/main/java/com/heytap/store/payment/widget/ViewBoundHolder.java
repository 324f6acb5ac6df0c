/*
 * Holds the left, top, width and height that BorderPainter's animators change and that its draw
 * reads on each frame.
 */
package com.heytap.store.payment.widget;

import com.heytap.store.base.core.data.IBean;

public class ViewBoundHolder implements IBean {

    private int mTop;
    private int mLeft;
    private int mWidth;
    private int mHeight;

    /**
     * The animators find these accessors by the property names "left", "top", "width" and "height"
     * at run time, so renaming them breaks the animation.
     */
    public int getHeight() {
        return mHeight;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setLeft(int mLeft) {
        this.mLeft = mLeft;
    }

    public void setTop(int mTop) {
        this.mTop = mTop;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }
}
