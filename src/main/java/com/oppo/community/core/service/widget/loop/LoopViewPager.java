package com.oppo.community.core.service.widget.loop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The looping pager used for the hot topic and hot circle cards; it behaves as
 * {@link LoopViewPager2}.
 */
public class LoopViewPager extends LoopViewPager2 {

    public LoopViewPager(@NonNull Context context) {
        super(context);
    }

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
