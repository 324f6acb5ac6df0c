/*
 * Keeps a record of the app's activities in the order they were created, so callers can get the
 * most recently created one that has not been destroyed. registerCallbacks attaches a lifecycle
 * listener to the Application. Each created activity is pushed as a weak reference and removed
 * again when it is destroyed, and getTopActivity reads the last entry. The weak references let
 * activities be garbage-collected while still listed, in which case getTopActivity can return
 * null.
 */
package com.oplus.epona.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * The activity stack manager.
 */
public class ActivityStackManager {

    /**
     * Index 0 holds the oldest created activity and the last index holds the newest.
     */
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /**
     * Push an {@link Activity} to the top of the stack
     * @param activity the new {@link Activity}
     */
    private synchronized void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.push(new WeakReference<>(activity));
    }

    /**
     * Remove the given {@link Activity} from the stack.
     */
    private synchronized void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Scans from the top down and removes only the entry that references this instance.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            try {
                WeakReference<Activity> weakReference = activityStack.get(i);
                if (weakReference == null) {
                    continue;
                }
                Activity activityInStack = weakReference.get();
                if (activityInStack == null) {
                    continue;
                }
                if (activityInStack == activity) {
                    activityStack.remove(i);
                    // Each created instance is pushed once, so removing the first match from the
                    // top is enough.
                    break;
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void registerCallbacks(Application application) {
        if (application != null) {
            // Only activities created after this call are tracked, and calling it twice would push
            // every later activity twice.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public Activity getTopActivity() {
        try {
            if (activityStack.size() > 0) {
                // If the newest entry's activity has already been collected, this returns null
                // rather than looking further down the stack.
                return activityStack.get(activityStack.size() - 1).get();
            }
        } catch (Exception ignore) {

        }
        return null;
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Only creation and destruction change the stack, so the top is the newest created
            // activity, not necessarily the one in the foreground.
            pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Do nothing
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Do nothing
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Do nothing
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Do nothing
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // Do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    };
}
