/*
 * Wraps a CloudConfigCtrl so the config file named by the module id reaches a registered receiver.
 * init builds the controller from RapidDynamicuiInfo: environment, log level, build info with SDK
 * properties, a network gate and the statistics handler. fetch subscribes on its first successful
 * call and then triggers the controller. init must run before fetch, because with a null
 * controller both steps throw, the errors are only logged, and the subscription is retried on the
 * next fetch.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile;

import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.DynamicAreaHost;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.bean.ConfigTrace;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.observable.Disposable;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.DeviceUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.DyLogHook;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;
import com.heytap.nearx.net.INetworkCallback;

import java.io.File;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RapidCloudFileManager implements CloudFileManager {
    private final String tag = RapidCloudFileManager.class.getName();
    private CloudFileReceptionInterface receptionInterface;
    private CloudConfigCtrl configCtrl;
    private String configName;
    private Disposable disposable;

    /**
     * Picks Env.TEST when the info's network flag is set and Env.RELEASE otherwise.
     */
    private Env toEnv(RapidDynamicuiInfo info) {
        if (info.isNetworkEnabled()) {
            return Env.TEST;
        } else {
            return Env.RELEASE;
        }
    }


    @Override
    public void setReceptionInterface(CloudFileReceptionInterface cloudFileReceive) {
        this.receptionInterface = cloudFileReceive;
    }

    /**
     * Subscribes to the file stream for configName and keeps the Disposable, which fetch checks to
     * subscribe only once. If setup throws, disposable stays null, so the next fetch tries again.
     */
    private void subscribeCloudFile() {
        try {
            disposable = configCtrl.k().c(configName).h(Scheduler.f.b()).k(new Function1<File, Unit>() {
                @Override
                public Unit invoke(File file) {
                    // The receiver is read at delivery time, so one registered after subscribing
                    // still gets files. A missing receiver drops the file, and the receiver's
                    // boolean result is ignored.
                    if (receptionInterface != null) {
                        receptionInterface.onFileReceived(file);
                    }
                    // Null is the value returned for the Function1<File, Unit> signature.
                    return null;
                }
            });
        } catch (Exception e) {
            XLog.error("Crash", "Crash is :", e);
        }
    }

    @Override
    public void fetch() {
        if (disposable == null) {
            subscribeCloudFile();
        }
        try {
            configCtrl.c();
        } catch (Exception e) {
            XLog.error("Crash", "Crash is :", e);
        }
    }

    @Override
    public void init(RapidDynamicuiInfo info) {
        try {
            // The module id names both the subscribed config and the trace looked up in
            // getConfigTrace.
            configName = info.getModuleId();
            HashMap<String, String> propertyMap = new HashMap<>();
            // These properties travel inside the ApkBuildInfo passed to the builder below.
            propertyMap.put("C_sdk_version", String.valueOf(1));
            propertyMap.put("C_sdk_gray_version", info.getTag());
            propertyMap.put("C_app_version_name", DeviceUtils.getAppVersionName());
            configCtrl = new CloudConfigCtrl.Builder().b(toEnv(info))
                    .d(new DynamicAreaHost())
                    .t(toLogLevel(info))
                    .s(new DyLogHook())
                    .x(new ApkBuildInfo(info.getSessionId(), info.getUserId(),
                            info.getAppId(), info.getVersion().hashCode(), propertyMap))
                    .v(new INetworkCallback() {
                        @Override
                        public boolean a() {
                            // Read on every call, so a change in RapidEnv's network flag is seen
                            // without rebuilding the controller.
                            return RapidEnv.isNetworkEnable();
                        }
                    })
                    .C(DataReportHandler.getInstance(), info.getMode())
                    .w(info.getProductId())
                    .e(info.getContext());
        }catch (Exception e){
            // If any builder step throws, configCtrl keeps its earlier value, which is null on a
            // first init.
            XLog.error("Crash", "Crash is :",e);
        }
    }

    /**
     * Returns null until init has assigned a controller.
     */
    public ConfigTrace getConfigTrace() {
        if (configCtrl != null) {
            return configCtrl.t0(configName);
        }
        return null;
    }

    /**
     * Only LEVEL_VERBOSE maps to verbose; every other level, including unknown ones, becomes
     * LEVEL_NONE.
     */
    public LogLevel toLogLevel(RapidDynamicuiInfo info) {
        switch (info.getLogLevel()) {
            case LEVEL_VERBOSE:
                return LogLevel.LEVEL_VERBOSE;
            case LEVEL_NONE:
            default:
                return LogLevel.LEVEL_NONE;
        }
    }
}
