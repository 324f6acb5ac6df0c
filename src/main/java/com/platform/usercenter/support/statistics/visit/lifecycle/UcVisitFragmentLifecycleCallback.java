/*
 * Reports each resumed fragment to the shared UcVisitLifecycleManager, which adds it as a node on
 * the chain resumed at that moment. Fragment pause only calls the superclass and records nothing.
 */
package com.platform.usercenter.support.statistics.visit.lifecycle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class UcVisitFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {

    private UcVisitLifecycleManager mLifecycleManager;

    public UcVisitFragmentLifecycleCallback(UcVisitLifecycleManager lifecycleManager) {
        this.mLifecycleManager = lifecycleManager;
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        mLifecycleManager.onResumeFragment(f);
    }
}
