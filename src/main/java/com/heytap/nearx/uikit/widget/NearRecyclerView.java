/*
 * A RecyclerView with over-scroll effects turned off, so dragging past either end of the list
 * shows no edge glow or stretch.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * NearX 列表：RecyclerView，关闭边缘拉伸效果。
 */
public class NearRecyclerView extends RecyclerView {

    public NearRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The two shorter constructors chain to this one, so every instance gets this setting
        // however it is built.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
