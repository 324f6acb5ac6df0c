/*
 * Forwards app-wide activity lifecycle events to one shared UcVisitLifecycleManager, which builds
 * the visit chains. Only create, resume, pause and pre-destroy are passed on, and the other
 * callbacks do nothing. For each created FragmentActivity it also registers a fragment callback,
 * so that resumed fragments reach the same manager.
 */
package com.platform.usercenter.support.statistics.visit.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.platform.usercenter.support.statistics.visit.UcVisitManager;
import com.platform.usercenter.tools.log.UCLogUtil;

public class UcVisitActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private UcVisitLifecycleManager mLifecycleManager;

    public UcVisitActivityLifecycleCallbacks(UcVisitLifecycleManager lifecycleManager) {
        this.mLifecycleManager = lifecycleManager;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }

        mLifecycleManager.onCreateActivity(activity);

        // The callback is registered with recursive set to true, so fragments nested inside other
        // fragments are reported too. A new callback instance is attached to each activity's own
        // fragment manager.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new UcVisitFragmentLifecycleCallback(mLifecycleManager), true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The resume is timed only in debug mode. Otherwise the boxed Long stays null, so the
        // clock is read once less and the log line below is skipped.
        Long beginTime = null;
        if (UcVisitManager.getInstance().debug()) {
            beginTime = System.nanoTime();
        }

        mLifecycleManager.onResumeActivity(activity);

        if (beginTime != null) {
            UCLogUtil.e("UcVisit onResumeActivity consume time :" + (System.nanoTime() - beginTime) + "ns");
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        mLifecycleManager.pauseActivity(activity);
    }

    /**
     * Passed on before destruction so the manager can read the activity's launch intent and handle
     * a push-launched exit.
     */
    @Override
    public void onActivityPreDestroyed(@NonNull Activity activity) {
        mLifecycleManager.preDestroyActivity(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
