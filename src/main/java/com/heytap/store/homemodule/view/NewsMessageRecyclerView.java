/*
 * RecyclerView that handles no touches itself: it never intercepts and never consumes a touch, so
 * users cannot drag it and its items move only through code such as its layout manager.
 */
package com.heytap.store.homemodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 禁用滑动、触摸事件
 */
public class NewsMessageRecyclerView extends RecyclerView {

    public NewsMessageRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NewsMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting lets child views still receive touch events.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false leaves every touch unconsumed, so it goes back to the parent and no drag
        // scrolling starts here.
        return false;
    }
}
