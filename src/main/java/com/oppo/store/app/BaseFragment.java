/*
 * Base fragment that records its host activity, tints the status bar when created, and reports
 * lifecycle and visibility changes to FragmentTrackHelper. One network observer is added to
 * NetworkMonitor on resume and when the fragment is shown, and removed on stop and when it is
 * hidden. Each removal rearms the first-notify flag. The first notification after registering
 * therefore only stores networkInfo, and later ones also call onNetworkChanged.
 */
package com.oppo.store.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.view.LoadingView;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.FragmentTrackHelper;

public class BaseFragment extends Fragment {

    /**
     * Assigned from getActivity() in onCreate and again in onActivityCreated; null before onCreate
     * runs.
     */
    protected Activity activity;
    protected ConnectivityManagerProxy.SimpleNetworkInfo networkInfo;

    /**
     * True means the next observer callback is the initial state report after registration, not a
     * change.
     */
    private boolean isFirstNetworkNotify = true;

    /**
     * 设置沉浸式状态栏
     */
    protected void tintStatusBar() {
        SystemUiHelper.setStatusBarTint(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        // Must follow the activity assignment above, since tintStatusBar reads that field.
        tintStatusBar();
    }

    @Override
    @Instrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (null != networkObserver) {
                isFirstNetworkNotify = true;
                NetworkMonitor.getInstance().delObserver(networkObserver);
            }
        } else {
            NetworkMonitor.getInstance().addObserver(networkObserver);
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @Instrumented
    public void onResume() {
        super.onResume();
        NetworkMonitor.getInstance().addObserver(networkObserver);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removal happens in onStop rather than onPause, so the observer stays registered while
        // the fragment is only paused.
        if (null != networkObserver) {
            isFirstNetworkNotify = true;
            NetworkMonitor.getInstance().delObserver(networkObserver);
        }
    }

    /**
     * 设置沉浸式全屏
     */
    public boolean isFullScreen() {
        // Always false here; subclasses may override it.
        return false;
    }

    /**
     * 网络状态变化时回调（注册后的首次通知除外）
     */
    protected void onNetworkChanged(ConnectivityManagerProxy.SimpleNetworkInfo networkInfo) {

    }

    protected LoadingView loadingView;

    private final NetworkObserver networkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {
            networkInfo = simpleNetworkInfo;
            // Example: after addObserver, the first notify stores networkInfo and clears the flag
            // without a callback, and the second notify reaches onNetworkChanged.
            if (false == isFirstNetworkNotify) {
                onNetworkChanged(simpleNetworkInfo);
            }
            isFirstNetworkNotify = false;
        }
    };

    @Override
    @Instrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @Instrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @Instrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
