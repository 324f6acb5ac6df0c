package com.heytap.msp.ipc.client;

/**
 * A process that the IPC client may bind to, named by its package.
 */
public class TargetInfo {

    private final String packageName;

    public TargetInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "TargetInfo{" + packageName + "}";
    }
}
