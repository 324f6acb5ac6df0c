package com.oppo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oppo.store.util.connectivity.ConnectivityManagerProxy;

/**
 * Panel shown at the top edge of a pulled list: a spinner with "refreshing" while a refresh runs,
 * or a message when there is no network.
 */
public class EdgePanelView extends FrameLayout {

    private static final String TEXT_REFRESHING = "正在刷新";
    private static final String TEXT_NO_NETWORK = "网络不可用，请检查网络设置";
    private static final String TEXT_AIRPLANE = "飞行模式已开启，请关闭后重试";

    private final ProgressBar progressBar;
    private final TextView tipView;
    private boolean refreshMode;

    public EdgePanelView(Context context) {
        this(context, null);
    }

    public EdgePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        box.addView(progressBar);
        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setPadding(pad / 2, 0, 0, 0);
        box.addView(tipView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** In refresh mode the panel shows the refreshing state; otherwise it only shows messages. */
    public void setRefreshMode(boolean refreshMode) {
        this.refreshMode = refreshMode;
        if (!refreshMode) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isRefreshMode() {
        return refreshMode;
    }

    /** Shows the spinner and the refreshing text. */
    public void startRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        tipView.setText(TEXT_REFRESHING);
    }

    /** Hides the spinner. */
    public void stopRefreshing() {
        progressBar.setVisibility(View.GONE);
        tipView.setText(null);
    }

    /** Shows why there is no network; [info] may be null (state not known yet). */
    public void showNoNetwork(ConnectivityManagerProxy.SimpleNetworkInfo info) {
        refreshMode = false;
        progressBar.setVisibility(View.GONE);
        tipView.setText(info != null && info.isAirplaneMode() ? TEXT_AIRPLANE : TEXT_NO_NETWORK);
    }
}
