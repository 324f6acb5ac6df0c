/*
 * Application-wide lifecycle callback that mirrors activities into ActivityManager. Each created
 * activity is added, resumes and pauses are forwarded, and destruction removes the activity from
 * the per-task map ActivityManager.mCreatActivityMap. Every logged event includes the activity's
 * class name. On destroy it may also clear other tasks when UserCenterApplication.mAccountStatus
 * is set.
 */
package com.platform.usercenter.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.UserCenterApplication;
import com.platform.usercenter.sdk.captcha.UCCaptchaDialogActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.ActivityManager;

import java.util.List;

public class UCActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    public UCActivityLifeCycleCallback(){

    }

    private void addActivity(Activity activity) {
        ActivityManager.addActivity(activity);
    }

    private void removeOtherTask(int currTaskId) {
        ActivityManager.removeOtherTask(currTaskId);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityCreated");
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityStarted");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityResumed");
        ActivityManager.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityPaused");
        ActivityManager.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        UCLogUtil.d(activity.getLocalClassName() + " -----> onActivityDestroyed");
        List mTaskList;

        // Locking on the shared map object makes the lookup, the removal and the empty-task
        // cleanup one atomic step for any other code that holds this same lock.
        synchronized (ActivityManager.mCreatActivityMap){
            int taskId = activity.getTaskId();
            mTaskList = ActivityManager.mCreatActivityMap.get(taskId);
            if (mTaskList != null && activity != null) {
                mTaskList.remove(activity);
                UCLogUtil.d("===> remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is " + mTaskList.size());
                // Empty lists are dropped so the map only holds tasks that still have activities.
                // For example, task 5 holding [A, B] keeps [A] after B is destroyed, and key 5
                // goes away once A is destroyed too.
                if (mTaskList.size() == 0) {
                    ActivityManager.mCreatActivityMap.remove(taskId);
                }
                // The account-status flag causes a single removal of all other tasks on the next
                // destroy of a non-captcha activity, and is then cleared. Destroying
                // UCCaptchaDialogActivity leaves the flag set.
                if (UserCenterApplication.mAccountStatus) {
                    if (!UCCaptchaDialogActivity.class.getName().equalsIgnoreCase(activity.getClass().getName())) {
                        removeOtherTask(taskId);
                        UserCenterApplication.mAccountStatus = false;
                    }
                }
                if (ActivityManager.mCreatActivityMap != null && ActivityManager.mCreatActivityMap.size() == 0) {
                    recycleData();
                }
            } else {
                UCLogUtil.d("===> error: mActivityMap.get(taskId) is null. taskid = " + taskId);
            }
        }

    }


    private void recycleData() {

    }
}
