/*
 * Fades the sign activity's header as the page scrolls, when the translucent bar is in use. The
 * scroll offset becomes a fraction of the app bar height; that fraction toggles the two header
 * views and is passed to applyHeaderScrollFraction.
 */
package com.veldatia.credits;

import com.platform.usercenter.credits.ui.CreditSignMainActivity;
import com.platform.usercenter.credits.widget.HeadZoomScrollView;

public final class HeadScrollListener implements HeadZoomScrollView.OnScrollListener {
    public final CreditSignMainActivity activity;

    public HeadScrollListener(CreditSignMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.platform.usercenter.credits.widget.HeadZoomScrollView.OnScrollListener
    public final void onScroll(int x, int y, int oldX, int oldY) {
        if (this.activity.useTranslucentBar) {
            int measuredHeight = this.activity.appBarLayout.getMeasuredHeight();
            // 滚动距离占应用栏高度的比例，限制在 [0, 1]
            float min = (float) Math.min(Math.max(y, 0), measuredHeight) / measuredHeight;
            // Example: with a bar height of 200, y 150 gives 0.75, so both views become invisible
            // (4); a negative y clamps to 0. A zero bar height gives NaN, which fails this test
            // and leaves the views visible.
            if (min > 0.5d) {
                this.activity.headerPrimaryView.setVisibility(4);
                this.activity.headerSecondaryView.setVisibility(4);
            } else {
                this.activity.headerPrimaryView.setVisibility(0);
                this.activity.headerSecondaryView.setVisibility(0);
            }
            CreditSignMainActivity.applyHeaderScrollFraction(this.activity, min);

        }
    }
}
