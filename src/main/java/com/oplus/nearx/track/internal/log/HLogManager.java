/*
 * Wraps an optional external file logger in a lazily created singleton, so tracking code can
 * write, flush and upload log files whether or not the library is present. A static probe fixes
 * loggerAvailable when the class loads. init then builds the Logger once, with a cache-based log
 * path, identity providers and a trace package derived from the app package. Every write, flush
 * and upload check also needs enabled, which starts false, and a non-null logger, so they all do
 * nothing before init or while disabled.
 */
package com.oplus.nearx.track.internal.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.oplus.log.uploader.UploadManager;
import com.oplus.nearx.track.StdId;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.utils.ProcessUtil;
import com.oplus.nearx.track.internal.utils.TrackExtKt;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;

public class HLogManager {

    private static HLogManager instance;

    private static boolean loggerAvailable;

    static {
        // Referencing Logger.class already needs the class, so any Throwable here, including a
        // linkage error when the library is missing, leaves loggerAvailable false and makes init
        // return at once.
        try {
            //检查 HLog 库是否存在
            Class.forName(Logger.class.getName());
            loggerAvailable = true;
        } catch (Throwable t) {
            loggerAvailable = false;
        }
    }

    private Logger logger = null;

    /**
     * The same record name goes to checkUpload and to upload, so the check and the upload refer to
     * the same record.
     */
    private final String logRecordName = "log_record";

    private Context context;

    /**
     * Set by init to the app package plus ".track", for example "com.example.app.track";
     * checkAndUpload uploads only for configs whose trace package equals it.
     */
    private String tracePkg;

    private boolean initialized = false;

    private boolean enabled = false;

