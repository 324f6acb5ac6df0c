/*
 * Turns double taps and confirmed single taps on a Fresco drawee into zoom steps and tap
 * callbacks, all through the bound Attacher. A double tap cycles the scale, centred on the tap
 * point: below medium goes to medium, from medium up to maximum goes to maximum, and maximum or
 * above goes back to minimum. A confirmed single tap goes first to the photo-tap listener when it
 * lands inside the display rect, and otherwise to the view-tap listener. With no Attacher bound,
 * every handler returns false, so the event is left unconsumed.
 */
package com.oppo.widget.photodrawee;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    /**
     * May be null or replaced at any time through setAttacher; each handler checks it first.
     */
    private Attacher attacher;

    /**
     * Default constructor
     *
     * @param photoViewAttacher Attacher to bind to
     */
    public DefaultOnDoubleTapListener(Attacher photoViewAttacher) {
        setAttacher(photoViewAttacher);
    }

    /**
     * Allows to change the Attacher within range of single instance
     *
     * @param newAttacher Attacher to bind to
     */
    public void setAttacher(Attacher newAttacher) {
        this.attacher = newAttacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if(attacher == null)
            return false;

        // Any exception from the Attacher is swallowed, and the tap is still reported as consumed.
        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // With medium 1.75 and maximum 3.0, a scale of 1.0 zooms to 1.75, a scale of 2.0 zooms
            // to 3.0, and a scale of 3.0 or more returns to the minimum.
            if(scale < attacher.getMediumScale()) {
                attacher.zoomToPoint(attacher.getMediumScale(), x, y, true);
            } else if(scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
                attacher.zoomToPoint(attacher.getMaximumScale(), x, y, true);
            } else {
                attacher.zoomToPoint(attacher.getMinimumScale(), x, y, true);
            }
        } catch (Exception ignored) {
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the individual down, move and up events within a double tap
        // unhandled here.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if(attacher == null)
            return false;

        DraweeView<GenericDraweeHierarchy> imageView = attacher.getDraweeView();

        if (null == imageView)
            return false;

        // Photo taps take priority; a tap outside the display rect, or a null rect, falls through
        // to the view-tap check.
        if(null != attacher.getOnPhotoTapListener())
        {
            RectF displayRect = attacher.getDisplayRect();
            if(null != displayRect)
            {

                final float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if(displayRect.contains(x, y))
                {

                    // Coordinates become fractions of the displayed image, from 0 to 1 inside the
                    // rect: a rect with left 100 and width 400 maps a tap at x 300 to 0.5.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();
                    attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult,
                            yResult);
                    return true;
                }
            }
        }
        if(null != attacher.getOnViewTapListener())
        {
            // View taps receive raw view coordinates rather than fractions.
            attacher.getOnViewTapListener().onViewTap(imageView, e.getX(),  e.getY());
            return true;
        }
        // Reached only when neither listener consumed the tap.
        return false;
    }


}
