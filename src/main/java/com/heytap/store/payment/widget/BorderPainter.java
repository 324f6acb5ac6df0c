/*
 * Paints a drawable as a frame around a chosen child of a host view and slides it to each new
 * child over 200 ms. updateTarget picks the target: the first one snaps the frame into place, and
 * later ones animate left, top, width and height on a shared ViewBoundHolder. Each animation frame
 * asks the host to redraw, and the host must call draw from its own drawing pass, which reads the
 * holder's current values.
 */
package com.heytap.store.payment.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.view.ViewCompat;

public class BorderPainter {

    private View hostView;
    private View currentView;
    /**
     * Stays all zero unless the drawable is a nine-patch; draw uses it to push the frame outward
     * so the nine-patch's content area lines up with the target bounds.
     */
    private Rect padding;
    private Drawable drawable;
    private NinePatchDrawable ninePatchDrawable;
    private ViewBoundHolder boundHolder;
    private AnimatorSet animatorSet;
    private ValueUpdateListener updateListener;

    public BorderPainter(View hostView, int drawableId) {
        Context context = hostView.getContext();
        this.hostView = hostView;
        this.padding = new Rect();
        drawable = context.getResources().getDrawable(drawableId);
        boundHolder = new ViewBoundHolder();
        if (drawable instanceof NinePatchDrawable) {
            ninePatchDrawable = (NinePatchDrawable) drawable;
            ninePatchDrawable.getPadding(padding);
        }
    }

    /**
     * Adds the left and top of the view and of each ancestor below the host to get the view's
     * offset in host coordinates; for example, a view at (10,5) inside a parent at (100,40) gives
     * (110,45).
     */
    private Rect calculateBoundsInHost(View view) {
        Point point = new Point();
        point.x = view.getLeft();
        point.y = view.getTop();
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == hostView) {
                return new Rect(point.x, point.y, point.x + view.getMeasuredWidth(), point.y + view.getMeasuredHeight());
            } else {
                point.x += ((View) parent).getLeft();
                point.y += ((View) parent).getTop();
                parent = parent.getParent();
            }
        }
        return new Rect(point.x, point.y, point.x + view.getMeasuredWidth(), point.y + view.getMeasuredHeight());
    }

    /**
     * A running set is cancelled first so two sets never write the holder at once; each
     * single-value animator starts from the holder's current value, read through its getter, and
     * ends at the rect.
     */
    private void startBoundsAnimation(Rect rect) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (updateListener == null) {
            updateListener = new ValueUpdateListener();
        }
        ObjectAnimator left = ObjectAnimator.ofInt(boundHolder, "left", rect.left);
        ObjectAnimator top = ObjectAnimator.ofInt(boundHolder, "top", rect.top);
        ObjectAnimator width = ObjectAnimator.ofInt(boundHolder, "width", rect.width());
        ObjectAnimator height = ObjectAnimator.ofInt(boundHolder, "height", rect.height());
        // Only one animator needs the listener, because all four share the same duration and start
        // together, so one redraw request per frame is enough.
        left.addUpdateListener(updateListener);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(left, top, width, height);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * Nothing is painted until a target has been set.
     */
    public void draw(Canvas canvas) {
        if (currentView == null) {
            return;
        }
        if (ninePatchDrawable != null) {
            ninePatchDrawable.setBounds(
                    boundHolder.getLeft() - padding.left,
                    boundHolder.getTop() - padding.top,
                    boundHolder.getLeft() + boundHolder.getWidth() + padding.right,
                    boundHolder.getTop() + boundHolder.getHeight() + padding.bottom
            );
            ninePatchDrawable.draw(canvas);
        } else {
            drawable.setBounds(
                    boundHolder.getLeft(),
                    boundHolder.getTop(),
                    boundHolder.getLeft() + boundHolder.getWidth(),
                    boundHolder.getTop() + boundHolder.getHeight()
            );
            drawable.draw(canvas);
        }
    }

    /**
     * Passing null clears the target so draw stops painting; passing the current view again is
     * ignored, even if the rect differs.
     */
    public void updateTarget(View view, Rect rect) {
        if (view == null) {
            currentView = null;
            return;
        }
        if (currentView == view) {
            return;
        }
        // The first target has nothing to slide from, so the holder is set directly.
        if (currentView == null) {
            currentView = view;
            boundHolder.setLeft(rect.left);
            boundHolder.setTop(rect.top);
            boundHolder.setWidth(rect.width());
            boundHolder.setHeight(rect.height());
            return;
        }
        currentView = view;
        startBoundsAnimation(rect);
    }

    public class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Schedules an invalidate for the next frame so draw runs with the updated holder
            // values.
            ViewCompat.postInvalidateOnAnimation(hostView);
        }
    }
}
