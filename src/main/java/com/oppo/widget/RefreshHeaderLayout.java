/*
 * Serves as a pull-to-refresh header for SmartRefreshLayout, showing a Lottie animation above a
 * line of hint text. The refresh layout drives it: onStateChanged updates the hint, and
 * onStartAnimator starts the animation along with a ten-second timeout. onFinish then plays the
 * animation to its end and returns how long the layout should wait. The timeout can only end the
 * refresh if setRefreshView has supplied the layout, and a tip set through setRefreshTips replaces
 * the state hints from then on.
 */
package com.oppo.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.math.BigDecimal;

public class RefreshHeaderLayout extends LinearLayout implements RefreshHeader {

    private static final String TAG = "MyHeaderLayout";
    private LottieAnimationView lottieView;
    private TextView tipsView;
    /**
     * Once this is non-empty, onStateChanged no longer changes the hint text.
     */
    private String refreshTips;
    RefreshLayout refreshLayout;
    /**
     * Set when onStartAnimator begins, and compared on every animation frame to enforce the
     * timeout.
     */
    private long startTime;

    public RefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // The header layout is inflated without a parent and then added, so its root becomes the
        // only child of this vertical, centred LinearLayout.
        View rootView = inflate(context, R.layout.home_head_layout, null);

        tipsView = rootView.findViewById(R.id.text_tips);
        lottieView = rootView.findViewById(R.id.lottie);
        lottieView.setAnimation("refresh_animation.json");
        addView(rootView);
        setMinimumHeight(rootView.getMeasuredHeight());
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        startTime = System.currentTimeMillis();
        lottieView.playAnimation();

        // 刷新超过10秒后自动结束
        lottieView.removeAllUpdateListeners();
        // Clearing earlier listeners first keeps repeated refreshes from stacking timeout checks.
        // The check runs on every animation frame, so the refresh is finished on the first frame
        // at least 10000 ms after startTime. If refreshLayout is null, the timeout does nothing.
        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (System.currentTimeMillis() - startTime >= 10000) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    return;
                }

            }
        });
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // A custom tip takes precedence, so state changes leave it in place; states not listed
        // below also leave the text unchanged.
        if (!TextUtils.isEmpty(refreshTips)) {
            return;
        }
        switch (newState) {
            case None:
            case PullDownToRefresh:
                tipsView.setText("下拉开始刷新");
                break;
            case Refreshing:
                tipsView.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                tipsView.setText("释放立即刷新");
                break;
        }

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        // The animation is paused so its current progress can be read and then played on to the
        // end.
        lottieView.pauseAnimation();
        long duration = lottieView.getDuration();
        float progress = lottieView.getProgress();

        // 将动画从当前进度播放到结束
        ValueAnimator anim = ValueAnimator.ofFloat(progress, 1f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                lottieView.setProgress(value);
            }
        });
        // The remaining run time is the unplayed fraction of the full duration. With a 2000 ms
        // animation paused at progress 0.4, it is 1200 ms.
        long currentMax = new BigDecimal(duration).multiply(new BigDecimal(1 - progress)).longValue();
        anim.setDuration(currentMax);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {


                // When the catch-up animation ends, the Lottie animation is cancelled so it does
                // not carry on playing.
                lottieView.cancelAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The extra 500 ms is added to the remaining time, so the example above returns 1700 as
        // the delay the refresh layout waits before closing the header.
        return (int) (currentMax + 500);
    }


    public void setRefreshView(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {
    }

    /**
     * Empty values are ignored; other strings go to Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setTipsColor(String color) {
        if (TextUtils.isEmpty(color)) return;

        if (tipsView != null) {
            tipsView.setTextColor(Color.parseColor(color));
        }
    }

    public void setTipsColorResId(int id) {
        if (tipsView != null) {
            tipsView.setTextColor(getResources().getColor(id));
        }
    }

    public void setRefreshTips(String tips) {
        // Empty tips are ignored, so a tip cannot be cleared through this method once it is set.
        if (TextUtils.isEmpty(tips)) return;
        this.refreshTips = tips;
        if (tipsView != null) {
            tipsView.setText(tips);
        }
    }


}
