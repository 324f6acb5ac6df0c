/*
 * Pulls an app limit from cloud configuration at most once per 24 hours and stores it in
 * PreferenceStore. pullCloudConfig first checks the timestamp of the last successful pull. It then
 * builds a CloudConfigCtrl for the release environment and the current areaCode, creates a
 * CloudConfigService and subscribes to observeAppLimit. Each delivered CloudAppLimitBean writes
 * KEY_API_MAX_COUNT and refreshes KEY_PULL_CLOUD_CONFIG_TIME, so that timestamp gates the next
 * call.
 */
package com.heytap.mcssdk.utils;

import android.content.Context;

import com.heytap.mcssdk.config.CloudConfigCallback;
import com.heytap.mcssdk.config.CloudConfigService;
import com.heytap.mcssdk.mode.CloudAppLimitBean;
import com.oplus.common.LogLevel;
import com.oplus.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.Env;
import com.oplus.nearx.cloudconfig.api.AreaCode;
import com.oplus.nearx.cloudconfig.device.ApkBuildInfo;
import com.oplus.nearx.cloudconfig.observable.Scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CloudConfigUtil {
    /**
     * The area code defaults to CN. It is read only when the controller is built in
     * pullCloudConfig, so setAreaCode must run before that call to take effect.
     */
    private AreaCode areaCode = AreaCode.CN;

    public void setAreaCode(AreaCode areaCode) {
        this.areaCode = areaCode;
    }

    private boolean shouldPullCloudConfig() {
        // The stored time is the wall-clock millisecond value that the success callback writes.
        long lastPullTime = PreferenceStore.getInstance().getLong("KEY_PULL_CLOUD_CONFIG_TIME");
        long diffDay = 24 * 3600L;
        // The threshold is 24 × 3600 × 1000 = 86,400,000 ms. For example, a pull 25 hours ago
        // gives a difference of 90,000,000 ms, which allows a new pull, while one 23 hours ago
        // does not.
        if (System.currentTimeMillis() - lastPullTime > diffDay * 1000) {
            return true;
        }
        return false;
    }

    private Env getEnvironment() {
        return Env.RELEASE;
    }

    /**
     * The JVM initialises the holder class on the first getInstance call, which gives lazy,
     * thread-safe creation of the shared instance.
     */
    private static class SingletonHolder {
        private static final CloudConfigUtil INSTANCE = new CloudConfigUtil();
    }

    public static CloudConfigUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void pullCloudConfig(Context context) {
        if (!shouldPullCloudConfig()) {
            LogUtil.logWithTag("mcssdk---", "checkPullCloudConfigTime is false");
            return;
        }
        Env env = getEnvironment();
        String productCode = "YOUR_PRODUCT_ID";
        ApkBuildInfo buildInfo = new ApkBuildInfo();
        // A new controller and service are built on every call that passes the time check.
        CloudConfigService service = new CloudConfigCtrl.Builder()
                .v(productCode)
                .b(env)
                .o()
                .w(buildInfo)
                .j(CloudConfigService.class)
                .s(LogLevel.LEVEL_VERBOSE)
                .r(new CloudConfigCallback())
                .c(areaCode)
                .e(context)
                .create(CloudConfigService.class);

        service.observeAppLimit(new CloudAppLimitBean(2))
                .o(Scheduler.h())
                .q(new Function1<CloudAppLimitBean, Unit>() {
                    @Override
                    public Unit invoke(CloudAppLimitBean cloudAppLimitBean) {
                        PreferenceStore.getInstance().putInt("KEY_API_MAX_COUNT", cloudAppLimitBean.getApiMaxCount());
                        // The timestamp is written only here, on a delivered result. A failed pull
                        // leaves the old time in place, so the next call tries again.
                        PreferenceStore.getInstance().putLong("KEY_PULL_CLOUD_CONFIG_TIME", System.currentTimeMillis());
                        LogUtil.log("CloudAppLimitBean apiCount: " + cloudAppLimitBean.getApiMaxCount());
                        return null;
                    }
                }, new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        return null;
                    }
                });
    }
}
