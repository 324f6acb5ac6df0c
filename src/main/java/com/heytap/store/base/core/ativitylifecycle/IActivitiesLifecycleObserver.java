package com.heytap.store.base.core.ativitylifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Life cycle of the app's activities as {@link ActivityCollectionManager} sees them; implementors
 * override only the callbacks they need.
 */
public interface IActivitiesLifecycleObserver {

    default void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
    }

    /** becomeActive: the app came back to the foreground with this start. */
    default void onActivityStarted(@Nullable Activity activity, boolean becomeActive) {
    }

    default void onActivityResumed(@Nullable Activity activity) {
    }

    default void onActivityPaused(@Nullable Activity activity) {
    }

    /** inBackground: the app went to the background with this stop. */
    default void onActivityStopped(@Nullable Activity activity, boolean inBackground) {
    }

    default void onActivityDestroyed(@Nullable Activity activity) {
    }
}
