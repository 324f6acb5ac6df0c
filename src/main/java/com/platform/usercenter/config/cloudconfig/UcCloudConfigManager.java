/*
 * Sets up the cloud config client and pulls two remote configurations into UwsAgent: a domain
 * score list and key-value settings. One shared instance holds the client, and initCloudConfig
 * must run before updateConfig or either update method, because those dereference cloudConfigCtrl,
 * which is null until then. The environment and area code given to the builder come from
 * EnvConstantManager and the runtime region. Results are handled in lambdas passed to each
 * Observable, so values reach UwsAgent when those lambdas run, not when the update method returns.
 */
package com.platform.usercenter.config.cloudconfig;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy;
import com.platform.usercenter.config.cloudconfig.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.open.OpenClient;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.uws.UwsAgent;

import java.util.Arrays;

/**
 * @Package com.platform.usercenter.config.cloudconfig
 */
public class UcCloudConfigManager {

    /**
     * Client built by initCloudConfig; null before that call and replaced if initCloudConfig runs
     * again.
     */
    CloudConfigCtrl cloudConfigCtrl;

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded on the first getInstance
     * call, and JVM class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static UcCloudConfigManager INSTANCE = new UcCloudConfigManager();
    }

    public static UcCloudConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Domestic builds always use CN. Export builds map by current region: "IN" gives SA, and any
     * other region string, for example "ID", gives SEA.
     */
    private AreaCode getAreaCode() {
        AreaCode areaCode;
        if (!UCRuntimeEnvironment.sIsExp) {
            areaCode = AreaCode.CN;
        } else {
            String curRegion = OpenClient.get().getOpen().getCurRegion();
            switch (curRegion) {
                case "IN":
                    areaCode = AreaCode.SA;
                    break;
                default:
                    areaCode = AreaCode.SEA;
                    break;
            }
        }
        return areaCode;
    }

    /**
     * Maps EnvConstantManager.ENV(): 1 (test) and 2 (dev) both give Env.TEST, and any other value
     * gives Env.RELEASE.
     */
    private Env getEnv() {
        Env env;
        switch (EnvConstantManager.getInstance().ENV()) {
            case CloudConfigConstant.SERVER_TEST:
                env = Env.TEST;
                break;
            case CloudConfigConstant.SERVER_DEV:
                env = Env.TEST;
                break;
            default:
                env = Env.RELEASE;
                break;
        }
        return env;
    }

    /**
     * Builds the client from the product id, the env from getEnv, build info holding the commit
     * hash and current region, and the area code from getAreaCode.
     */
    public void initCloudConfig(Context context) {
        cloudConfigCtrl = new CloudConfigCtrl.Builder()
                .w(CloudConfigConstant.PRODUCT_ID)
                .b(getEnv())
                .x(new ApkBuildInfo(
                        "",
                        ApkInfoHelper.getCommitHash(context),
                        OpenClient.get().getOpen().getCurRegion()))
                //打开日志
                .t(LogLevel.LEVEL_VERBOSE)
                //设置区域码
                .c(getAreaCode())
                //设置重试策略
                .A(new CustomRetryPolicy(3, 30L))
                //注册功能的配置项
                .k(CloudConfigService.class)
                .e(context);
    }

    /**
     * Starts the domain score update, then the key-value update; neither depends on the other's
     * result.
     */
    public void updateConfig() {
        updateDomainScoreList();
        updateKeyValueConfig();
    }

    /**
     * 域名优选配置
     */
    public void updateDomainScoreList() {
        UCLogUtil.d(CloudConfigConstant.TAG, "updateDomainScoreList start");
        cloudConfigCtrl.create(CloudConfigDomainService.class)
                .getDomainScoreList()
                .o(Scheduler.g())
                .h(Scheduler.g())
                .l(cloudConfigDomainScoreEntities -> {
                    // A null list is only logged, so the domain score string already held by
                    // UwsAgent is left unchanged.
                    if (cloudConfigDomainScoreEntities == null) {
                        UCLogUtil.e(CloudConfigConstant.TAG, "updateDomainScoreList dataList is null");
                    } else {
                        // The whole list is serialized with Gson, so UwsAgent receives JSON array
                        // text rather than the entity objects.
                        String dataListResult = new Gson().toJson(cloudConfigDomainScoreEntities);
                        UCLogUtil.e(CloudConfigConstant.TAG, "updateDomainScoreList dataList result :" + dataListResult);
                        UwsAgent.getInstance().setDomainScoreListString(dataListResult);
                    }
                    // The lambda has to return a value; null is returned because nothing is
                    // produced.
                    return null;
                }, cloudConfigDomainScoreEntitThrowable -> {
                    // Failures are only logged with the stack trace; no fallback value is stored
                    // here.
                    UCLogUtil.e(CloudConfigConstant.TAG, "updateDomainScoreList throwable " + Arrays.toString(cloudConfigDomainScoreEntitThrowable.getStackTrace()));
                    return null;
                });
    }

    /**
     * key-value 配置
     */
    public void updateKeyValueConfig() {
        UCLogUtil.d(CloudConfigConstant.TAG, "updateValueConfig start");
        cloudConfigCtrl.create(CloudConfigService.class)
                .getKeyValueList()
                .o(Scheduler.g())
                .h(Scheduler.g())
                .k(cloudConfigKeyValueEntities -> {
                    // A null or empty list returns early, so no salt is set.
                    if (cloudConfigKeyValueEntities == null || cloudConfigKeyValueEntities.isEmpty()) {
                        return null;
                    }
                    if (EnvConstantManager.getInstance().DEBUG()) {
                        UCLogUtil.d(CloudConfigConstant.TAG, "updateValueConfig" + new Gson().toJson(cloudConfigKeyValueEntities));
                    }
                    for (CloudConfigKeyValueEntity cloudConfigKeyValueEntit : cloudConfigKeyValueEntities) {
                        // Null entries and null keys are skipped, since switching on a null String
                        // throws NullPointerException.
                        if (cloudConfigKeyValueEntit == null || cloudConfigKeyValueEntit.key == null) {
                            continue;
                        }
                        // Only the sha256_salt key is acted on and any other key is ignored; if
                        // sha256_salt appears twice, the later entry is set last and wins.
                        switch (cloudConfigKeyValueEntit.key) {
                            case CloudConfigConstant.SHA256_SALT_KEY:
                                UwsAgent.getInstance().setSha256Salt(cloudConfigKeyValueEntit.value);
                                break;
                        }
                    }
                    return null;
                });
    }
}
