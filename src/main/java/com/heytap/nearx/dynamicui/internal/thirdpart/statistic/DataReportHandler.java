/*
 * Singleton bridge from the dynamic UI module to the NearxTrack statistics SDK. init passes the
 * track configuration only when NearxTrackHelper.b is false, then creates an exception collector
 * with a filter for this module's crashes and fetches the auto-report switch. reportCommonEvent
 * and reportUsageEvent send key-value events through TrackApi_20273, and reportException builds an
 * exception entity for the collector. These report paths do nothing unless the static enabled flag
 * is true. As the StatisticHandler given to the cloud config controller, it forwards
 * recordCustomEvent to the handler taken from the info.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.nearx.cloudconfig.api.StatisticHandler;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.cloudconfig.AutoReportCloudManager;
import com.heytap.nearx.track.ApkBuildInfo;
import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.nearx.track.OpenId;
import com.heytap.nearx.track.TrackAreaCode;
import com.heytap.nearx.track.TrackExceptionCollector;
import com.heytap.nearx.track.api.gen.nearx_dynamicui.TrackApi_20273;
import com.heytap.nearx.track.internal.common.TrackEnv;
import com.heytap.nearx.track.internal.db.ExceptionEntity;
import com.heytap.nearx.track.internal.utils.LogLevel;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DataReportHandler implements StatisticHandler {
    /**
     * Gates report and reportException only; recordCustomEvent ignores it.
     */
    public static boolean enabled = false;
    /**
     * Same number as the collector id passed in init.
     */
    private static final long trackId = 20273;
    private IExceptionProcess exceptionProcess = new CrashListener();
    private TrackExceptionCollector exceptionCollector;
    private AutoReportCloudManager autoReportCloudManager = new AutoReportCloudManager();
    /**
     * Null until init, then whatever handler the info holds, which may itself be null.
     */
    private DynamicUIStatisticHandler statisticHandler = null;

    /**
     * Any area code other than EU, SA or SEA falls back to CN.
     */
    private TrackAreaCode toTrackAreaCode(RapidDynamicuiInfo.RapidAreaCode areaCode) {
        switch (areaCode) {
            case EU:
                return TrackAreaCode.EU;
            case SA:
                return TrackAreaCode.SA;
            case SEA:
                return TrackAreaCode.SEA;
            default:
                return TrackAreaCode.CN;
        }
    }

    private DataReportHandler() {
    }

    /**
     * filter returns true only when the stack trace text contains the module package, for example
     * a frame in com.heytap.nearx.dynamicui.x.Y; an empty trace returns false.
     */
    private static final class CrashListener implements IExceptionProcess {

        @Override
        public boolean filter(Thread t, Throwable e) {
            String stackTrace = XLog.getStackTrace(e);
            if (TextUtils.isEmpty(stackTrace)) {
                return false;
            } else if (stackTrace.contains("com.heytap.nearx.dynamicui")) {
                return true;
            }
            return false;
        }

        @Override
        public TrackSerializable getKvProperties() {
            return null;
        }

        @NotNull
        @Override
        public String getModuleVersion() {
            // Same literal that reportException writes into each entity.
            return "1.1.7.5";
        }
    }

    /**
     * Same mapping as the cloud file manager: network flag set gives TEST, otherwise RELEASE.
     */
    private TrackEnv toTrackEnv(RapidDynamicuiInfo info) {
        if (info.isNetworkEnabled()) {
            return TrackEnv.TEST;
        } else {
            return TrackEnv.RELEASE;
        }
    }

    public static DataReportHandler getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is built when this holder class is first loaded, on the first getInstance call,
     * and JVM class loading builds it once.
     */
    private static final class SingletonHolder {
        private static final DataReportHandler instance = new DataReportHandler();
    }

    /**
     * Returns silently when disabled or the map is empty. Each entry is added to the track, g()
     * then sends it, and any exception is swallowed so reporting never reaches the caller.
     */
    private void report(String eventId, String eventName, @NotNull Map<String, ?> map) {
        if (!enabled) {
            return;
        }

        if (map.isEmpty()) {
            return;
        }

        try {
            TrackApi_20273.NearxTrack track = TrackApi_20273.NearxTrack.h(eventId, eventName);
            for (String key : map.keySet()) {
                track.a(key, map.get(key));
            }
            track.g();
        } catch (Exception ex) {
        }

    }

    public LogLevel toLogLevel(RapidDynamicuiInfo info) {
        switch (info.getLogLevel()) {
            case LEVEL_VERBOSE:
                return LogLevel.LEVEL_VERBOSE;
            case LEVEL_NONE:
            default:
                return LogLevel.LEVEL_NONE;
        }
    }

    public void init(RapidDynamicuiInfo info) {
        // Replaced on every init call, even when track setup is skipped.
        statisticHandler = info.getStatisticHandler();
        if (!NearxTrackHelper.b) {
            // Reads version, area code and app id from info when the SDK calls it; SSOID, a() and
            // c() supply null.
            ApkBuildInfo apkBuildInfo = new ApkBuildInfo() {
                @Override
                public String getSSOID() {
                    return null;
                }

                @NotNull
                @Override
                public String b() {
                    return info.getVersion();
                }

                @NotNull
                @Override
                public TrackAreaCode d() {
                    return toTrackAreaCode(info.getAreaCode());
                }

                @Override
                public String a() {
                    return null;
                }

                @Override
                public OpenId c() {
                    return null;
                }

                @NotNull
                @Override
                public String e() {
                    return info.getAppId();
                }
            };
            // The context must be an Application, or the cast throws ClassCastException.
            NearxTrackHelper.b((Application) RapidEnv.getContext(), new NearxTrackHelper.TrackConfig.Builder()
                    .n(RapidThreadPool.getInstance().getExecutor())
                    .h(toTrackEnv(info))
                    .l(toLogLevel(info))
                    .a(apkBuildInfo)
            );
        }
        // A fresh collector is taken on each init; reportException needs it, so init must come
        // first when enabled is true.
        exceptionCollector = TrackExceptionCollector.a(RapidEnv.getContext(), 20273L);
        exceptionCollector.e(exceptionProcess);
        //初始化Cloud sdk 的相关动态开关数据
        autoReportCloudManager.initCloudConfig(info);
        // The switch fetch follows initCloudConfig, which configures the manager it uses.
        autoReportCloudManager.fetchAutoReportSwitch();
    }

    public void reportCommonEvent(@NotNull String event_key, @NotNull Map<String, ?> kvs) {
        report(DataReprotConfig.commonEventId, event_key, kvs);
    }

    public void reportException(Throwable e) {
        if (!enabled) {
            return;
        }
        // Null throwables are ignored, and so is every throwable while disabled.
        if (e == null) return;
        ExceptionEntity entity = new ExceptionEntity();
        // Each entity records one occurrence at the current time, with the full stack trace as
        // text.
        entity.count = 1L;
        entity.eventTime = System.currentTimeMillis();
        entity.exception = Log.getStackTraceString(e);
        entity.b = trackId;
        entity.moduleVersion = "1.1.7.5";
        exceptionCollector.c(entity);
    }

    public void reportUsageEvent(@NotNull String event_key, @NotNull Map<String, ?> kvs) {
        report(DataReprotConfig.usageEventId, event_key, kvs);
    }

    /**
     * Dropped when the info supplied no handler.
     */
    @Override
    public void recordCustomEvent(@NotNull Context context, int type, @NotNull String appKey, @NotNull String eventId, @NotNull Map<String, String> keyValues) {
        if (statisticHandler != null) {
            statisticHandler.recordCustomEvent(context, type, appKey, eventId, keyValues);
        }
    }
}
