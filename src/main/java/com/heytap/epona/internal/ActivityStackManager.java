/*
 * Tracks the app's activities in creation order so that the most recently created one can be
 * fetched. Lifecycle callbacks registered on the Application push a weak reference when an
 * activity is created and drop its entry when it is destroyed; other lifecycle events are ignored.
 * Nothing is tracked until registerCallbacks has run.
 */
package com.heytap.epona.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStackManager {
    /**
     * Weak references keep the stack from holding activities alive; once an activity is collected,
     * get on its entry returns null.
     */
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            pushActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    private synchronized void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        activityStack.push(new WeakReference<>(activity));
    }

    private synchronized void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        // Entries are matched by instance, newest first
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            try {
                WeakReference<Activity> element = activityStack.get(i);
                if (element != null) {
                    Activity stackedActivity = element.get();
                    if (stackedActivity != null && stackedActivity == activity) {
                        // Only the entry that references this instance is removed. Entries whose
                        // activity was already collected never match and stay in the stack.
                        activityStack.remove(i);
                        return;
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * A null Application is ignored, which leaves the stack empty for good.
     */
    public void registerCallbacks(Application app) {
        if (app != null) {
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Returns the newest entry's activity. This is null when the stack is empty or that activity
     * was collected. The method reads without the lock, so an exception from a concurrent change
     * becomes null.
     */
    public Activity getTopActivity() {
        try {
            if (activityStack.size() > 0) {
                return activityStack.get(activityStack.size() - 1).get();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
