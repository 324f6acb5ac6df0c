/*
 * Deletes log files older than a given number of days, at most once per calendar day, on a
 * background thread. clear checks and records the last run time in PublicSPreference, then
 * doClearFileWork builds a list of "xlog/" directories with getLogFileDir. Each file's date is
 * read from its name by getLogFileTime, and checkFile compares that date with the cutoff. The
 * context always comes from LogCollectManager, so LogCollectManager.init must have run first.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.usercenter.cache.PublicSPreference;
import com.platform.usercenter.newcommon.log_collect.IclearFile;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.path.RallyPath;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClearFileImpl implements IclearFile {
    private static final String TAG = "ClearFileImpl";
    private static final String LOG_DIR_PREFIX = "xlog/";
    /**
     * The date is the part of the file name from index 11 up to the last '.'. For example, a name
     * whose last '.' is at index 19 yields substring(11, 19), which is eight characters and
     * matches the yyyyMMdd parse format.
     */
    private static final int FILE_LOG_TIME_START_INDEX = 11;

    private boolean checkFile(@NonNull String fileLogTime, long maxDayTime) {
        long time = LogDateUtil.date2TimeStamp(fileLogTime, "yyyyMMdd");
        // A strict comparison, so a file dated exactly at the cutoff is kept.
        boolean b = time < maxDayTime;
        if (b) {
            UCLogUtil.i(TAG, "checkFile is true");
        } else {
            UCLogUtil.i(TAG, "checkFile is false");
        }
        return b;
    }

    private void doClearFileWork(int maxDays) {
        // Only logged. The comparison uses maxDayTime.
        long currentTime = System.currentTimeMillis() / 1000;
        long maxDayTime = LogDateUtil.calculateMinDayMillis(maxDays);
        UCLogUtil.i(TAG, "currentTime=" + currentTime + "\n" + "maxDayTime=" + maxDayTime);

        // A cutoff of 0 skips all deletion.
        if (maxDayTime == 0) {
            UCLogUtil.i(TAG, "maxDayTime is 0 return");
            return;
        }

        List<String> dirs = getLogFileDir();
        if (Lists.isNullOrEmpty(dirs)) {
            return;
        }

        for (String dir : dirs) {
            File file = new File(dir);
            File logDir = null;
            if (file != null && file.exists() && file.isDirectory()) {
                logDir = file;
            }

            File[] files = null;
            if (logDir != null) {
                files = logDir.listFiles();
            }

            // Paths that are missing or not directories end up here with files null and are
            // skipped.
            if (files == null || files.length == 0) {
                continue;
            }

            for (File f : files) {
                String logFileTime = getLogFileTime(f);
                // Names from which no date could be cut are left in place.
                if (TextUtils.isEmpty(logFileTime)) {
                    continue;
                }
                boolean checkFile = checkFile(logFileTime, maxDayTime);
                if (checkFile) {
                    UCLogUtil.i(TAG, "file delete status=" + f.delete());
                }
            }
        }
    }

    private List<String> getLogFileDir() {
        List<String> dirs = new ArrayList<String>();

        // The app data directory is always checked. On API 30 or later the app-specific directory
        // is added, and below that the SD card directory is added only when both storage
        // permissions are held.
        String dir = RallyPath.getLogDirOnAppDataFilePath(LogCollectManager.getInstance().getContext()) + LOG_DIR_PREFIX;
        dirs.add(dir);

        // Android 11 及以上使用应用专属目录
        if (Build.VERSION.SDK_INT >= 30) {
            UCLogUtil.e("ClearFileImpl call Scoped Storage");
            dir = RallyPath.getLogAppSpecificFilePath(LogCollectManager.getInstance().getContext()) + LOG_DIR_PREFIX;
            dirs.add(dir);
        } else {
            // 有存储权限时才清理 SD 卡上的日志目录
            if (PermissionsManager.getInstance()
                    .hasAllPermissions(LogCollectManager.getInstance().getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
                dir = RallyPath.getLogDirOnSDFilePath() + LOG_DIR_PREFIX;
                dirs.add(dir);
            }
        }

        return dirs;
    }

    private String getLogFileTime(File file) {
        String fileName = file.getName();
        String fileLogTime = null;
        try {
            // Throws if the name has no '.' (lastIndexOf returns -1) or if the last '.' comes
            // before index 11. The catch then leaves null, which the caller skips.
            fileLogTime = fileName.substring(FILE_LOG_TIME_START_INDEX, fileName.lastIndexOf("."));
            UCLogUtil.i(TAG, "fileLogTime:" + fileLogTime);
        } catch (Exception e) {
            UCLogUtil.e(e.getLocalizedMessage());
        }
        return fileLogTime;
    }

    /**
     * 精确到天，遍历日志目录，删除文件名中日期早于保存期限的日志文件。
     * 每天最多执行一次，这些操作放在后台线程中执行。
     *
     * @param maxDays 最大保存的天数
     */
    @Override
    public void clear(int maxDays) {
        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                UCLogUtil.i(TAG, "doClearFileWork maxDays=" + maxDays);
                // 每天执行一次删除
                if (LogDateUtil.isToday(PublicSPreference.getExecuteClearLogFileTaskTime(LogCollectManager.getInstance().getContext()))) {
                    UCLogUtil.i(TAG, "today is execute so return");
                    return;
                } else {
                    UCLogUtil.i(TAG, "today is not execute so execute and write sp ");
                    PublicSPreference.setExecuteClearLogFileTaskTime(LogCollectManager.getInstance().getContext(), System.currentTimeMillis());
                }
                // The class lock stops two clearing passes from walking the directories at the
                // same time.
                synchronized (ClearFileImpl.class) {
                    doClearFileWork(maxDays);
                }

            }
        });
    }
}
