/*
 * Reports statistics events through the nearx track SDK and sets that SDK up lazily on the first
 * report call. Both report methods run init once, guarded by initDone. init checks by reflection
 * that the SDK is present, builds its static config, registers decrypted app credentials for
 * appIdLong and attaches a crash collector using CrashListener. trackReady becomes true only when
 * every step succeeds, and both report methods drop events while it is false. SDK errors,
 * including missing classes, are logged rather than thrown to callers.
 */
package com.heytap.log.nx.obus;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.Nullable;

import com.heytap.log.Logger;
import com.heytap.log.nx.encry.DecryptUtils;
import com.oplus.nearx.track.IExceptionProcess;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.TrackApiHelper;
import com.oplus.nearx.track.TrackExceptionCollector;
import com.oplus.nearx.visulization_assist.TrackSerializable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 统计事件上报
 */
public class StatisticsManager {

    private static final String tagName = "StatisticsManager";
    private static final long appIdLong = 126900L;
    private static final int appIdInt = 126900;
    // Encoded track app key (placeholder)
    private static final int[] keyBytesA = {0, 0, 0, 0};
    // Encoded track app secret (placeholder)
    private static final int[] keyBytesB = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private Context context;
    private Logger logger;
    private StatConfigInfo configInfo;
    /**
     * Set only at the end of a fully successful init; both report methods read it to decide
     * whether to call TrackApi.
     */
    public boolean trackReady = false;
    public boolean initDone = false;

    public StatisticsManager(Logger logger, final StatConfigInfo cinfo) {
        this.configInfo = cinfo;
        this.logger = logger;
    }

    /**
     * Class.forName throws ClassNotFoundException when the SDK is absent, and that becomes false
     * plus an error log.
     */
    private boolean isTrackSdkPresent() {
        try {
            Class.forName("com.oplus.nearx.track.TrackApiHelper");
            return true;
        } catch (ClassNotFoundException e) {
            Log.e(tagName, "当前业务没有集成埋点SDK,请集成com.oplus.nearx:track:3.4.29.1或更新版本!");
            return false;
        }
    }

    /**
     * Copies fourteen bean fields into an ArrayMap keyed by the field names, giving the event
     * payload.
     */
    private Map<String, Object> toTrackMap(TaskStatisicsBean taskStatisicsBean) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("track_id", taskStatisicsBean.track_id);
        map.put("h_business", taskStatisicsBean.h_business);
        map.put("taskType", taskStatisicsBean.taskType);
        map.put("task_channel", taskStatisicsBean.task_channel);
        map.put("track_pkg", taskStatisicsBean.track_pkg);
        map.put("track_pkg_ver", taskStatisicsBean.track_pkg_ver);
        map.put("kit_ver", taskStatisicsBean.kit_ver);
        map.put("msp_ver", taskStatisicsBean.msp_ver);
        map.put("hlog_sdk_ver", taskStatisicsBean.hlog_sdk_ver);
        map.put("h_file_size", taskStatisicsBean.h_file_size);
        map.put("free_space", taskStatisicsBean.free_space);
        map.put("h_status", taskStatisicsBean.h_status);
        map.put("h_error_code", taskStatisicsBean.h_error_code);
        map.put("h_error_msg", taskStatisicsBean.h_error_msg);
        return map;
    }

    /**
     * 获取异常堆栈
     */
    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }


    private Map<String, Object> buildTrackMap(TaskStatisicsBean taskStatisicsBean) {
        return toTrackMap(taskStatisicsBean);
    }

    private void init(StatConfigInfo configInfo) {
        this.configInfo = configInfo;
        this.context = this.configInfo.getContext();
        context.getPackageName();
        // Marked done before the SDK check and before the try block, so a missing or failing SDK
        // is not retried on later report calls.
        initDone = true;
        if (!isTrackSdkPresent()) return;
        try {
            // The region comes from TrackApiHelper rather than configInfo.getRegion(), and the
            // logger supplies the track setting.
            TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder(TrackApiHelper.INSTANCE.getRegion()).c(logger.getTrackSetting()).b(true).a();
            // The configured Context must be an Application; any other Context throws
            // ClassCastException, which is caught below and leaves trackReady false.
            TrackApi.o0((Application) configInfo.getContext(), staticConfig);
            // The app key and secret are decrypted from the two int arrays, each wrapped as a
            // single-row int[][].
            TrackApi.Config config = new TrackApi.Config.Builder(DecryptUtils.decrypt(new int[][]{keyBytesA}), DecryptUtils.decrypt(new int[][]{keyBytesB})).a();
            TrackApi.B(appIdLong).P(config);
            TrackExceptionCollector.a(configInfo.getContext(), appIdLong)
                    .e(new CrashListener());
            trackReady = true;
        } catch (NoClassDefFoundError noClassDefFoundError) {
            trackReady = false;
        } catch (Throwable e) {
            Log.w(tagName, "[nearx:track]数据初始化失败",e);
        } finally {
            Log.e(tagName, "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:" + "数据未成功上报，库未接入");
        }
    }

    /**
     * Sends under the caller's appId instead of appIdLong and passes the map to the SDK unchanged;
     * errors are logged, not thrown.
     */
    public void reportEvent(long appId, String categoryId, String eventId, Map<String, String> map) {
        if (!initDone) init(configInfo);
        try {
            if (!trackReady) {
                Log.e(tagName, "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:" + "数据未成功上报，库未接入");
                return;
            }
            TrackApi.B(appId).r0(categoryId, eventId, map);
        } catch (NoClassDefFoundError noClassDefFoundError) {
            Log.w(tagName, "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:" + "数据未成功上报，库未接入", noClassDefFoundError);
        } catch (Throwable e) {
            Log.w(tagName, "[nearx:track]数据上报失败",e);
        }
    }

    /**
     * A null bean returns before init. The context argument only feeds fillExtraData, while init
     * uses the configured context.
     */
    public void reportTaskStatistic(Context context,String eventId, TaskStatisicsBean taskStatisicsBean) {
        if (taskStatisicsBean == null) return;
        if (!initDone) init(configInfo);
        if (!trackReady) return;
        try {
            TaskStatisicsBean.fillExtraData(context, taskStatisicsBean);
            Map<String, Object> map = toTrackMap(taskStatisicsBean);
            // Every task statistic goes to appIdLong under the event_log category.
            TrackApi.B(appIdLong).r0(Constants.eventLogName, eventId, map);
            Log.d(tagName, "reportStatistic, " + taskStatisicsBean);
        } catch (NoClassDefFoundError noClassDefFoundError) {
            Log.e(tagName, noClassDefFoundError.toString());
        } catch (Throwable e) {
            Log.e(tagName, e.toString());
        }
    }

    /**
     * filter returns true only when the stack trace text contains com.oplus.log. For example, a
     * frame at com.oplus.log.Foo.run gives true, and a trace with only android frames gives false.
     */
    private static final class CrashListener implements IExceptionProcess {
        @Nullable
        public TrackSerializable getExtraData() {
            return null;
        }

        @Override
        public boolean filter(Thread thread, Throwable t) {
            String stackInfo = getStackTrace(t);
            if(TextUtils.isEmpty(stackInfo)){
                return false;
            }
            return stackInfo.contains("com.oplus.log");
        }

        @NotNull
        @Override
        public String getModuleVersion() {
            return "1.1.5.0";
        }
    }
}
