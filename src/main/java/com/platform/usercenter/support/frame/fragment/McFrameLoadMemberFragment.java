/*
 * Shows the member page as a fragment built from one inflated layout template. Unlike the other
 * page fragments here, it applies no padding of its own to the root view, so any edge spacing must
 * come from the layout. After the view is created it builds an McFrameCommonObserver for this
 * fragment. Each lifecycle and visibility callback calls super first and then forwards the event
 * to the Sensors Analytics FragmentTrackHelper.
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
import com.platform.usercenter.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 说明：会员页面
 *
 */
public class McFrameLoadMemberFragment extends Fragment {

    /**
     * Null before onViewCreated. A recreated view overwrites it with a new observer.
     */
    McFrameCommonObserver mObserver;

    /**
     * Creates the fragment with no arguments Bundle, so nothing depends on saved arguments.
     */
    public static McFrameLoadMemberFragment newInstance() {
        return new McFrameLoadMemberFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager, not this method, adds the view to
        // the container.
        return inflater.inflate(R.layout.ucvip_portal_fragment_frame_template_vip, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built only after super.onViewCreated, so the fragment's view already exists when the
        // observer is constructed.
        mObserver = new McFrameCommonObserver(this);

        // Reported after the observer is set up.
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
