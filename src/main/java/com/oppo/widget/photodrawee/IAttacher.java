package com.oppo.widget.photodrawee;

import android.view.GestureDetector;
import android.view.View;

public interface IAttacher {
    /**
     * Keep minimum <= medium <= maximum. The double-tap cycle compares the current scale against
     * these limits in that order.
     */
    float DEFAULT_MAX_SCALE = 3.0f;
    float DEFAULT_MID_SCALE = 1.75f;
    float DEFAULT_MIN_SCALE = 1.0f;
    /**
     * In milliseconds, the same unit as setZoomTransitionDuration.
     */
    long  DEFAULT_ZOOM_DURATION = 200;

    /**
     * Sets the maximum allowed zoom scale of the image. Default value is 3.0x.
     *
     * @param maximumScale maximum allowed scale.
     */
    void setMaximumScale(float maximumScale);

    /**
     * Sets the middle allowed zoom scale of the image. Default value is 1.75x.
     *
     * @param mediumScale medium allowed scale.
     */
    void setMediumScale(float mediumScale);

    /**
     * Sets the minimum allowed zoom scale of the image. Default value is 1.0x.
     *
     * @param minimumScale minimum allowed scale.
     */
    void setMinimumScale(float minimumScale);

    /**
     * Returns the current maximum allowed scale value.
     *
     * @return the current maximum allowed scale value.
     */
    float getMaximumScale();

    /**
     * Middle step of the double-tap cycle. A double tap below this scale zooms to it.
     */
    float getMediumScale();

    float getMinimumScale();

    /**
     * Current scale, compared against the medium and maximum scales to choose the next double-tap
     * step.
     */
    float getScale();

    /** 缩放到scale倍 */
    void zoomTo(float scale, boolean animate);

    /** 缩放到scale倍 */
    void setScale(float scale);

    /** 以 (focalX, focalY)为中心，缩放到scale倍 */
    void zoomToPoint(float scale, float focalX, float focalY, boolean withAnim);

    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

    /**
     * Register a callback to be invoked when the Photo displayed by this view is long-pressed.
     *
     * @param listener - Listener to be registered.
     */
    void setOnLongClickListener(View.OnLongClickListener listener);

    /**
     * Register a callback to be invoked when the ImageView is tapped with a single
     * tap.
     *
     * @param listener listener to set
     */
    void setOnPhotoTapListener(OnPhotoTapListener listener);

    /**
     * May be null. Callers treat null as meaning no photo tap handling.
     */
    OnPhotoTapListener getOnPhotoTapListener();

    /**
     * Register a callback to be invoked when the View is tapped with a single
     * tap.
     *
     * @param listener listener to set
     */
    void setOnViewTapListener(OnViewTapListener listener);

    OnViewTapListener getOnViewTapListener();

    /**
     * Register a callback to be invoked when the ImageView
     * is double tapped.
     *
     * @param onDoubleTapListener - Listener to be registered.
     */
    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener);

    void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener);

    void setZoomTransitionDuration(long milliseconds);

    /**
     * Height comes before width.
     */
    void setViewSize(int height, int width);
}
