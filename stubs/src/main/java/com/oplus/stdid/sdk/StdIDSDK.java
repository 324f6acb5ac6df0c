// Stand-in for the ColorOS standard-ID SDK's com.oplus.stdid.sdk.StdIDSDK (device/app ids GUID, OUID, DUID,
// AUID from the system's id service; no registry serves it). No such service here: not supported, every id is
// empty. Called members only.
package com.oplus.stdid.sdk;

import android.content.Context;

public final class StdIDSDK {

    private static volatile Context appContext;

    private StdIDSDK() {
    }

    public static void init(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getGUID(Context context) {
        return "";
    }

    public static String getOUID(Context context) {
        return "";
    }

    public static String getDUID(Context context) {
        return "";
    }

    public static String getAUID(Context context) {
        return "";
    }

    /** Whether the user allows the OUID to be read. */
    public static boolean getOUIDStatus(Context context) {
        return false;
    }

    public static void clear(Context context) {
        appContext = null;
    }
}
