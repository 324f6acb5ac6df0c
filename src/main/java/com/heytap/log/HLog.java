/*
 * Static facade for the logging system. init builds a Logger from Settings under a lock and takes
 * its SimpleLog. Every logging, flushing, upload and session method checks those static references
 * and does little or nothing while they are null. Log calls made after init has started but before
 * SimpleLog is set are held in LogCacheManager, then replayed once SimpleLog exists, after which
 * the cache is switched off. shutdown stops and releases the Logger and clears simpleLog but keeps
 * logger and settings, so level methods fall back to logcat while upload and action calls still go
 * to the Logger.
 */
package com.heytap.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.log.config.IDynConfig;
import com.heytap.log.log.SimpleLog;
import com.heytap.log.uploader.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class HLog {

    private static final String TAG = "NearX-HLog";

    /**
     * Set by init and replaced only by a later init; shutdown stops it but does not clear the
     * reference.
     */
    private static Logger logger;

    /**
     * Assigned by init before logger is created, so whenever logger is non-null this is non-null
     * too.
     */
    private static Settings settings;

    /**
     * Null until init finishes and again after shutdown; every level method uses null here to
     * choose the cache-and-logcat path.
     */
    private static SimpleLog simpleLog;

    /**
     * Guards init and shutdown only; the logging methods read the static fields without taking it.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * Stays false when init returns early or throws, so a later init call can try again.
     */
    private static Boolean initialized = false;

    /**
     * One cache for the whole process; init enables it and flushCache drains and disables it.
     */
    private static LogCacheManager cacheManager = new LogCacheManager();

    /**
     * 上传从startTime至endTime时间段内的日志
     */
    public static void uploadLogsInRange(final long startTime, final long endTime, String uploadAID, UploadManager.ReportUploaderListener uploaderListener) {
        // Without a listener nothing is uploaded. With a listener but before init, the call is
        // ignored.
        if (uploaderListener == null) { return; }
        if (logger != null && settings != null) {
            logger.setUploaderListener(uploaderListener);
            // The end time, as a decimal string, is passed as the second argument in addition to
            // the range; the true flag and the empty string are fixed.
            logger.upload(settings.getBusiness(), String.valueOf(endTime), startTime, endTime, true, "",settings.getNetType(), uploadAID,settings.getChannel());
        }
    }

    /**
     * 上传过去1小时产生的日志
     */
    public static void uploadLastHourLogs(String uploadAID, UploadManager.ReportUploaderListener uploaderListener) {
        // Same as uploadLogsWithinHours with 1, so the window is the hour ending now.
        uploadLogsWithinHours(1, uploadAID, uploaderListener);
    }

    /**
     * 设置日志是否为调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        // Ignored before init; the value is not stored for a later init.
        if (logger != null) {
            logger.setDebugMode(debugMode);
        }
    }

    /**
     * 已废弃，不做任何处理
     */
    @Deprecated
    public static void setDynConfig(String logKey, IDynConfig pair) {

    }

    /**
     * 加载日志配置文件
     */
    @Deprecated
    public static void loadConfigFile(String configFileUrl) {
        // Ignored before init or when the URL is null or empty.
        if (logger != null && !TextUtils.isEmpty(configFileUrl)) {
            logger.loadConfigFile(configFileUrl);
        }

    }

    /**
     * 打印初级log
     */
    public static void verbose(String msg) {
        // Before init finishes, the message is cached at level 1 if the cache is on. It is also
        // always written to logcat at error priority, so it reaches logcat even when the cache is
        // off or already full.
        if (simpleLog == null) {
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(TAG, msg, (byte) 1, false);
            }
            Log.e(TAG, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.verbose(TAG, msg);
    }


    /**
     * 打印初级log，带TAG
     */
    public static void verboseWithTag(String tag, String msg) {
        // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
        if (simpleLog == null) {
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 1, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.verbose(tag, msg);
    }

    /**
     * 打印初级log，带TAG能否输出到Console
     */
    public static void verboseWithConsole(String tag, String msg, boolean showConsole) {
        // The cached copy stores showConsole as false, not the caller's value, so the replayed
        // message is written with false. The same holds for every WithConsole method below.
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 1, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.verboseWithConsole(tag, msg, showConsole);
    }

    /**
     * 打印警告log
     */
    public static void warn(String msg) {
        // Level 4 marks a warning in the cache and selects warnWithConsole on replay.
        if (simpleLog == null) {
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(TAG, msg, (byte) 4, false);
            }
            Log.e(TAG, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.warn(TAG, msg);
    }

    /**
     * 打印警告log，带TAG
     */
    public static void warnWithTag(String tag, String msg) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 4, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.warn(tag, msg);
    }

    /**
     * 打印警告log，带TAG，用于能否输出到Console
     */
    public static void warnWithConsole(String tag, String msg, boolean showConsole) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 4, false);
            }

            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.warnWithConsole(tag, msg, showConsole);
    }

    /**
     * Maps the stored level byte back to the matching SimpleLog method. For example, a message
     * from warnWithTag before init is stored with level 4 and replayed as warnWithConsole(tag,
     * message, false). Beans with levels outside 1 to 5 are dropped.
     */
    private static void flushCachedLog(CachedLogBean cacheBean) {
        if (simpleLog == null) {
            return;
        }
        byte logLevel = cacheBean.getLevel();
        switch (logLevel) {
            case 1:
                simpleLog.verboseWithConsole(cacheBean.getTag(), cacheBean.getMessage(), cacheBean.isShowConsole());
                break;
            case 2:
                simpleLog.debugWithConsole(cacheBean.getTag(), cacheBean.getMessage(), cacheBean.isShowConsole());
                break;
            case 3:
                simpleLog.infoWithConsole(cacheBean.getTag(), cacheBean.getMessage(), cacheBean.isShowConsole());
                break;
            case 4:
                simpleLog.warnWithConsole(cacheBean.getTag(), cacheBean.getMessage(), cacheBean.isShowConsole());
                break;
            case 5:
                simpleLog.errorWithConsole(cacheBean.getTag(), cacheBean.getMessage(), cacheBean.isShowConsole());
                break;
            default:
        }
    }

    /**
     * 打印错误log
     */
    public static void error(String msg) {
        // Level 5 marks an error in the cache and selects errorWithConsole on replay.
        if (simpleLog == null) {
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(TAG, msg, (byte) 5, false);
            }
            Log.e(TAG, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.error(TAG, msg);
    }

    /**
     * 打印错误log，带TAG
     */
    public static void errorWithTag(String tag, String msg) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 5, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.error(tag, msg);
    }

    /**
     * 打印错误log，带TAG，用于能否输出到Console
     */
    public static void errorWithConsole(String tag, String msg, boolean showConsole) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 5, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.errorWithConsole(tag, msg, showConsole);
    }

    /**
     * 打印提示log
     */
    public static void info(String msg) {
        // Level 3 marks info in the cache and selects infoWithConsole on replay.
        if (simpleLog == null) {
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(TAG, msg, (byte) 3, false);
            }
            Log.e(TAG, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.info(TAG, msg);
    }

    /**
     * 打印提示log，带TAG
     */
    public static void infoWithTag(String tag, String msg) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 3, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.info(tag, msg);
    }

    /**
     * 打印提示log，带TAG，用于能否输出到Console
     */
    public static void infoWithConsole(String tag, String msg, boolean showConsole) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 3, false);
            }

            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.infoWithConsole(tag, msg, showConsole);
    }

    /**
     * 打印Debug级别的日志
     */
    public static void debug(String msg) {
        // Level 2 marks debug in the cache and selects debugWithConsole on replay.
        if (simpleLog == null) {
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(TAG, msg, (byte) 2, false);
            }
            Log.e(TAG, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.debug(TAG, msg);
    }

    /**
     * 打印Debug级别的日志(带TAG)
     */
    public static void debugWithTag(String tag, String msg) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 2, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.debug(tag, msg);
    }

    /**
     * 打印Debug级别的日志(带TAG)，能否输出到logcat
     */
    public static void debugWithConsole(String tag, String msg, boolean showConsole) {
        if (simpleLog == null) {
            // 若simpleLog未初始化，则加入缓存列表，待simpleLog初始化完成后写入
            if (cacheManager.isEnabled()) {
                // 缓存开启(在init初始化的最开始就开启缓存)，但simpleLog还未初始化
                cacheManager.cacheLog(tag, msg, (byte) 2, false);
            }
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        simpleLog.debugWithConsole(tag, msg, showConsole);
    }

    /**
     * 刷写日志数据
     */
    public static void flushLogs() {
        // Both flush methods do nothing before init.
        if (logger != null) {
            logger.flush();
        }
    }

    /**
     * 刷写当前缓存数据
     * @param isFlushSync 是否同步刷写
     */
    public static void flush(final boolean isFlushSync) {
        if (logger != null) {
            logger.flush(isFlushSync);
        }
    }

    /**
     * Returns at once, leaving the cache on, if simpleLog is still null. Otherwise it replays
     * every cached entry in arrival order, then clears and disables the cache. Later calls see a
     * non-null simpleLog and write to it directly.
     */
    private static void flushCache() {
        if (simpleLog == null) {
            return;
        }
        List<CachedLogBean> cachedLogs = cacheManager.drainLogs();
        if (cachedLogs != null && !cachedLogs.isEmpty()) {
            for (CachedLogBean cachedLog : cachedLogs) {
                flushCachedLog(cachedLog);
            }
        }
        cacheManager.clearAndDisable();
    }

    /**
     * 获取日志输出列表
     */
    public static File[] getLogFiles() {
        // Returns null before init, so callers must handle null as well as whatever the Logger
        // returns.
        if (logger != null) {
            return logger.getLogFiles();
        }
        return null;
    }

    /**
     * 获取日志实例
     */
    public static Logger getLogger() {
        return logger;
    }

    /**
     * 获取会话ID
     */
    @Deprecated
    public static String getSessionId() {

        // Returns null when there is no logger or no session; the same rule applies to the two
        // session methods below.
        if (logger != null && logger.getSession() != null) {
            return logger.getSession().getSessionId();
        }
        return null;
    }


    /**
     * 获取会话ID
     */
    @Deprecated
    public static String getSessionIdFor(String msg) {

        if (logger != null && logger.getSession() != null) {
            return logger.getSession().getSessionIdFor(msg);
        }
        return null;
    }

    /**
     * 获取会话文件名
     */
    @Deprecated
    public static String getSessionFileName() {

        if (logger != null && logger.getSession() != null) {
            return logger.getSession().getSessionFileName();
        }
        return null;
    }

    /**
     * 初始化日志系统
     * @param context Context
     * @param settings Settings
     */
    public static void init(Context context, final Settings settings) {
        // The lock is held for the whole body, and the finally releases it on every exit,
        // including the early returns and the thrown exception.
        lock.lock();

        try {
            // Recheck for multi-thread init.
            if (initialized) {
                return;
            }
            // 开启日志缓存
            cacheManager.enable();

            // This check runs after the cache is enabled. If it throws, the cache stays on and
            // keeps up to 30 messages, and a later successful init replays them.
            if (context == null || settings == null) {
                throw new IllegalStateException("init log context or settings is null !");
            }

            // An empty log dir or a missing files dir turns the cache off, discarding anything
            // cached. It then returns without storing settings or marking initialized.
            if (TextUtils.isEmpty(settings.getLogDir())
                    || context.getFilesDir() == null) {
                // 关闭日志缓存
                cacheManager.clearAndDisable();
                return;
            }
            HLog.settings = settings;

            if (logger != null) {
                logger = null;
            }

            logger = new Logger();
            logger.init(settings);
            // Falls back to a SimpleLog built with null when the Logger gives none. Either way
            // simpleLog is non-null from here on, so level methods stop caching before flushCache
            // runs.
            if (logger.getSimpleLog() != null) {
                simpleLog = (SimpleLog) logger.getSimpleLog();
            } else {
                simpleLog = new SimpleLog(null);
            }
            // simpleLog初始化完成，将缓存列表中的日志写入
            flushCache();

            // Set last, so an exception from Logger setup leaves initialized false and init can be
            // retried.
            initialized = true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 是否允许输出debug日志
     */
    public static boolean isEnabled() {

        // Returns false before init.
        if (logger != null) {
            return logger.isEnabled();
        }

        return false;
    }

    /**
     * 关闭日志系统
     */
    public static void shutdown() {
        lock.lock();
        try {
            // Only acts after a successful init. Afterwards level methods only reach logcat, and
            // nothing is cached because the cache was disabled during init. A new init call can
            // run again and re-enables the cache.
            if (initialized) {
                if (logger != null) {
                    logger.stop();
                    logger.release();
                }
                simpleLog = null;
                initialized = false;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Hours of 0 or less are treated as 1. For example, hours = 24 gives startTime = endTime -
     * 86,400,000 ms. The long cast keeps large values from overflowing int: 597 × 3,600,000
     * already exceeds Integer.MAX_VALUE.
     */
    public static void uploadLogsWithinHours(int hours, String uploadAID, UploadManager.ReportUploaderListener uploaderListener) {
        if (uploaderListener == null) {
            return;
        }
        long endTime = System.currentTimeMillis();
        int hourMillis = 3600 * 1000;
        long startTime;
        if (hours <= 0) {
            startTime = endTime - hourMillis;
        } else {
            startTime = endTime - (long) hours * hourMillis;
        }
        // Only logger is checked here, because init assigns settings before it creates logger.
        if (logger != null) {
            logger.setUploaderListener(uploaderListener);
            logger.upload(settings.getBusiness(), String.valueOf(endTime), startTime, endTime, true,
                    "", settings.getNetType(), uploadAID, settings.getChannel());
        }
    }

    /**
     * 记录行为日志
     */
    public static void action(String msg) {
        // Action logs go straight to the Logger and are never cached; before init they only reach
        // logcat.
        if (logger == null) {
            Log.e(TAG, "HLog未初始化-->" + msg);
            return;
        }
        logger.action(TAG, msg);
    }

    /**
     * 记录行为日志，带TAG
     */
    public static void action(String actionTag, String actionInfo) {
        if (logger == null) {
            Log.e(actionTag, "HLog未初始化-->" + actionInfo);
            return;
        }
        logger.action(actionTag, actionInfo);
    }

    /**
     * 记录行为日志，带TAG及附加信息
     */
    public static void action(String actionTag, String actionInfo, HashMap<String, String> extras) {
        if (logger == null) {
            // The logcat line written before init uses the class tag, not actionTag.
            Log.e(TAG, "HLog未初始化-->" + actionInfo);
            return;
        }
        logger.action(actionTag, actionInfo, extras);
    }

    /**
     * 动态配置更新
     */
    public static void setJsonConfig(String jsonConfig) {
        // Ignored before init or when the JSON string is null or empty.
        if (logger != null && !TextUtils.isEmpty(jsonConfig)) {
            logger.setJsonConfig(jsonConfig);
        }
    }

    /**
     * 自定义cdn的上传验证
     */
    @Deprecated
    public static void setCdnUploadChecker(UploadManager.UploadCheckerForCdnListener listener) {
        if (logger != null) {
            logger.setCdnUploadChecker(settings.getBusiness(), listener);
        }
    }
}
