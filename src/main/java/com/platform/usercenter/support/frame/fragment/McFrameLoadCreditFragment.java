/*
 * Shows the credit page as a fragment whose content comes entirely from one inflated layout
 * template. Once the view exists, it gets equal left and right padding from ScreenAdapterUtil, and
 * then an McFrameCommonObserver is built for this fragment and kept in a field. Each lifecycle and
 * visibility callback runs the Fragment superclass logic first and only then reports the event to
 * the Sensors Analytics FragmentTrackHelper, so tracking sees the state the framework has already
 * applied.
 */
package com.platform.usercenter.support.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.support.frame.McFrameCommonObserver;
import com.platform.usercenter.support.util.ScreenAdapterUtil;
import com.platform.usercenter.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 说明：积分页面
 *
 */
public class McFrameLoadCreditFragment extends Fragment {

    /**
     * Null until the first view is created, and assigned again on every onViewCreated, so a
     * recreated view replaces the earlier observer.
     */
    McFrameCommonObserver mObserver;

    /**
     * Sets no arguments Bundle, so there is nothing to restore when the framework re-creates the
     * fragment through its no-argument constructor.
     */
    public static McFrameLoadCreditFragment newInstance() {
        return new McFrameLoadCreditFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ucvip_portal_fragment_frame_template_credit, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // false is passed here, as on the home and service pages, while the mine and message list
        // pages pass true. Top and bottom padding stay zero.
        int screenEdgeDistance = ScreenAdapterUtil.getScreenEdgeDistance(getContext(), false);
        view.setPadding(screenEdgeDistance, 0, screenEdgeDistance, 0);

        mObserver = new McFrameCommonObserver(this);

        // Runs last, after padding and the observer are in place.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
