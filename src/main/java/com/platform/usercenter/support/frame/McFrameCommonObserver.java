package com.platform.usercenter.support.frame;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Follows the view lifecycle of a member-centre frame (placeholder) fragment: it is made in
 * onViewCreated, logs the page being shown, and lets go of the fragment when the view goes.
 */
public class McFrameCommonObserver implements DefaultLifecycleObserver {

    private static final String TAG = "McFrameCommonObserver";

    private Fragment mFragment;

    public McFrameCommonObserver(@NonNull Fragment fragment) {
        mFragment = fragment;
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (mFragment != null) {
            Log.d(TAG, "frame shown: " + mFragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        mFragment = null;
    }
}
