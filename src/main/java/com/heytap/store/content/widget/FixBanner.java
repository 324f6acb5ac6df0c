/*
 * Banner that, each time it is attached to a window again, calls setCurrentItem with its current
 * index and false. Detaching only defers to Banner.
 */
package com.heytap.store.content.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.store.base.widget.banner.Banner;

public class FixBanner extends Banner {

    public FixBanner(Context context) {
        super(context);
    }

    public FixBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after Banner's own attach handling, so the current index is applied again once the
        // view is back in a window.
        setCurrentItem(getCurrentItem(), false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
