// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor aar; not served; plain: no device identifiers are offered): core.MdidSdkHelper.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** No identifier service here: returns INIT_ERROR_DEVICE_NOSUPPORT and never calls the listener, as the SDK does on such devices. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
