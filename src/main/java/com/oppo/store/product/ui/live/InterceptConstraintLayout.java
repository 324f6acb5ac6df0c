/*
 * A ConstraintLayout that asks its parent chain to stop intercepting touches on every event it
 * receives, then dispatches the event normally, so a scrolling ancestor cannot take over gestures
 * that start inside it. The constructors only forward to the matching ConstraintLayout
 * constructors.
 */
package com.oppo.store.product.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

/**
 * 触摸时请求父布局不要拦截事件
 */

public class InterceptConstraintLayout extends ConstraintLayout {
    public InterceptConstraintLayout(@NonNull @NotNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is repeated on every event because a parent ViewGroup clears the request at the
        // start of each new gesture. getParent() must be non-null, so the view has to be attached.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public InterceptConstraintLayout(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptConstraintLayout(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptConstraintLayout(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
