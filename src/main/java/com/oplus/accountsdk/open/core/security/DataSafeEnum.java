package com.oplus.accountsdk.open.core.security;

/**
 * Versions of the way the open SDK protects the data it stores; AcOpenCoreConstant.DATA_SAFE_VERSION
 * names the one in use.
 */
public enum DataSafeEnum {
    DATA_SAFE_V1(1);

    public final int version;

    DataSafeEnum(int version) {
        this.version = version;
    }
}
