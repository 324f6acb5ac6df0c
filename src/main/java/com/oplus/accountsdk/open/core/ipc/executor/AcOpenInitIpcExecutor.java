/*
 * Handles the init request that installs the host configuration for the rest of the module. It
 * parses paramJson into AcOpenCoreConfig and then applies it. The settings go to shared
 * preferences, to AcOpenConfigManager together with the basic info, to the URL environment, to the
 * web view brand and region, and to the network reset flag. It then starts creating the storage
 * helper on a pool thread and replies success with an empty Bundle. An unparsable config, or a
 * non-host config arriving after a host config is installed, ends the call early with only a log
 * line and no reply to the callback.
 */
package com.oplus.accountsdk.open.core.ipc.executor;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcSdkSpManager;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.utils.AcOpenAppUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenCoreNetworkUtil;
import com.oplus.accountsdk.open.core.web.AcOpenWebViewHelper;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

public class AcOpenInitIpcExecutor extends AcOpenBaseIpcExecutor {
    private static final String INIT_LOG_TAG = "AcOpenInitIpcExecutor";

    @Override
    public boolean needInitCheck() {
        return false;
    }

    @Override
    public void execute(Context context, AcBasicInfoBean basicInfo, @Nullable String bizTraceId, @Nullable String paramJson, ResultReceiver callback) {
        // A null or unparsable paramJson yields null here.
        AcOpenCoreConfig hostConfig = AcJsonUtils.fromJson(paramJson, AcOpenCoreConfig.class);
        if (hostConfig == null) {
            AcLogUtil.i(INIT_LOG_TAG, "init hostConfig is null", true);
            return;
        }
        AcOpenCoreConfig openCoreConfig = AcOpenConfigManager.getInstance().getConfig();
        // Rejected only when a host config is already installed and the new one is not host. With
        // no installed config, an installed non-host config, or a host newcomer, the new config
        // replaces the old.
        if (openCoreConfig != null && openCoreConfig.isHost() && !hostConfig.isHost()) {
            AcLogUtil.i(INIT_LOG_TAG, "init is intercept ,hostConfig = " + openCoreConfig.toString(), true);
            return;
        }
        // These are persisted before the in-memory config is replaced.
        AcSdkSpManager.getInstance(context).putString("country", hostConfig.getCountry());
        AcSdkSpManager.getInstance(context).putString("brand", hostConfig.getBrand());
        AcSdkSpManager.getInstance(context).putBoolean("isHost", hostConfig.isHost());
        AcOpenConfigManager.getInstance().setConfig(hostConfig);
        AcOpenConfigManager.getInstance().setBasicInfo(basicInfo);
        AccountUrlManager.init(context, AcOpenAppUtil.getAccountUrlEnv());
        AcOpenWebViewHelper.updateBrandAndRegion(hostConfig.getBrand(), hostConfig.getCountry());
        AcOpenCoreNetworkUtil.setNeedReset(true);
        // Storage helper creation runs on the pool, so the success reply below does not wait for
        // it.
        AcThreadPoolUtils.getInstance().execute(() -> initStorageHelper(context));
        sendSuccessResult(callback, new Bundle());
    }

    /**
     * Only calls getInstance so that the helper singleton is created ahead of first use.
     */
    private static void initStorageHelper(Context context) {
        AcLogUtil.i(INIT_LOG_TAG, "AcOpenStorageHelper instance init", true);
        // 初始化 helper 对象
        AcOpenStorageHelper.getInstance(context);
    }
}
