/*
 * Decides whether the caller runs in the app's main process by finding the running-process entry
 * whose pid matches this process and requiring its process name to equal the package name.
 */
package com.heytap.ups.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // An unavailable service or process list answers false, not true.
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info != null && info.pid == pid && TextUtils.equals(packageName, info.processName)) {
                return true;
            }
        }
        return false;
    }
}
