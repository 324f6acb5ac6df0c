package com.platform.usercenter.network.header;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Second-generation (X-*) headers of the account requests: device, system, context and the
 * calling app. Merged over the V1 headers, so a name both give takes this value.
 */
public final class UCHeaderHelperV2 {

    private UCHeaderHelperV2() {
    }

    public static Map<String, String> buildHeader(Context context, IBizHeaderManager bizHeader) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Device-Model", Build.MODEL);
        headers.put("X-Sys-AndroidVersion", Build.VERSION.RELEASE);
        headers.put("X-Context-TimeZone", TimeZone.getDefault().getID());
        headers.put("X-Context-Locale", Locale.getDefault().toString());
        if (context != null) {
            headers.put("X-App-HostPackage", context.getPackageName());
        }
        if (bizHeader != null) {
            headers.put("X-Device-ID", bizHeader.userDeviceID());
            headers.put("X-Push-ID", bizHeader.pushId());
        }
        return headers;
    }
}
