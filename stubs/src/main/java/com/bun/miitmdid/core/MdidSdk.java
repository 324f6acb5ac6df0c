// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor aar; not served; plain: no device identifiers are offered): core.MdidSdk.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    /** No identifier service here: returns INIT_ERROR_DEVICE_NOSUPPORT and never calls the listener. */
    public int InitSdk(Context context, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
