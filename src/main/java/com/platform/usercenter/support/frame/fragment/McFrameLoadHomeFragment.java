/*
 * Shows the home page as a fragment that inflates a single layout template and adds no logic of
 * its own beyond setup. In onViewCreated the root view gets the same screen-edge distance as
 * padding on its left and right, and then an McFrameCommonObserver is created for this fragment.
 * Every overridden callback calls super before handing the event to the Sensors Analytics
 * FragmentTrackHelper, which keeps the framework's state change ahead of the analytics report.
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
 * 说明：首页
 *
 */
public class McFrameLoadHomeFragment extends Fragment {

    /**
     * Replaced with a fresh observer each time the view is created. Holding it in a field keeps it
     * reachable as long as the fragment is.
     */
    McFrameCommonObserver mObserver;

    /**
     * No arguments are attached, so a plain constructor call is all the factory needs.
     */
    public static McFrameLoadHomeFragment newInstance() {
        return new McFrameLoadHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager and avoids adding it to
        // the container twice.
        return inflater.inflate(R.layout.ucvip_portal_fragment_frame_template_home, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The false flag matches the credit and service pages. The result is applied symmetrically
        // to left and right only.
        int screenEdgeDistance = ScreenAdapterUtil.getScreenEdgeDistance(getContext(), false);
        view.setPadding(screenEdgeDistance, 0, screenEdgeDistance, 0);

        mObserver = new McFrameCommonObserver(this);

        // Called once setup is done, so the tracked view already carries its final padding.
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
