package com.oppo.widget.photodrawee;

import android.view.View;

/** Told when the user taps anywhere on the view; x and y are view coordinates in pixels. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
