package com.platform.usercenter.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user centre's live activities, grouped by task id (UCActivityLifeCycleCallback adds each
 * created one and removes each destroyed one, under the map's lock), and the activity in front.
 */
public final class ActivityManager {

    /** Task id to the task's live activities, oldest first. Lock on the map to use it. */
    public static final Map<Integer, List<Activity>> mCreatActivityMap = new HashMap<>();

    private static Activity sResumedActivity;

    private ActivityManager() {
    }

    public static void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            List<Activity> task = mCreatActivityMap.get(taskId);
            if (task == null) {
                task = new ArrayList<>();
                mCreatActivityMap.put(taskId, task);
            }
            if (!task.contains(activity)) {
                task.add(activity);
            }
        }
    }

    public static void onActivityResume(Activity activity) {
        sResumedActivity = activity;
    }

    public static void onActivityPause(Activity activity) {
        if (sResumedActivity == activity) {
            sResumedActivity = null;
        }
    }

    /** The activity in front, or null when none of ours is. */
    public static Activity getResumedActivity() {
        return sResumedActivity;
    }

    /** Finishes every live activity of every task. */
    public static void removeAllActivitys() {
        List<Activity> all = new ArrayList<>();
        synchronized (mCreatActivityMap) {
            for (List<Activity> task : mCreatActivityMap.values()) {
                all.addAll(task);
            }
        }
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes the live activities of every task but the given one. */
    public static void removeOtherTask(int currTaskId) {
        List<Activity> others = new ArrayList<>();
        synchronized (mCreatActivityMap) {
            for (Map.Entry<Integer, List<Activity>> entry : mCreatActivityMap.entrySet()) {
                if (entry.getKey() != currTaskId) {
                    others.addAll(entry.getValue());
                }
            }
        }
        for (Activity activity : others) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
