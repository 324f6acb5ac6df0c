/*
 * A RecyclerView that neither intercepts nor consumes touch events, so the user cannot drag it;
 * any scrolling has to be driven from code, such as a layout manager.
 */
package com.oppo.store.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NewsMessageRecyclerView extends RecyclerView {


    public NewsMessageRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NewsMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unhandled here, so it goes back to the parent views.
        return false;
    }
}
