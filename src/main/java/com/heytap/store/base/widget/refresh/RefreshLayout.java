package com.heytap.store.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the store pages: a swipe-refresh layout around one content view.
 * Callers listen through {@code RefreshLayout.OnRefreshListener} and end the spinner with
 * {@link #setRefreshing(boolean)}.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(@NonNull Context context) {
        super(context);
    }

    public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
