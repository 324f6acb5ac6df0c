/*
 * Sets up log collection for the app: it deletes old log files, starts the file logger, and
 * handles push messages that ask for logs to be uploaded. A single instance is created lazily
 * through a holder class. One of the two init methods must be called first, because the init
 * methods store the Context that the clear and upload implementations read back through
 * getInstance().getContext(). The no-argument init starts logging on a disk IO thread, then
 * switches UCLogUtil to UcXLogUtil on the main thread. uploadLog passes each push message to
 * PushServiceImpl, which calls UploadServiceImpl.
 */
package com.platform.usercenter.newcommon.log_collect;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.heytap.browser.common.log.Log;
import com.heytap.cloud.sdk.cloudstorage.common.IStatisticsDispatcher;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.newcommon.log_collect.impl.ClearFileImpl;
import com.platform.usercenter.newcommon.log_collect.impl.PushServiceImpl;
import com.platform.usercenter.newcommon.log_collect.impl.UploadServiceImpl;
import com.platform.usercenter.path.RallyPath;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

import java.util.Map;

public final class LogCollectManager {
    private static final String TAG = "LogCollectManager";

    /**
     * Passed to IclearFile.clear as the number of days of logs to keep.
     */
    private static final int MAX_DAYS = 9;
    private static final String PREFIX = "UserCenter";


    /**
     * Stays null until init runs. The clear and upload code reads it back through the singleton.
     */
    private Context mContext = null;

    /**
     * Created on the first uploadLog call under the class lock, then reused for every later
     * message.
     */
    private IUpLoad mUploadHandler;

    private IPush mPushMsgHandler;

    private IclearFile mIClearFile = new ClearFileImpl();

    /**
     * The JVM initialises Holder only on the first getInstance call, so the instance is built
     * lazily and only once, with no explicit locking.
     */
    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static LogCollectManager INSTANCE = new LogCollectManager();
    }

    public static LogCollectManager getInstance() {
        return Holder.INSTANCE;
    }

    private LogCollectManager() {
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * 清理过期日志文件，在 IO 线程初始化日志，并初始化云同步。
     *
     * @param context
     */
    public void init(@NonNull Context context) {
        // Must be assigned before clear and getLogDirPath run, since both read the context back
        // through getInstance().getContext().
        mContext = context;

        if (mIClearFile != null) {
            mIClearFile.clear(MAX_DAYS);
        }

        // The path is resolved on the calling thread, before the work moves to the disk IO
        // executor.
        final String logDirPath = getLogDirPath();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.B(context, UCLogUtil.getDecideResult(), logDirPath, PREFIX);
                Log.I(0);
                // The logger implementation is swapped only after the disk IO step finishes, so
                // UCLogUtil calls made before that point do not reach UcXLogUtil.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        UCLogUtil.setLogImpl(new UcXLogUtil());
                    }
                });
            }
        });

        // The dispatcher passed here ignores both of its callbacks.
        OCloudSyncAgent.g(true, mContext, new IStatisticsDispatcher() {
            @Override
            public void onCommon(Context context, String eventName, Map<String, String> params) {

            }

            @Override
            public void release() {

            }
        });
    }

    /**
     * Synchronous variant: the caller supplies the flag, directory and prefix, and the logger is
     * swapped on the calling thread.
     */
    public void init(@NonNull Context context, boolean decide, String logdir, String prefix) {
        mContext = context;
        if (mIClearFile != null) {
            mIClearFile.clear(MAX_DAYS);
        }

        Log.B(context, decide, logdir, prefix);
        Log.I(0);

        UCLogUtil.setLogImpl(new UcXLogUtil());

        OCloudSyncAgent.g(true, mContext, new IStatisticsDispatcher() {
            @Override
            public void onCommon(Context context, String eventName, Map<String, String> params) {

            }

            @Override
            public void release() {

            }
        });
    }

    /**
     * On Android R and later, the app-specific path is used if it is not null. Otherwise the SD
     * card path is used only in dev mode with both storage permissions granted, and the app data
     * path is the fallback.
     */
    private String getLogDirPath() {
        String logPath;

        if (Version.hasR()) {
            UCLogUtil.e("LogCollectManager call Scoped Storage");
            logPath = RallyPath.getLogAppSpecificFilePath(LogCollectManager.getInstance().getContext());
            if (logPath != null) {
                return logPath;
            }
        }

        if (UCLogUtil.devMode() && PermissionsManager.getInstance()
                .hasAllPermissions(LogCollectManager.getInstance().getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
            logPath = RallyPath.getLogDirOnSDFilePath();
        } else {
            logPath = RallyPath.getLogDirOnAppDataFilePath(LogCollectManager.getInstance().getContext());
        }

        return logPath;
    }

    /**
     * 上传日志，处理推送消息。
     * pushType 为 LOGCOLLECT 时上传日志；pushContent 的 content 中同时带有 startTime 和 endTime（yyyyMMdd）时
     * 按时间段上传，否则只上传当天的日志。
     *
     * @param msg 推送消息内容
     */
    @WorkerThread
    public void uploadLog(@NonNull String msg) {
        UCLogUtil.i(TAG, "uploadLog#####===" + msg);
        // Holding the class lock lets only one message at a time reach the shared upload handler,
        // whose date-range fields are written and then read within a single upload.
        synchronized (LogCollectManager.class) {
            if (mUploadHandler == null) {
                mUploadHandler = new UploadServiceImpl();
            }

            if (mPushMsgHandler == null) {
                mPushMsgHandler = new PushServiceImpl();
            }

            mPushMsgHandler.onRecvPushMsg(msg, mUploadHandler);
        }
    }

}
