/*
 * Sets up a CloudConfigCtrl from RapidDynamicuiInfo and uses it to read the "autoreport" switch
 * into DataReportHandler.enabled. initCloudConfig builds the controller and stores it in the
 * cloudConfigCtrl field, turning the info's network flag, log level, identity fields and mode into
 * builder inputs. fetchAutoReportSwitch then creates an AutoReportService through that controller
 * and passes the string it yields to a callback. initCloudConfig must run first: until then the
 * field is null and fetchAutoReportSwitch throws NullPointerException.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic.cloudconfig;

import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.DynamicAreaHost;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.DyLogHook;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;
import com.heytap.nearx.net.INetworkCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AutoReportCloudManager {

    private final String appId = "YOUR_PRODUCT_ID";

    private CloudConfigCtrl cloudConfigCtrl = null;


    /**
     * Maps EU, SA and SEA one-to-one; every other region code falls back to CN.
     */
    private AreaCode toAreaCode(RapidDynamicuiInfo.RapidAreaCode areaCode) {
        switch (areaCode) {
            case EU:
                return AreaCode.EU;
            case SA:
                return AreaCode.SA;
            case SEA:
                return AreaCode.SEA;
            default:
                return AreaCode.CN;
        }
    }

    /**
     * The network flag alone chooses the environment: TEST when it is set, RELEASE otherwise.
     */
    private Env resolveEnv(RapidDynamicuiInfo uiInfo) {
        if (uiInfo.isNetworkEnabled()) {
            return Env.TEST;
        }
        return Env.RELEASE;
    }


    public void fetchAutoReportSwitch() {
        cloudConfigCtrl.create(AutoReportService.class).queryAutoReport("false").h(Scheduler.g()).o(Scheduler.h()).k(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // Only the exact string "true" enables reporting; the default "false" or any other
                // value disables it.
                DataReportHandler.enabled = s.equals("true");
                return null;
            }
        });
    }

    /**
     * Only LEVEL_VERBOSE is passed through; LEVEL_NONE and every other level become LEVEL_NONE.
     */
    public LogLevel resolveLogLevel(RapidDynamicuiInfo uiInfo) {
        switch (uiInfo.getLogLevel()) {
            case LEVEL_NONE:
                return LogLevel.LEVEL_NONE;
            case LEVEL_VERBOSE:
                return LogLevel.LEVEL_VERBOSE;
            default:
                return LogLevel.LEVEL_NONE;
        }
    }


    public void initCloudConfig(RapidDynamicuiInfo uiInfo) {
        // The version is handed to ApkBuildInfo as its hashCode(), and the network callback's a()
        // returns RapidEnv.isNetworkEnable() each time it is called.
        cloudConfigCtrl = new CloudConfigCtrl.Builder().b(resolveEnv(uiInfo)).d(new DynamicAreaHost()).t(resolveLogLevel(uiInfo)).s(new DyLogHook()).x(new ApkBuildInfo(uiInfo.getSessionId(), uiInfo.getUserId(), uiInfo.getAppId(), uiInfo.getVersion().hashCode())).v(new INetworkCallback() {
            @Override
            public boolean a() {
                return RapidEnv.isNetworkEnable();
            }
        }).C(DataReportHandler.getInstance(), uiInfo.getMode()).w(appId).e(RapidEnv.getContext());
    }

}
