package com.oppo.widget.photodrawee;

import android.view.View;

/** Told when the user taps on the photo; x and y are fractions (0..1) of the photo's width and height. */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
