/*
 * Ties the floating debug icon to the activity lifecycle: once init registers its observer, each
 * activity that resumes gets the icon added and each activity that pauses has it removed, so only
 * the foreground activity carries it.
 */
package com.oppo.store.debugtool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.ativitylifecycle.IActivitiesLifecycleObserver;

public class DebugToolManager {
    public static void init(Context context) {
        ActivityCollectionManager.Companion.getInstance().addLifecycleObserver(new IActivitiesLifecycleObserver() {
            @Override
            public void onActivityPaused(@Nullable Activity activity) {
                // Android pauses the leaving activity before resuming the next one, so hide saves
                // the icon position before show places the new icon there.
                FloatingService.hide(activity);
            }

            @Override
            public void onActivityResumed(@Nullable Activity activity) {
                FloatingService.show(activity);
            }

            @Override
            public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@Nullable Activity activity, boolean isAppInBackground) {
            }

            @Override
            public void onActivityStopped(@Nullable Activity activity, boolean isAppInBackground) {
            }

            @Override
            public void onActivityDestroyed(@Nullable Activity activity) {
            }
        });
    }
}