    private HLogManager() {
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from
     * creating two instances.
     */
    public static HLogManager getInstance() {
        if (instance == null) {
            synchronized (HLogManager.class) {
                if (instance == null) {
                    instance = new HLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * The trace id is sent as its decimal string and the begin and end times as given. force is
     * true only when the config's force value is exactly 1. With no logger the call does nothing.
     */
    private void uploadTrace(UserTraceConfigDto userTraceConfigDto) {
        if (userTraceConfigDto != null) {
            if (logger != null) {
                //调用日志服务的上传接口，开始上传日志，uploadConfigDto中包含了日志的生成规则
                logger.upload(logRecordName, String.valueOf(userTraceConfigDto.getTraceId()),
                        userTraceConfigDto.getBeginTime(), userTraceConfigDto.getEndTime(), userTraceConfigDto.getForce() == 1, "");
            }
        } else {
            TrackExtKt.getLogger().log("HLog", "LogService or userTraceConfigDto is null", null);
        }
    }

    /**
     * Callback a gets the reason no upload is needed and only logs it. Callback b gets a config,
     * which reaches uploadTrace only when it is non-null and its trace package matches tracePkg;
     * configs for other packages are only logged.
     */
    public void checkAndUpload() {
        if (loggerAvailable && enabled && logger != null) {
            logger.checkUpload(logRecordName, "",
                    new UploadManager.UploadCheckerListener() {
                        @Override
                        public void a(String reason) {
                            TrackExtKt.getLogger().log("HLog", "onDontNeedUpload. reason:" + reason, null);
                        }

                        @Override
                        public void b(UserTraceConfigDto userTraceConfigDto) {
                            if (userTraceConfigDto != null && TextUtils.equals(tracePkg, userTraceConfigDto.getTracePkg())) {
                                TrackExtKt.getLogger().log("HLog", "onNeedUpload tracePkg:" + userTraceConfigDto.getTracePkg() + " traceId:" + userTraceConfigDto.getTraceId(), null);
                                uploadTrace(userTraceConfigDto);
                            } else {
                                TrackExtKt.getLogger().log("HLog", "onNeedUpload check packageName exception", null);
                            }
                        }
                    }

            );
        }

    }


    public void flush(boolean isSyncFlush) {
        if (loggerAvailable && enabled && logger != null) {
            logger.flush(isSyncFlush);
        }
    }

    /**
     * Later calls return at once because initialized is set only at the end, after the logger and
     * its upload listener exist. The application context is kept rather than the caller's.
     */
    public void init(Context context) {
        if (!loggerAvailable) {
            return;
        }
        if (initialized) {
            return;
        }
        this.context = context.getApplicationContext();
        final String imei = GlobalConfigHelper.INSTANCE.getImei();
        final StdId id = GlobalConfigHelper.INSTANCE.getStdId();
        String storagePath;
        //判断是否 外部存储器 && 是否 可移除
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                storagePath = context.getExternalCacheDir().getAbsolutePath();
            } else {
                storagePath = context.getCacheDir().getAbsolutePath();
            }
        } else {
            storagePath = context.getCacheDir().getAbsolutePath();
        }
        // For example, a cache dir of /cache gives /cache/Statistics/track_log, which serves as
        // both the log file path and the mmap cache.
        String logPath = storagePath + File.separator + "Statistics" + File.separator + "track_log";

        TrackExtKt.getLogger().log("HLog", "logPath：" + logPath, null);
        this.tracePkg = context.getPackageName() + ".track";
        // 设置配置
        Logger.Builder builder = Logger.newBuilder()
                // Required config 需要装载httpDelegate
                // HttpDelegate
                .withHttpDelegate(new DefaultHttpDelegate())
                // Log file path 日志文件存储的绝对路径
                .logFilePath(logPath)
                // mmap file path cache配置和日志文件存储的路径保持一致
                .mmapCacheDir(logPath)
                // file log level 设置日志文件写入级别
                .fileLogLevel(Log.VERBOSE)
                // console log level：不在控制台打印日志
                .consoleLogLevel(-1)
                // file expired times：设置日志有效时间（7天）
                .fileExpireDays(7)
                // 设置上传使用的包名
                .setTracePkg(tracePkg).setImeiProvider(new Settings.IImeiProvider() {
                    // These providers return the imei and StdId captured above at init, so a StdId
                    // replaced later in GlobalConfigHelper is not seen. With no StdId, both ids
                    // resolve to null.
                    @Override
                    public String a() {
                        return imei;
                    }
                }).setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String a() {
                        return id != null ? id.getOuid() : null;
                    }

                    @Override
                    public String b() {
                        return "";
                    }

                    @Override
                    public String c() {
                        return id != null ? id.getDuid() : null;
                    }
                });


        String processName = "";
        // Any Throwable, such as from a logger build without setProcessName, is only logged, and
        // the Logger is still created without a process name. An empty name is skipped too.
        try {
            // 构建进程名
            processName = ProcessUtil.INSTANCE.getCurrentProcessName();
            //设置进程名
            if (!TextUtils.isEmpty(processName)) {
                builder.setProcessName(processName);
            }
        } catch (Throwable t) {
            TrackExtKt.getLogger().log("HLog", "HLog don't support setProcessName", null);
        }
        //创建Logger
        logger = builder.create(context);
        logger.setUploaderListener(new UploadManager.UploaderListener() {
            @Override
            public void a(String s) {
                //上传失败
                TrackExtKt.getLogger().log("HLog", "HLog upload Failed. reason: " + s, null);
            }

            @Override
            public void b() {
                //上传成功
                TrackExtKt.getLogger().log("HLog", "HLog upload Success!!!", null);
            }
        });
        // Set last, so an exception while building the logger leaves init free to run again.
        initialized = true;
    }


    public boolean isLoggerAvailable() {
        return loggerAvailable;
    }


    /**
     * All five level methods share this gate and write through the logger's simple log; while
     * disabled or before init, the message is dropped.
     */
    public void debug(String tag, String msg) {
        if (loggerAvailable && enabled && logger != null) {
            logger.getSimpleLog().d(tag, msg);
        }
    }


    public void error(String tag, String msg) {
        if (loggerAvailable && enabled && logger != null) {
            logger.getSimpleLog().e(tag, msg);
        }
    }


    public void info(String tag, String msg) {
        if (loggerAvailable && enabled && logger != null) {
            logger.getSimpleLog().i(tag, msg);
        }
    }


    public void verbose(String tag, String msg) {
        if (loggerAvailable && enabled && logger != null) {
            logger.getSimpleLog().v(tag, msg);
        }
    }


    public void warn(String tag, String msg) {
        if (loggerAvailable && enabled && logger != null) {
            logger.getSimpleLog().w(tag, msg);
        }
    }

    /**
     * Only toggles the gate; it neither initialises the logger nor affects messages already
     * written.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
