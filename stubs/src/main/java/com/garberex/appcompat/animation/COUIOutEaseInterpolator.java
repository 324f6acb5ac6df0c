// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIOutEaseInterpolator.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

/** An ease-out curve: fast start, slow settle. */
public class COUIOutEaseInterpolator extends PathInterpolator {
    public COUIOutEaseInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
