/*
 * Shows the home page top bar background as a solid color, an image, or an image over a color, and
 * cross-fades between two stacked image views when it changes. After inflation the two child views
 * are looked up and a white default is shown. Each later setData call loads the new background
 * into whichever view is hidden. switchImage then fades it in, or swaps alpha at once, and makes
 * it current. The data field, the current view and one shared AnimatorSet link these steps, so
 * setData must not run before inflation has finished.
 */
package com.oppo.store.home.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.home.R;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.util.LogUtil;

public class HomeTopBarView extends FrameLayout {

    private static final String TAG = "HomeTopBarView";

    private static final long ANIMATION_DURATION = 250;
    /**
     * Cubic Bezier with control points (0.25, 1) and (0.5, 1): the curve rises steeply and then
     * flattens, so most of each 250 ms fade happens at the start and it eases out.
     */
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.25F, 1.0F, .5F, 1.0F);
    /**
     * The two layered views take turns: one is opaque and referenced by currentView, while the
     * other is transparent and is the load target for the next change.
     */
    private SimpleDraweeView[] imageViews = new SimpleDraweeView[2];
    private SimpleDraweeView currentView;
    /**
     * Last accepted data, compared in setData to skip repeats and read for the force-dark flag
     * whenever a view is shown.
     */
    private TopBarData data;
    private AnimatorSet animatorSet;

    public HomeTopBarView(@NonNull Context context) {
        super(context);
    }

    public HomeTopBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void switchImage(SimpleDraweeView current, SimpleDraweeView target, boolean anim) {
        // Ending a running fade first jumps both views to their final alpha, so a new switch never
        // starts from a half-faded state with two animators driving the same views.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
        if (anim) {
            // createFadeAnimator also stores this set in the field, which is what lets the next
            // switch end it.
            AnimatorSet animatorSet = createFadeAnimator(current, target);
            animatorSet.start();
        } else {
            current.setAlpha(0f);
            target.setAlpha(1f);
            // 深色模式适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Force dark is disabled on the shown view when the data asks for it, only on
                // Android 10 and above where this API exists.
                target.setForceDarkAllowed(!data.forceDarkDisabled);
            }
        }

        // currentView changes at once, even while a fade is still running, so the next getTarget
        // returns the view now fading out.
        this.currentView = target;
    }

    private AnimatorSet createFadeAnimator(final View fadeOut, final View fadeIn) {
        animatorSet = new AnimatorSet();
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(fadeOut, View.ALPHA, 1.0F, 0.0F);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(fadeIn, View.ALPHA, 0.0F, 1.0F);
        animatorSet.playTogether(fadeOutAnim, fadeInAnim);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setInterpolator(INTERPOLATOR);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 深色模式适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The flag is read from this.data when the fade starts, which is right after
                    // creation because switchImage starts the set immediately.
                    fadeIn.setForceDarkAllowed(!data.forceDarkDisabled);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animatorSet;
    }

    private void showDefault() {
        currentView = imageViews[0];
        currentView.setAlpha(1f);
        getTarget().setAlpha(0f);
        // this.data is still null here, so the equality check in setData passes. View 1 gets the
        // white color, and the swap without animation makes view 1 the current view.
        setData(new TopBarData("#FFFFFF", "", false), false);
    }

    private SimpleDraweeView getTarget() {
        // Returns whichever of the two views is not current; while currentView is still null it
        // returns view 0.
        return currentView == imageViews[0] ? imageViews[1] : imageViews[0];
    }

    public void setData(TopBarData data, boolean anim) {
        // Null data, empty data (no color and no url) or equal data (same url and color) is only
        // logged and leaves the shown view unchanged. The force-dark flag is not part of equality,
        // so a change to it alone is ignored.
        if (data != null && !data.isEmpty() && !data.equals(this.data)) {
            this.data = data;

            SimpleDraweeView current = currentView;
            SimpleDraweeView target = getTarget();
            // For example, color "#FFFFFF" with an empty url gives TYPE_COLOR, so only a
            // background color is set. With a url and no color the image is loaded. With both, the
            // parsed color goes to the hierarchy as a ColorDrawable and the url is loaded.
            switch (this.data.getType()) {
                case TopBarData.TYPE_COLOR:
                    target.setController(Fresco.j().D());
                    target.getHierarchy().L(null);
                    target.setBackgroundColor(ThemeUtils.parseColor(this.data.color, 0));
                    break;
                case TopBarData.TYPE_IMAGE:
                    target.getHierarchy().L(null);
                    target.setImageURI(this.data.url);
                    break;
                case TopBarData.TYPE_COLOR_IMAGE:
                    target.getHierarchy().L(new ColorDrawable(ThemeUtils.parseColor(this.data.color, 0)));
                    target.setImageURI(this.data.url);
                    break;
                default:
                    return;
            }
            switchImage(current, target, anim);
        } else {
            LogUtil.d(TAG, "updateBackgroundColorAndImage: data = " + data + ", mData = " + this.data);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageViews[0] = findViewById(R.id.root_header_image_0);
        imageViews[1] = findViewById(R.id.root_header_image_1);

        showDefault();
    }

    public static class TopBarData {
        public static final int TYPE_EMPTY = 0;
        public static final int TYPE_COLOR = 1;
        public static final int TYPE_IMAGE = 2;
        public static final int TYPE_COLOR_IMAGE = 3;
        public String color;
        public String url;
        public boolean forceDarkDisabled;

        public TopBarData(String color, String url, boolean forceDarkDisabled) {
            this.color = color;
            this.url = url;
            this.forceDarkDisabled = forceDarkDisabled;
        }

        /**
         * Null and empty strings both count as missing: color only gives TYPE_COLOR, url only
         * gives TYPE_IMAGE, both give TYPE_COLOR_IMAGE and neither gives TYPE_EMPTY.
         */
        public int getType() {
            if (isEmpty()) {
                return TYPE_EMPTY;
            } else if (TextUtils.isEmpty(color)) {
                return TYPE_IMAGE;
            } else if (TextUtils.isEmpty(url)) {
                return TYPE_COLOR;
            } else {
                return TYPE_COLOR_IMAGE;
            }
        }

        public boolean isEmpty() {
            return TextUtils.isEmpty(url) && TextUtils.isEmpty(color);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof TopBarData)) {
                return false;
            }
            TopBarData data = (TopBarData) obj;
            // TextUtils.equals treats two nulls as equal, so two instances with both fields null
            // compare as equal.
            return TextUtils.equals(data.url, url) && TextUtils.equals(data.color, color);
        }

        @Override
        public int hashCode() {

            return super.hashCode();
        }

        @Override
        public String toString() {
            return "TopBarData{" +
                    "url='" + url + '\'' +
                    ", color='" + color + '\'' +
                    '}';
        }
    }
}
