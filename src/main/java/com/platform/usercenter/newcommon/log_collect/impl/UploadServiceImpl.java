/*
 * Collects log files from the "xlog/" directories and hands them to OCloudSyncAgent for upload.
 * upload() keeps files dated today, and upload(start, end) keeps files whose yyyyMMdd name date
 * falls within the inclusive range. getLogFilePath picks the directories, getUploadFileInfos lists
 * their files and filters each one through checkFileByCondition, and createOCUploadOption wraps
 * each match. doUploadWork then passes the whole list to OCloudSyncAgent in a single call. The
 * range is kept in fields between upload(start, end) and the filter, so callers must not
 * interleave uploads; LogCollectManager.uploadLog serialises them with a lock.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import androidx.annotation.NonNull;

import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.platform.usercenter.newcommon.log_collect.IUpLoad;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.path.RallyPath;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.utils.NoNetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadServiceImpl implements IUpLoad {
    private static final String TAG = "UploadServiceImpl";
    private static final String TIME_FORMAT_STR = "yyyyMMdd";
    private static final String LOG_DIR_PREFIX = "xlog/";
    private static final int FILE_LOG_TIME_START_INDEX = 11;

    /**
     * Written only by upload(start, end). The values stay set afterwards, but upload() ignores
     * them because it passes false.
     */
    private long mStartTimestampCondition = 0;
    private long mEndTimestampCondition = 0;

    private boolean checkFileByCondition(File f, boolean hasCondition) {
        // Directories and null entries are never uploaded.
        if (f == null || !f.isFile()) {
            return false;
        }

        String fileName = f.getName();
        String fileLogTime = null;
        try {
            // The date is cut from index 11 up to the last '.'. A name without a '.', or with its
            // last '.' before index 11, throws here and is rejected.
            fileLogTime = fileName.substring(FILE_LOG_TIME_START_INDEX, fileName.lastIndexOf("."));
            UCLogUtil.i(TAG, "fileLogTime:" + fileLogTime);
        } catch (Exception e) {
            UCLogUtil.e(e.getLocalizedMessage());
            return false;
        }

        long fileLogTimestamp = LogDateUtil.date2TimeStamp(fileLogTime, TIME_FORMAT_STR);
        boolean ret = false;
        if (hasCondition) {
            // Both ends are inclusive. If startTime equals endTime, only files whose date parses
            // to that same timestamp pass.
            ret = fileLogTimestamp >= mStartTimestampCondition && fileLogTimestamp <= mEndTimestampCondition;
            if (ret) {
                UCLogUtil.i(TAG, "checkFileByCondition: true1");
            }
        } else {
            ret = LogDateUtil.isToday(fileLogTimestamp);
            if (ret) {
                UCLogUtil.i(TAG, "checkFileByCondition: true2");
            }
        }
        if (!ret) {
            UCLogUtil.i(TAG, "checkFileByCondition: false");
            return false;
        }

        return true;
    }

    private OCUploadOption createOCUploadOption(String filePath) {
        // For each file, the progress callback does nothing, the result callback only logs, and
        // the status check returns true only while the network is connected.
        OCUploadOption uploadOption = new OCUploadOption(1,
                filePath,
                (key, percent) -> {
                },
                (option, uploadResult, resultDesc, responseInfo) -> {
                    if (responseInfo != null) {
                        UCLogUtil.i("upload result" + responseInfo.a + "\n" + responseInfo.b);
                    } else {
                        UCLogUtil.i("upload result: responseInfo is null");
                    }
                },
                () -> {
                    if (NoNetworkUtil.isConnectNet(LogCollectManager.getInstance().getContext())) {
                        UCLogUtil.i("checkUploadStatus: net is ok return true");
                        return true;
                    } else {
                        UCLogUtil.i("checkUploadStatus: net is not connected return false");
                        return false;
                    }
                });

        return uploadOption;
    }

    private void doUploadWork(boolean hasCondition) {
        List<OCUploadOption> uploadOptions = getUploadFileInfos(hasCondition);
        // If no file matched, OCloudSyncAgent is not called at all.
        if (uploadOptions == null || uploadOptions.size() == 0) {
            UCLogUtil.e(TAG, "preperingUploadFileinfos is null or empty");
            return;
        }

        OCloudSyncAgent.b(uploadOptions);
    }

    private List<String> getLogFilePath() {
        List<String> dirs = new ArrayList<String>();

        // The app data directory is always included. On R and later the app-specific directory is
        // added, and otherwise the SD card directory is added only when both storage permissions
        // are held.
        String dir = RallyPath.getLogDirOnAppDataFilePath(LogCollectManager.getInstance().getContext()) + LOG_DIR_PREFIX;
        dirs.add(dir);

        if (Version.hasR()) {
            UCLogUtil.e("UploadServiceImpl call Scoped Storage");
            dir = RallyPath.getLogAppSpecificFilePath(LogCollectManager.getInstance().getContext()) + LOG_DIR_PREFIX;
            dirs.add(dir);
        } else {
            if (PermissionsManager.getInstance()
                    .hasAllPermissions(LogCollectManager.getInstance().getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
                dir = RallyPath.getLogDirOnSDFilePath() + LOG_DIR_PREFIX;
                dirs.add(dir);
            }
        }

        return dirs;
    }

    private List<OCUploadOption> getUploadFileInfos(boolean hasCondition) {
        List<String> dirs = getLogFilePath();
        if (Lists.isNullOrEmpty(dirs)) {
            return null;
        }

        List<OCUploadOption> uploadOptions = new ArrayList<OCUploadOption>();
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

            // Missing paths and paths that are not directories are skipped here.
            if (files == null || files.length == 0) {
                continue;
            }

            for (File f : files) {
                boolean checkFile = checkFileByCondition(f, hasCondition);
                if (checkFile) {
                    // Each file gets its own upload option built from its absolute path.
                    OCUploadOption uploadOption = createOCUploadOption(f.getAbsolutePath());
                    uploadOptions.add(uploadOption);
                }
            }
        }

        return uploadOptions;
    }

    /**
     * 上传当天的日志文件
     */
    @Override
    public void upload() {
        UCLogUtil.i(TAG, "upload");
        doUploadWork(false);
    }

    /**
     * 上传日期在 startTime 到 endTime（yyyyMMdd）之间的日志文件
     */
    @Override
    public void upload(@NonNull String startTime, @NonNull String endTime) {
        UCLogUtil.i(TAG, "upload2");
        // Both bounds are parsed with the same yyyyMMdd format used for file names, so the filter
        // compares like with like.
        mStartTimestampCondition = LogDateUtil.date2TimeStamp(startTime, TIME_FORMAT_STR);
        mEndTimestampCondition = LogDateUtil.date2TimeStamp(endTime, TIME_FORMAT_STR);
        doUploadWork(true);
    }

}
