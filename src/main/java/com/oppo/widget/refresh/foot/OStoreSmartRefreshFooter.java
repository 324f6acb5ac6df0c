/*
 * Load-more footer for SmartRefreshLayout that shows one of two states: a loading hint or an
 * end-of-data message. The views are inflated once in the constructor and handed to the layout
 * through getView. setNoMoreData switches between the two states, and setPrimaryColors tints both
 * texts. The remaining drag, state, release and animation callbacks are empty.
 */
package com.oppo.widget.refresh.foot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oppo.widget.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class OStoreSmartRefreshFooter implements RefreshFooter {

    private View rootView;
    private LinearLayout loadTipsLayout;
    private TextView loadingText;
    private TextView loadEndText;

    public OStoreSmartRefreshFooter(Context context) {
        this(context, null);
    }

    /**
     * The attrs argument is ignored. The footer is not itself a View and only wraps the inflated
     * layout.
     */
    public OStoreSmartRefreshFooter(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the view is not attached here. The returned root is what
        // getView hands to the refresh layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.footer_load_or_no_more_item, null);
        loadTipsLayout = (LinearLayout) rootView.findViewById(R.id.tv_load_tips);
        loadingText = (TextView) rootView.findViewById(R.id.tv_loading_text);
        loadEndText = (TextView) rootView.findViewById(R.id.tv_load_end_tips);
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // An empty color list leaves the text colors unchanged. Only the first color is used, and
        // it is applied to both texts.
        if (colors.length > 0) {
            loadingText.setTextColor(colors[0]);
            loadEndText.setTextColor(colors[0]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // A return of 0 asks the refresh layout for no extra delay before it finishes loading.
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMore) {
        // The two views are always toggled as a pair, so exactly one is visible. For example, true
        // hides the loading tips and shows the end text.
        if (noMore) {
            loadTipsLayout.setVisibility(View.GONE);
            loadEndText.setVisibility(View.VISIBLE);
        } else {
            loadEndText.setVisibility(View.GONE);
            loadTipsLayout.setVisibility(View.VISIBLE);
        }
        // Returns true for both states, telling the layout this footer handles the no-more-data
        // display itself.
        return true;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int i, int i1) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int i, int i1) {
    }
}
