/*
 * Base activity for video screens that follows physical device tilt and, when a subclass enables
 * it, turns the screen to match. An OrientationEventListener snaps raw sensor angles into four
 * buckets of 0, 90, 180 and 270. On a bucket change it requests portrait or one of the two
 * landscapes and reports the result through onPortraitChanged. It does this only on phones outside
 * a fold window with system auto-rotate switched on. The listener is created in onCreate, enabled
 * again in onResume and disabled in onStop and onDestroy.
 */
package com.oppo.community.feature.post.ui.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.viewbinding.ViewBinding;

import com.heytap.store.base.core.util.DisplayUtil;
import com.oppo.community.core.service.base.BusinessActivity;

public class VideoBaseActivity<T extends ViewBinding> extends BusinessActivity<T> {
    private OrientationEventListener orientationListener;
    /**
     * Last snapped bucket (0, 90, 180, 270 or ORIENTATION_UNKNOWN); -1 means no reading has been
     * bucketed yet.
     */
    private int lastOrientation = -1;
    /**
     * Off by default, so a subclass must opt in through setAutoRotateEnabled before any
     * orientation is requested.
     */
    private boolean autoRotateEnabled = false;

    /**
     * A missing setting reads as 0, which counts as auto-rotate off.
     */
    protected boolean isSystemAutoRotateOn() {
        return (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    public void setAutoRotateEnabled(boolean enable) {
        this.autoRotateEnabled = enable;
    }

    /**
     * Hook for subclasses: true after portrait is requested, false after either landscape; the
     * base version does nothing.
     */
    public void onPortraitChanged(boolean isPortrait) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (isFinishing()) {
                    return;
                }
                // Snapshot taken before bucketing, so an orientation is only requested when the
                // bucket actually changes.
                int oldOrientation = lastOrientation;

                //监测屏幕角度调转角度
                if (rotation == ORIENTATION_UNKNOWN) {
                    lastOrientation = ORIENTATION_UNKNOWN;
                    return;
                } else if (rotation > 350 || rotation < 10) {
                    lastOrientation = 0;
                } else if (rotation > 80 && rotation < 100) {
                    lastOrientation = 90;
                } else if (rotation > 170 && rotation < 190) {
                    lastOrientation = 180;
                } else if (rotation > 260 && rotation < 280) {
                    lastOrientation = 270;
                }

                if (autoRotateEnabled) {
                    if (!DisplayUtil.isPad()
                            && isSystemAutoRotateOn()
                            && !DisplayUtil.isFoldWindow()
                            && oldOrientation != lastOrientation
                    ) {
                        // Tilting from 5 to 85 degrees moves the bucket from 0 to 90 and requests
                        // reverse landscape; 0 and 180 both fall to the else branch and request
                        // portrait.
                        if (lastOrientation == 90) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            onPortraitChanged(false);
                        } else if (lastOrientation == 270) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            onPortraitChanged(false);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            onPortraitChanged(true);
                        }
                    }
                }
            }
        };
        // Devices without a usable orientation sensor report false here, so the listener stays
        // off.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the listener that onStop disabled, so readings resume when the screen
        // returns.
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
