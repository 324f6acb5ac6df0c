/*
 * Tracks live activities in a list ordered from oldest to newest, with the top activity at the
 * end, once init has registered it for the application's life-cycle callbacks. Creation appends,
 * resume moves an activity to the end, destroy removes it; start and stop move a counter that
 * decides whether the app counts as in the background. The callbacks change this state where
 * needed and then pass the event to the observers, with extra flags for the first start and the
 * last stop; onActivitySaveInstanceState does neither. The list is read and changed under the
 * instance monitor, and the finish methods act on a copy.
 */
package com.heytap.store.base.core.ativitylifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the stack of live activities (registered through {@link #init(Application)}), tells whether
 * the app runs in the background, and forwards the life cycle to {@link IActivitiesLifecycleObserver}s.
 */
public class ActivityCollectionManager implements Application.ActivityLifecycleCallbacks {

    /** Kotlin-style access: ActivityCollectionManager.Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    private static final String MAIN_ACTIVITY_NAME = "com.oppo.store.MainActivity";

    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a half-built instance.
     */
    private static volatile ActivityCollectionManager sInstance;

    /**
     * Guarded by this object's monitor; getLast is the top activity.
     */
    private final LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Copy-on-write so observers can be added or removed while a callback loop is iterating over
     * them.
     */
    private final List<IActivitiesLifecycleObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Number of started but not stopped activities; 0, the starting value, means background.
     */
    private int startedCount = 0;
    private boolean initialized = false;
    private boolean isExitApplication = false;
    private boolean catPassed = false;

    public static final class Companion {
        private Companion() {
        }

        public ActivityCollectionManager getInstance() {
            return ActivityCollectionManager.getInstance();
        }
    }

    public static ActivityCollectionManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityCollectionManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityCollectionManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // Only the first call with a non-null application registers; later calls are ignored even
        // with another application.
        if (initialized || application == null) return;
        initialized = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addLifecycleObserver(IActivitiesLifecycleObserver observer) {
        // The contains check keeps an observer from being called twice per event.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removeLifecycleObserver(IActivitiesLifecycleObserver observer) {
        observers.remove(observer);
    }

    // ---- queries

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /** The newest live activity whose simple class name is the given name. */
    public synchronized Activity getActivity(String simpleName) {
        // Newest first, so with two instances of the same class the later one wins.
        Iterator<Activity> it = activities.descendingIterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.getClass().getSimpleName().equals(simpleName)) return a;
        }
        return null;
    }

    /** The activity is on top and its simple class name is name (any name when name is empty). */
    public synchronized boolean isActivityTop(Activity activity, String name) {
        Activity top = getTopActivity();
        // Compared by identity; the name then may match either the simple or the full class name.
        if (top == null || top != activity) return false;
        return TextUtils.isEmpty(name) || top.getClass().getSimpleName().equals(name)
                || top.getClass().getName().equals(name);
    }

    /** The activity with the given hash code is the one on top. */
    public synchronized boolean isProductActivity(Activity activity, int hashCode) {
        Activity top = getTopActivity();
        return top != null && top == activity && top.hashCode() == hashCode;
    }

    public synchronized int getAliveActivitiesNumber() {
        return activities.size();
    }

    public boolean isRunInBackground() {
        return startedCount <= 0;
    }

    public String getMainActivityName() {
        return MAIN_ACTIVITY_NAME;
    }

    public boolean isExitApplication() {
        return isExitApplication;
    }

    public void setIsExitApplication(boolean exit) {
        isExitApplication = exit;
    }

    public boolean isCatPassed() {
        return catPassed;
    }

    public void setCatPassed(boolean passed) {
        catPassed = passed;
    }

    // ---- finishing

    public void finishAllActivities() {
        List<Activity> copy;
        synchronized (this) {
            // Copied under the lock so finish() runs without holding it and changes the callbacks
            // make to the list do not disturb this loop.
            copy = new ArrayList<>(activities);
        }
        for (Activity a : copy) {
            if (!a.isFinishing()) a.finish();
        }
    }

    /** Finishes every activity but the newest one with the given simple class name. */
    public void backAllActivitiesExceptActivity(String simpleName) {
        // When no activity has that name keep is null and every activity is finished.
        Activity keep = getActivity(simpleName);
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (Activity a : copy) {
            if (a != keep && !a.isFinishing()) a.finish();
        }
    }

    /** Finishes the activities below the top one that don't have the window focus. */
    public void finishAllNoFocusActivity() {
        Activity top = getTopActivity();
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (Activity a : copy) {
            if (a != top && !a.hasWindowFocus() && !a.isFinishing()) a.finish();
        }
    }

    // ---- Application.ActivityLifecycleCallbacks

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            // Removing first keeps one entry per activity and moves a re-created one to the end.
            activities.remove(activity);
            activities.add(activity);
        }
        for (IActivitiesLifecycleObserver o : observers) o.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // True only for the start that lifts the count from 0, for example 0 to 1, not 1 to 2.
        boolean becomeActive = startedCount <= 0;
        startedCount++;
        for (IActivitiesLifecycleObserver o : observers) o.onActivityStarted(activity, becomeActive);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            // the resumed activity is the top one
            if (activities.remove(activity)) activities.add(activity);
        }
        for (IActivitiesLifecycleObserver o : observers) o.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivitiesLifecycleObserver o : observers) o.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at 0 so a stop without a matching counted start cannot make it negative.
        startedCount = Math.max(0, startedCount - 1);
        // True on the stop that brings the count to 0.
        boolean inBackground = startedCount == 0;
        for (IActivitiesLifecycleObserver o : observers) o.onActivityStopped(activity, inBackground);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            // If it was on top, the previous entry becomes the top.
            activities.remove(activity);
        }
        for (IActivitiesLifecycleObserver o : observers) o.onActivityDestroyed(activity);
    }
}
