/*
 * A pull-to-refresh header for the SmartRefreshLayout library that is also its own header view: a
 * centered, transparent LinearLayout whose only child is a TextView for tip text. Callers set the
 * tip strings and a drawable through the setters, and only setRefrshingTips changes what is on
 * screen. Method b starts and method e stops the AnimationDrawable of animationView when it holds
 * one. Most of the other interface methods have empty bodies.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class HomeHeaderRefreshLayout extends LinearLayout implements RefreshHeader {
    /**
     * Built in the two-argument constructor and added as the layout's only child; its text stays
     * empty until setRefrshingTips is called.
     */
    private TextView tipsView;
    /**
     * Read only by b and e, and each of them checks it for null before use.
     */
    private ImageView animationView;

    private String startTips;
    private String refreshingTips;
    private String endTips;

    private Drawable progressDrawable;

    public HomeHeaderRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor builds tipsView. The single-argument one delegates to it.
     */
    public HomeHeaderRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Centers the tip text both ways inside the header.
        setGravity(Gravity.CENTER);
        tipsView = new TextView(context);
        tipsView.setText("");
        addView(tipsView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Transparent, so only the tip text draws; setPrimaryColors below leaves this unchanged.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public View getView() {
        // Returning this makes the same object both the header and the view that the refresh
        // layout places.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void b(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 刷新动画
        if (animationView != null) {
            Drawable drawable = animationView.getDrawable();
            // instanceof is also false for a null drawable, so a missing or static image is left
            // alone.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    @Override
    public int e(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (animationView != null) {
            Drawable drawable = animationView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
        // Returns 500 whether success is true or false.
        return 500;
    }

    @Override
    public void h(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void m(float percent, int offset, int header) {
    }

    @Override
    public void o(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void r(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void k(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public boolean n() {
        return false;
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    public void setRefrshEndTips(String endTips) {
        this.endTips = endTips;
    }

    public void setRefrshStartTips(String startTips) {
        this.startTips = startTips;
    }

    public void setRefrshingTips(String refreshingTips) {
        this.refreshingTips = refreshingTips;
        // Unlike the start and end tip setters, this one also writes the text into tipsView, so it
        // shows at once.
        if (tipsView != null) {
            tipsView.setText(refreshingTips);
        }
    }
}
