/*
 * Reduces degree readings from OrientationEventListener to 0, 90, 180 or 270 and reports them as
 * "portrait" or "landscape". The stored value starts at 0, so getOrientation returns "portrait"
 * before any reading arrives.
 */
package com.oplus.nearx.track.autoevent;

import android.content.Context;
import android.view.OrientationEventListener;

public class ScreenOrientationDetector extends OrientationEventListener {

    private int mCurrentOrientation;
    public ScreenOrientationDetector(Context context, int rate) {
        super(context, rate);
    }

    public String getOrientation() {
        switch (mCurrentOrientation) {
            case 0:
            case 180:
                return "portrait";
            case 90:
            case 270:
                return "landscape";
            default:
                return null;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        // 翻转屏幕，如果变化值不是 45 ~ 315 范围内，认为是 0 ~ 45，或者 315 ~ 360
        if (orientation >= 90 - 45 && orientation <= 360 - 45) {
            if (orientation > 90 - 45 && orientation < 180 - 45) {
                mCurrentOrientation = 90;
            } else if (orientation > 180 - 45 && orientation < 270 - 45) {
                mCurrentOrientation = 180;
            } else if (orientation > 270 - 45 && orientation < 360 - 45) {
                mCurrentOrientation = 270;
            }
        } else {
            mCurrentOrientation = 0;
        }
    }
}
