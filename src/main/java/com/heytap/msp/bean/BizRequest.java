package com.heytap.msp.bean;

import java.io.Serializable;

/**
 * The business part of a request: the minimum versions of the MSP app and module that may serve it, and whether it runs without UI (silent mode).
 */
public class BizRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appMinVersion = "";
    private String moduleMinVersion = "";
    private boolean silentMode;

    public String getAppMinVersion() {
        return appMinVersion;
    }

    public void setAppMinVersion(String appMinVersion) {
        this.appMinVersion = appMinVersion;
    }

    public String getModuleMinVersion() {
        return moduleMinVersion;
    }

    public void setModuleMinVersion(String moduleMinVersion) {
        this.moduleMinVersion = moduleMinVersion;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    @Override
    public String toString() {
        return "BizRequest{"
                + "appMinVersion=" + appMinVersion
                + ", moduleMinVersion=" + moduleMinVersion
                + ", silentMode=" + silentMode
                + "}";
    }
}
