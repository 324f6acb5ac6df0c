/*
 * Draws the drawable through drawMatrix, which is baseMatrix followed by zoomMatrix. baseMatrix is
 * a fit-centre placement recomputed when the drawable or view size changes; zoomMatrix holds the
 * user's pinch and pan. The detectors edit zoomMatrix and call apply to rebuild drawMatrix, and a
 * new drawable or a double tap clears it.
 */
package com.oppo.community.core.service.preview.image.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Preview image that can be pinch-zoomed (1x to 4x of the fitted size) and dragged while zoomed; a double tap
 * goes back to the fitted size.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4F;

    private final Matrix baseMatrix = new Matrix();

    private final Matrix zoomMatrix = new Matrix();

    private final Matrix drawMatrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;

    private final GestureDetector gestureDetector;

    /**
     * Total scale held in zoomMatrix, kept between 1 and MAX_ZOOM.
     */
    private float zoom = 1F;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so zoom stays in range: at zoom 3 a factor of 1.5 becomes
                // 4/3, ending at 4; at zoom 1 a factor of 0.8 becomes 1.
                float factor = Math.max(1F / zoom, Math.min(MAX_ZOOM / zoom, detector.getScaleFactor()));
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1F) {
                    // GestureDetector's distances are the previous position minus the current one,
                    // so they are negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom = 1F;
                zoomMatrix.reset();
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom = 1F;
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is told not to intercept, so a pan is not taken as a page
        // swipe.
        if (zoom > 1F && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Events are consumed while scaling or zoomed, so the view keeps receiving the rest of the
        // gesture.
        return handled || scaleDetector.isInProgress() || zoom > 1F || super.onTouchEvent(event);
    }

    /** Fits the drawable inside the view, centred (as FIT_CENTER). */
    private void fit() {
        Drawable d = getDrawable();
        // Without a measured size or an intrinsic size (a colour drawable reports -1) there is
        // nothing to fit yet; onSizeChanged or the next drawable tries again.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // setImageMatrix only takes effect under ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
