/*
 * Reads the ActivityManager's list of running app processes to map names to pids, find the current
 * process name and tell whether the current process is the main one. Each lookup catches Throwable
 * and falls back to 0, an empty list, null or false. isMainProcess first asks isIsolated, which
 * tries Process.isIsolated by reflection and otherwise probes the cache directory.
 */
package com.heytap.browser.jsapi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.tools.annotation.MainDex;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@MainDex
public class ProcessUtils {
    private static final String TAG = "ProcessUtils";

    /**
     * Returns the pid of the first entry whose name matches exactly; 0 when none matches, the list
     * is null or the query throws.
     */
    public static int getPid(Context context, String processName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            if (appList != null) {
                for (ActivityManager.RunningAppProcessInfo info : appList) {
                    if (processName.equals(info.processName)) {
                        return info.pid;
                    }
                }
            }
        } catch (Throwable e) {
            ApiLog.k("ProcessUtils", "getPidByProcName procName%s  error:%s", processName, e.getMessage());
        }

        return 0;
    }

    public static List<ProcessInfo> getProcessInfosByName(Context context, String pkgName) {
        List<ProcessInfo> pids = new ArrayList<>();
        if (TextUtils.isEmpty(pkgName)) {
            return pids;
        } else {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
                if (appList != null) {
                    for (ActivityManager.RunningAppProcessInfo info : appList) {
                        // A prefix match: for pkgName "com.x", both "com.x" and "com.x:push" are
                        // included, and so is any other name that starts with those characters.
                        if (info.processName != null && info.processName.startsWith(pkgName)) {
                            pids.add(new ProcessInfo(info.processName, info.pid));
                        }
                    }
                }
            } catch (Throwable e) {
            }

            // If the query fails partway, the entries gathered before the failure are still
            // returned.
            return pids;
        }
    }

    @Deprecated
    public static String getCurrentProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            if (appList != null) {
                for (ActivityManager.RunningAppProcessInfo info : appList) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    public static boolean isIsolated(Context context) {
        try {
            // The method is static, so invoke gets a null receiver, and its result is turned into
            // a boolean through its text form.
            Method method = Process.class.getMethod("isIsolated");
            return Boolean.valueOf(method.invoke(null).toString());
        } catch (Throwable e) {
            // Isolated processes cannot write to the cache directory
            try {
                // Creating and deleting a temp file in the cache directory counts as a
                // non-isolated process; any failure here reports isolated.
                File f = File.createTempFile("test_isolated", ".tmp", context.getCacheDir());
                f.delete();
                return false;
            } catch (Throwable e1) {
                return true;
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        if (isIsolated(context)) {
            return false;
        } else {
            try {
                int pid = Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager == null) {
                    return false;
                }

                List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
                if (appList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appList) {
                        String mainProcessName = appProcess.processName;
                        // Names containing ':' belong to secondary processes such as "com.x:push";
                        // only the current pid's entry with a colon-free name counts as main.
                        if (pid == appProcess.pid && mainProcessName != null && !mainProcessName.contains(":")) {
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
            }

            return false;
        }
    }

    /**
     * Immutable pair of a process name and its pid, as returned by getProcessInfosByName.
     */
    public static class ProcessInfo {
        public final String processName;
        public final int pid;

        public ProcessInfo(String processName, int pid) {
            this.processName = processName;
            this.pid = pid;
        }
    }
}
