package com.oppo.widget.photodrawee;

/** Told when the photo is zoomed: the scale factor applied and the focal point in view pixels. */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
