/*
 * Builds the scale feedback for a floating button press. createPressAnimation shrinks a view from
 * full size to PRESS_SCALE about its center over 200 ms. createReleaseAnimation grows it back to
 * full size over 340 ms, starting from a scale the caller supplies. createPressValueAnimator gives
 * the same press range as plain floats for callers that apply the scale themselves. getPressScale
 * picks a scale from the view's height, and every animation built here shares one interpolator.
 */
package com.heytap.nearx.uikit.widget.floatingbutton;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.RestrictTo;

import com.heytap.nearx.uikit.internal.widget.animation.NearMoveEaseInterpolator;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NearFABPressFeedbackUtil {
    private static final float NORMAL_SCALE = 1.0f;
    private static final float PRESS_SCALE = 0.90f;

    private static final int PRESS_DURATION = 200;
    private static final int RELEASE_DURATION = 340;

    //高度阈值-大
    private static final int LARGE_HEIGHT_THRESHOLD = 600;
    private static final float SMALL_SCALE_OFFSET = 0.07f;
    private static final float SCALE_STEP = 0.1f;
    //高度阈值-中
    private static final int MEDIUM_HEIGHT_THRESHOLD = 156;
    private static final float MEDIUM_SCALE_OFFSET = 0.35f;

    /**
     * Static, so this single interpolator instance is reused by every press and release animation
     * created here.
     */
    private static final PathInterpolator INTERPOLATOR = new NearMoveEaseInterpolator();

    /**
     * 新建用于按压效果的动画
     * 如果为null则抛出异常
     *
     * @param view 需要执行动画的控件
     * @return 新建的动画
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static NearFloatingButtonTouchAnimation createPressAnimation(View view) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }
        // The pivot is taken from the view's current size, so a view not yet laid out has width
        // and height 0 and pivots at 0, 0.
        NearFloatingButtonTouchAnimation animation = new NearFloatingButtonTouchAnimation(
                NORMAL_SCALE, PRESS_SCALE,
                view.getWidth() / 2.0f,
                view.getHeight() / 2.0f);
        animation.setDuration(PRESS_DURATION);
        // Keeps the end scale applied after the animation finishes, so the view stays shrunk until
        // a release animation replaces it.
        animation.setFillAfter(true);
        animation.setInterpolator(INTERPOLATOR);
        animation.setTargetView(view);
        return animation;
    }

    /**
     * 用于实现动画的属性修改，代替View.animation动画
     *
     * @return ValueAnimator动画
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static ValueAnimator createPressValueAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(NORMAL_SCALE, PRESS_SCALE);
        valueAnimator.setDuration(PRESS_DURATION);
        valueAnimator.setInterpolator(INTERPOLATOR);
        return valueAnimator;
    }

    /**
     * 新建用于松开手指的动画
     *
     * @param view 需要执行动画的控件————FAB本身
     * @return 新建的动画
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static NearFloatingButtonTouchAnimation createReleaseAnimation(View view,
                                                                          float scale) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }
        // Starts at the caller's scale rather than PRESS_SCALE, so the release grows from whatever
        // scale is passed in.
        NearFloatingButtonTouchAnimation animation = new NearFloatingButtonTouchAnimation(scale,
                NORMAL_SCALE,
                view.getWidth() / 2.0f,
                view.getHeight() / 2.0f);
        animation.setDuration(RELEASE_DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(INTERPOLATOR);
        animation.setTargetView(view);

        return animation;
    }

    /**
     * 通过判断传入的控件高度载入不同的起始scale
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static float getPressScale(View view) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }

        // Heights are raw pixels. For example, 700 gives 0.993, 300 gives 0.965 and 100 gives
        // 0.99. The boundary heights 600 and 156 fall into the higher band.
        if (view.getHeight() >= LARGE_HEIGHT_THRESHOLD) {
            return 0.993f;
        } else if (view.getHeight() >= MEDIUM_HEIGHT_THRESHOLD) {
            return 0.965f;
        } else {
            return 0.99f;
        }

    }
}
