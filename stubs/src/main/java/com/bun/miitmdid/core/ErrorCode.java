// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor aar; not served; plain: no device identifiers are offered): core.ErrorCode (codes returned by InitSdk).
package com.bun.miitmdid.core;

public final class ErrorCode {
    /** The device offers no identifier service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private ErrorCode() {
    }
}
