/*
 * Pull-to-refresh indicator that switches between a progress view and a text hint, and checks the
 * latest network report before each display change. While the view is attached, a NetworkMonitor
 * observer caches that report. The pull, release and progress callbacks change the display only
 * when the report is non-null, available and not in airplane mode. When the network drops, the
 * observer shows a no-connection message. The callbacks then leave that message in place until a
 * usable report arrives.
 */
package com.oppo.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.store.util.ViewUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.connectivity.NetworkMonitor;
import com.oppo.store.util.connectivity.NetworkObserver;
import com.oppo.widget.R;

public class RefreshView extends RelativeLayout implements IRefreshStatus {

    private final View progressView;
    private final TextView refreshText;
    //当前网络状态
    private ConnectivityManagerProxy.SimpleNetworkInfo networkInfo;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view first, because both findViewById lookups below depend
     * on its children being present.
     */
    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.refresh_view_layout, this);
        progressView = findViewById(R.id.refresh_progress);
        refreshText = findViewById(R.id.refresh_txt);
    }

    /**
     * Text mode: the progress view is hidden and the label shows the given string resource. The
     * argument is a string id, not a layout.
     */
    private void setRefreshTxt(int layoutId) {
        ViewUtil.setVisibility(progressView, GONE);
        ViewUtil.setVisibility(refreshText, VISIBLE);
        refreshText.setText(layoutId);
    }

    @Override
    public void onPullDownReady() {
        // Before the first network notice, networkInfo is null, so this and the sibling callbacks
        // do nothing rather than overwrite the view.
        if (null != networkInfo && networkInfo.isAvailable() && !networkInfo.isAirplaneMode()) {
            setRefreshTxt(R.string.continue_pull_down);
        }
    }

    @Override
    public void onPullToRefresh() {
        if (null != networkInfo && networkInfo.isAvailable() && !networkInfo.isAirplaneMode()) {
            setRefreshTxt(R.string.pull_to_refresh);
        }
    }

    @Override
    public void onMove(float x, float y) {


    }

    @Override
    public void showProgress() {
        if (null != networkInfo && networkInfo.isAvailable() && !networkInfo.isAirplaneMode()) {
            ViewUtil.setVisibility(progressView, VISIBLE);
            ViewUtil.setVisibility(refreshText, GONE);
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        return null != networkInfo && networkInfo.isAvailable() && !networkInfo.isAirplaneMode();
    }

    @Override
    public void onRefreshReleased() {
        if (null != networkInfo && networkInfo.isAvailable() && !networkInfo.isAirplaneMode()) {
            // Releasing shows the same continue-pull hint as onPullDownReady, not a separate
            // release text.
            setRefreshTxt(R.string.continue_pull_down);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is registered only while attached and removed on detach, so a detached view
        // neither keeps receiving notices nor stays referenced by the monitor.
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
            // The report is stored before the check so the IRefreshStatus callbacks see the same
            // state this notice is acting on.
            networkInfo = info;
            //网络连接是否可用
            if (null != networkInfo && networkInfo.isAvailable() && !networkInfo.isAirplaneMode()) {
                setRefreshTxt(R.string.continue_pull_down);
            } else {
                // Offline or airplane mode: progress is hidden and the disconnect message replaces
                // any hint, including when info is null.
                ViewUtil.setVisibility(progressView, GONE);
                ViewUtil.setVisibility(refreshText, VISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh_tips_network_unconnect));
            }
        }
    };

}
