/*
 * A hidden banner inflated from a ViewStub that slides in and out to show a purchase message or a
 * viewer-arrival message. setShopingData and setData set the banner's icon, background and text,
 * then call comingInOut to play the animation. While an animation is running, isAnimating makes
 * new data be stored but not displayed. setData(data, type) drops type 2 entirely, and arrival
 * messages are also skipped in landscape.
 */
package com.heytap.livevideo.liveroom.animateview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.livevideo.R;
import com.heytap.livevideo.common.util.TCUtils;
import com.oppo.store.ContextGetter;

/**
 * 跑马灯消息
 *
 */

public class ItemComing extends BaseItem<String> {
    /**
     * Set by the stub's inflate listener, which is attached before init tests this flag.
     */
    private boolean isInflated;
    private View comingView;
    private TextView describeComing;
    private boolean isAnimating;

    public ItemComing(@NonNull View itemView) {
        super(itemView);
        init();
    }


    private void init() {
        // The holder's root view must be a ViewStub, or this cast fails.
        ViewStub viewStubComing = (ViewStub) rootView;
        viewStubComing.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isInflated = true;
            }
        });
        // isInflated is still false here at construction, so the stub is inflated now and the
        // listener then marks it inflated.
        if (!isInflated) {
            comingView = viewStubComing.inflate();
            describeComing = comingView.findViewById(R.id.tv_lr_coming);
            // Kept hidden until comingInOut makes it visible.
            comingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void comingInOut() {
        if (comingView == null) {
            return;
        }
        // Visible only while the animation plays; onAnimationEnd hides it again.
        comingView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.in_out_left);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // This flag is what makes setData and setShopingData drop updates during playback.
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                comingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        comingView.startAnimation(anim);
    }

    public void setShopingData(String data) {
        // Data is stored even when a running animation keeps it from being displayed.
        this.data = data;
        if (comingView != null && !isAnimating) {
            Drawable drawable = ContextGetter.getContext().getResources().getDrawable(R.drawable.icon_buy);
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            describeComing.setCompoundDrawables(drawable, null, null, null);
            describeComing.setBackground(ContextGetter.getContext().getResources().getDrawable(R.drawable.lr_orange_bg));
            describeComing.setText(data);
            comingInOut();
        }
    }

    public void setData(String data, int type) {
        // type 2: only the shopping animation is shown
        if (type == 2) {
            return;
        }
        setData(data);
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        // The context must be an Activity, or this cast fails.
        boolean landscape = TCUtils.isLandscape(((Activity) context));
        if (comingView != null && !isAnimating && !landscape) {
            Drawable drawable = ContextGetter.getContext().getResources().getDrawable(R.drawable.default_user_little_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            describeComing.setCompoundDrawables(drawable, null, null, null);
            describeComing.setBackground(ContextGetter.getContext().getResources().getDrawable(R.drawable.lr_green_bg));
            // On Android Q and later, force dark is turned off so the green banner keeps its
            // colors in dark mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                describeComing.setForceDarkAllowed(false);
            }
            describeComing.setText(data);
            comingInOut();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
