/*
 * Process-wide holder for the core config and the basic account info. It has one lazily created
 * instance, which callers fill through the setters and read through the getters, and each getter
 * returns null until its setter has run.
 */
package com.oplus.accountsdk.open.core;

import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

public class AcOpenConfigManager {
    private AcOpenCoreConfig config;

    public static AcOpenConfigManager getInstance(){
        return Instance.instance;
    }

    public AcOpenCoreConfig getConfig() {
        return config;
    }

    public AcBasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    private AcBasicInfoBean basicInfo;

    public void setConfig(AcOpenCoreConfig config) {
        this.config = config;
    }

    public void setBasicInfo(AcBasicInfoBean basicInfo){
        this.basicInfo = basicInfo;
    }

    private AcOpenConfigManager(){ }


    /**
     * The JVM initializes this holder class only the first time getInstance reads it, which gives
     * exactly one instance without explicit locking.
     */
    private static class Instance{
        private static final AcOpenConfigManager instance = new AcOpenConfigManager();
    }

}
