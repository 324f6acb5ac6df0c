/*
 * Fragment counterpart of the loading shell. onCreateView builds a container holding a
 * SmartLoadingView, wrapped in a NestedScrollView when isScrollable returns true, and
 * setContentLayout later replaces it with the real layout, optionally inside a RefreshLayout. A
 * network observer is registered in onViewCreated and removed in onDestroyView; it clicks the
 * loading view on each available report and calls onReload when the network goes from unavailable
 * to available. Load outcomes flow through finishLoading and showError into showStateWithMessage,
 * which paints the loading view before content exists and reports to the adapter or a toast
 * afterwards.
 */
package com.oppo.store.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.util.EmptyException;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.widget.refresh.RefreshLayout;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.FragmentTrackHelper;
import com.oppo.store.ContextGetter;
import com.oppo.store.mvp.R;
import com.oppo.widget.SmartLoadingView;
import com.oppo.community.feature.post.base.ILoadMoreAdapter;
import com.oppo.community.feature.post.base.LoadMoreCallBack;

import java.net.ConnectException;
import java.net.UnknownHostException;

public abstract class SmartFragment extends Fragment implements SmartLoadingView.CallBack, ISmartComponent {
    private ViewGroup container;
    private LayoutInflater layoutInflater;
    /**
     * Built once in onCreateView; removeLoadingView and showStateWithMessage dereference it, so
     * they must not run before the view is created.
     */
    public SmartLoadingView loadingView;
    private RefreshLayout refreshLayout;
    public boolean contentAttached;
    private View contentView;
    private ILoadMoreAdapter loadMoreAdapter;
    /**
     * Starts false, so the first notification that reports an available network also counts as a
     * return and calls onReload.
     */
    private boolean networkAvailable = false;
    private ConnectivityManagerProxy.SimpleNetworkInfo networkInfo;

    private final NetworkObserver networkObserver = new NetworkObserver() {
        @Override
        public void notify(
                final com.heytap.store.base.core.connectivity.ConnectivityManagerProxy.SimpleNetworkInfo info) {
            networkInfo = info;
            if (info.isAvailable()) {
                if (loadingView != null) {
                    loadingView.callOnClick();
                }
            }
            boolean currentAvailable = info.isAvailable();
            // reload only when the network comes back
            if (currentAvailable != networkAvailable && currentAvailable) {
                onReload();
            }
            networkAvailable = currentAvailable;
        }
    };

    public ConnectivityManagerProxy.SimpleNetworkInfo getNetworkInfo() {
        // Before the first notification arrives, this falls back to NetworkMonitor's current info.
        return networkInfo == null ? NetworkMonitor.getInstance().getNetworkInfo() : networkInfo;
    }

    @Override
    public int getLoadMode() {
        return 1;
    }

    @Override
    public void autoRefresh() {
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
            if (getLoadMode() != 1) {
                refreshLayout = new RefreshLayout(container.getContext());
                container.addView(refreshLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Inflated with attachToRoot false, so the returned view is the layout itself,
                // which is added to refreshLayout and stored as contentView.
                View view = getLayoutInflater().inflate(resId, refreshLayout, false);
                refreshLayout.addView(view);
                attachContentView(view, endDraw);
                refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        SmartFragment.this.onRefresh();
                    }
                });
            } else {
                // With attachToRoot true, inflate returns the container, so in this mode
                // contentView and findContentViewById refer to the container.
                View view = getLayoutInflater().inflate(resId, container, true);
                attachContentView(view, endDraw);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    public void onReload() {

    }

    public <T extends View> T findContentViewById(int id) {
        // Throws if called before setContentLayout has attached content, because contentView is
        // still null.
        return contentView.findViewById(id);
    }

    private void attachContentView(View view, Runnable endDraw) {
        // Only the first call does anything: it drops the loading view, records the content, sets
        // the flag and then runs endDraw.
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

    public View getContentView() {
        return contentView;
    }

    public void removeLoadingView() {
        // When isScrollable wrapped the loading view, the container holds the NestedScrollView, so
        // the wrapper is removed instead.
        if (loadingView.getParent() != getContainer()) {
            getContainer().removeView(((View) loadingView.getParent()));
        } else {
            getContainer().removeView(loadingView);
        }
    }

    public void showError(Throwable e) {
        // ConnectException or UnknownHostException map to NETERROR, and EmptyException maps to
        // EMPTY with its message. Any other throwable maps to SERVERERROR.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            showStateWithMessage(SmartLoadingView.Mode.NETERROR, null);
        } else if (e instanceof EmptyException) {
            showStateWithMessage(SmartLoadingView.Mode.EMPTY, e.getMessage());
        } else {
            showStateWithMessage(SmartLoadingView.Mode.SERVERERROR, null);
        }
    }

    public void showState(SmartLoadingView.Mode mode) {
        showStateWithMessage(mode, null);
    }

    public boolean isScrollable() {
        return false;
    }

    @Override
    @Deprecated
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The container and loading view are made once per fragment instance. A later call returns
        // the same container and only rebinds the callback.
        if (container == null) {
            this.layoutInflater = layoutInflater;
            container = (ViewGroup) layoutInflater.inflate(R.layout.fragment_contianer, viewGroup, false);
            loadingView = (SmartLoadingView) layoutInflater
                    .inflate(R.layout.smart_loading_layout, container, false);
            if (isScrollable()) {
                NestedScrollView scrollView = new NestedScrollView(viewGroup.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // In the scrollable case the loading view sits inside the scroll view, and the
                // scroll view is what gets added to the container.
                scrollView.addView(loadingView);
                container.addView(scrollView, params);
            } else {
                container.addView(loadingView);
            }
        }
        loadingView.setCallBack(this);
        return container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is removed together with the view, matching its registration in
        // onViewCreated, so no network callbacks arrive while there is no view.
        if (loadingView != null) {
            loadingView.release();
        }
        NetworkMonitor.getInstance().delObserver(networkObserver);
    }

    @Override
    @Instrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NetworkMonitor.getInstance().addObserver(networkObserver);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setLoadMoreAdapter(@NonNull ILoadMoreAdapter loadMoreAdapter) {
        // Keeps the adapter for later state reports and sends its load-more requests to this
        // fragment's onLoadMore.
        this.loadMoreAdapter = loadMoreAdapter;
        loadMoreAdapter.setLoadMoreCallBack(new LoadMoreCallBack() {

            @Override
            public void onLoadMore() {
                SmartFragment.this.onLoadMore();
            }
        });
    }

    public void showStateWithMessage(SmartLoadingView.Mode mode, String msg) {
        // Unlike the activity version, EMPTY also sends 3 to the adapter once content is attached;
        // only NETERROR sends 4.
        if (isContentAttached()) {
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setLoadState(SmartLoadingView.Mode.NETERROR == mode ? 4 : 3);
            } else {
                // Without an adapter, the no-network toast appears only when isRunInBackground
                // reports false.
                if (SmartLoadingView.Mode.NETERROR == mode && !ActivityCollectionManager.Companion.getInstance().isRunInBackground()) {
                    ToastUtil.show(ContextGetter.getContext(),
                            getResources().getString(R.string.base_no_network));
                }
            }
        } else {
            loadingView.setMode(mode);
            if (mode == SmartLoadingView.Mode.EMPTY && !TextUtils.isEmpty(msg)) {
                loadingView.setErrorIconMsg(msg);
            }
        }
    }

    @Override
    @Instrumented
    public void onHiddenChanged(boolean hidden) {
        // Each tracked callback runs the framework call first, then reports to
        // FragmentTrackHelper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @Instrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @Instrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @Instrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
