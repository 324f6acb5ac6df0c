/*
 * A ScrollView whose height is clamped between 75dp and 220dp, based on the natural height of its
 * tallest child. Inside that range it measures normally with the incoming specs. Outside it, the
 * view takes the width size from the spec and a fixed clamped height.
 */
package com.oppo.store.product.ui.selects.sku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.oppo.store.util.DisplayUtil;

public class SkuMaxHeightScrollView extends ScrollView {
    public SkuMaxHeightScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each child is measured with an UNSPECIFIED height so its full content height is
            // known. For example, a 300dp child exceeds 220, so the view is fixed at 220dp and
            // scrolls; a 40dp child gives 75dp.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int currentChildHeight = view.getMeasuredHeight();
            if (currentChildHeight > childHeight) {
                childHeight = currentChildHeight;
            }
        }
        float dpHeight = DisplayUtil.pxToDp(getContext(), childHeight);
        if (dpHeight > 220) {
            setMeasuredDimension(width, DisplayUtil.dpToPx(getContext(), 220));
        } else if (dpHeight < 75) {
            setMeasuredDimension(width, DisplayUtil.dpToPx(getContext(), 75));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public SkuMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
