/*
 * Base activity that wraps each screen in a FrameLayout container, which first shows a
 * SmartLoadingView and swaps it for real content once setContentLayout runs. onCreate must run
 * first, since it builds the container and registers a network observer that onDestroy removes.
 * Load results come back through finishLoading; errors pass through showError to
 * showStateWithMessage. That method draws the state on the loading view before content is
 * attached, and afterwards reports it to the load-more adapter or, for network errors, as a toast.
 */
package com.oppo.store.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.util.EmptyException;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.widget.refresh.RefreshLayout;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oppo.store.ContextGetter;
import com.oppo.store.mvp.R;
import com.oppo.widget.SmartLoadingView;
import com.oppo.community.feature.post.base.ILoadMoreAdapter;
import com.oppo.community.feature.post.base.LoadMoreCallBack;

import java.net.ConnectException;
import java.net.UnknownHostException;

public abstract class SmartActivity extends AppCompatActivity implements SmartLoadingView.CallBack,
        ISmartComponent {

    /**
     * Root view set in onCreate; it holds the loading view until content is attached, then the
     * content or its RefreshLayout.
     */
    private ViewGroup container;
    private SmartLoadingView loadingView;
    private RefreshLayout refreshLayout;
    /**
     * Set to true once in attachContentView and never reset here, so setContentLayout only takes
     * effect on its first call.
     */
    private boolean contentAttached;
    private View contentView;
    private ILoadMoreAdapter loadMoreAdapter;
    private ConnectivityManagerProxy.SimpleNetworkInfo networkInfo;

    private final NetworkObserver networkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo info) {
            // Keeps the latest info and simulates a click on the loading view on every report of
            // an available network, not only when availability changes.
            networkInfo = info;
            if (info.isAvailable() && loadingView != null) {
                loadingView.callOnClick();
            }
        }
    };

    public ConnectivityManagerProxy.SimpleNetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public int getLoadMode() {
        // Returning 1 makes setContentLayout inflate straight into the container; any other value
        // from a subclass gets a RefreshLayout wrapper whose pulls call onRefresh.
        return 1;
    }

    @Override
    public void autoRefresh() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void finishRefresh(boolean hasMore) {
        finishLoading(null, hasMore);
    }

    @Override
    public void finishLoading(Throwable e, boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (e != null) {
            showError(e);
        } else {
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setLoadState(hasMore ? 1 : 2);
            }
        }
    }

    public void setContentLayout(int resId, Runnable endDraw) {
        if (!contentAttached) {
            if (getLoadMode() == 1) {// 全局
                // attachToRoot is true, so inflate returns the container itself, and contentView
                // ends up holding the container rather than the inflated layout.
                View view = getLayoutInflater().inflate(resId, container, true);
                attachContentView(view, endDraw);
            } else {
                refreshLayout = new RefreshLayout(container.getContext());
                container.addView(refreshLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                View view = getLayoutInflater().inflate(resId, refreshLayout, true);
                attachContentView(view, endDraw);
                refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        SmartActivity.this.onRefresh();
                    }
                });
            }
        }
    }

    private void attachContentView(View view, Runnable endDraw) {
        if (!contentAttached) {
            removeLoadingView();
            this.contentView = view;
            contentAttached = true;
            if (endDraw != null) {
                endDraw.run();
            }
        }
    }

    public ViewGroup getContainer() {
        return container;
    }


    public boolean isContentAttached() {
        return contentAttached;
    }

    public void removeLoadingView() {
        // If something wraps the loading view, that wrapper is what sits in the container, so the
        // parent is removed instead.
        if (loadingView.getParent() != getContainer()) {
            getContainer().removeView(((View) loadingView.getParent()));
        } else {
            getContainer().removeView(loadingView);
        }
    }

    public void showError(Throwable e) {
        // ConnectException or UnknownHostException give NETERROR, and EmptyException gives EMPTY
        // with its message. Anything else, including null, gives SERVERERROR.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            showStateWithMessage(SmartLoadingView.Mode.NETERROR, null);
        } else if (e instanceof EmptyException) {
            showStateWithMessage(SmartLoadingView.Mode.EMPTY, e.getMessage());
        } else {
            showStateWithMessage(SmartLoadingView.Mode.SERVERERROR, null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ContextGetter.isInitialized()) {
            ContextGetter.init(getApplicationContext());
        }
        SystemUiHelper.setStatusBarTint(this);
        container = new FrameLayout(this);
        loadingView = (SmartLoadingView) getLayoutInflater().inflate(R.layout.smart_loading_layout, container, false);
        container.addView(loadingView);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setCallBack(this);
        // Registered here and removed in onDestroy; the observer touches loadingView, which is
        // assigned just above.
        NetworkMonitor.getInstance().addObserver(networkObserver);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_icon, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView.release();
        }
        NetworkMonitor.getInstance().delObserver(networkObserver);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button also triggers onBackPressed before the framework handles the item; the
        // returned value is still whatever super returns.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        final boolean result = super.onOptionsItemSelected(item);
        AutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void setLoadMoreAdapter(@NonNull ILoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
        loadMoreAdapter.setLoadMoreCallBack(new LoadMoreCallBack() {

            @Override
            public void onLoadMore() {
                SmartActivity.this.onLoadMore();
            }
        });
    }

    public void showStateWithMessage(SmartLoadingView.Mode mode, String msg) {
        // Before content is attached, the state shows on the loading view. After that, with an
        // adapter, EMPTY sends 2, NETERROR sends 4 and any other mode sends 3; without an adapter,
        // only NETERROR produces a toast.
        if (isContentAttached()) {
            if (loadMoreAdapter != null) {
                if (SmartLoadingView.Mode.EMPTY == mode) {
                    loadMoreAdapter.setLoadState(2);
                } else {
                    loadMoreAdapter.setLoadState(SmartLoadingView.Mode.NETERROR == mode ? 4 : 3);
                }
            } else {
                if (SmartLoadingView.Mode.NETERROR == mode) {
                    ToastUtil.show(ContextGetter.getContext(),
                            getResources().getString(R.string.base_no_network));
                }
            }
        } else {
            loadingView.setMode(mode);
            // The message is applied only for EMPTY with a non-empty msg; other modes pass no
            // message to the loading view.
            if (mode == SmartLoadingView.Mode.EMPTY && !TextUtils.isEmpty(msg)) {
                loadingView.setErrorIconMsg(msg);
            }
        }
    }
}
