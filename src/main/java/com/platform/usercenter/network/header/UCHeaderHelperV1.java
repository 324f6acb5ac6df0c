package com.platform.usercenter.network.header;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * First-generation headers of the account requests: the calling app, its version and the
 * device. Values are raw; the interceptor encodes them.
 */
public final class UCHeaderHelperV1 {

    private UCHeaderHelperV1() {
    }

    public static Map<String, String> buildHeader(Context context, IBizHeaderManager bizHeader) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Ext-System", Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT);
        headers.put("locale", Locale.getDefault().toString());
        if (bizHeader != null) {
            String fromPkg = bizHeader.fromPkg(context);
            headers.put("Ext-App", bizHeader.extApp());
            headers.put("X-From-Pkg", fromPkg);
            headers.put("X-From-Pkg-Version", String.valueOf(bizHeader.fromPkgVersion(context, fromPkg)));
            headers.put("X-Instant-Version", bizHeader.instantVerson());
        }
        return headers;
    }
}
