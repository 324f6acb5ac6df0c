/*
 * Pull-to-refresh header that uses its own EdgePanelView as the header view and acts only when the
 * refresh layout enters the Refreshing state. While the view is attached, a NetworkMonitor
 * observer caches the latest network report. On Refreshing, that cached report decides between
 * starting the panel's refreshing display and showing its no-network state. The drag, release,
 * initialization and animation callbacks are empty.
 */
package com.oppo.widget.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.connectivity.NetworkMonitor;
import com.oppo.store.util.connectivity.NetworkObserver;
import com.oppo.widget.EdgePanelView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class EdgePanelHeaderView extends EdgePanelView implements RefreshHeader {

    /**
     * Translate style, also returned by getSpinnerStyle, fixed at construction.
     */
    protected final SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    //当前网络状态
    private ConnectivityManagerProxy.SimpleNetworkInfo networkInfo;

    public EdgePanelHeaderView(Context context) {
        this(context, null);
    }

    public EdgePanelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgePanelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every other state transition, such as pull-down or release, is ignored here.
        if (newState == RefreshState.Refreshing) {
            // A null report counts as offline. In that case the null is passed on unchanged to
            // showNoNetwork.
            if (!(null != networkInfo && networkInfo.isAvailable() && !networkInfo.isAirplaneMode())) {
                //没网络
               showNoNetwork(networkInfo);
            } else {
                // Refresh mode is switched on before the refreshing display is started.
                setRefreshMode(true);
                startRefreshing();
            }
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is added on attach and removed on detach, so notices only arrive while the
        // header is on screen.
        NetworkMonitor.getInstance().addObserver(networkObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkMonitor.getInstance().removeObserver(networkObserver);
    }

    private final NetworkObserver networkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo info) {
            // The report is only cached here. Unlike RefreshView, nothing on screen changes until
            // the next Refreshing state.
            networkInfo = info;
        }
    };
}
