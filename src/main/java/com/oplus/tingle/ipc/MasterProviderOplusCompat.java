/*
 * Returns a fixed permission name, and the master provider as fetched from MasterCompat, both
 * typed as Object.
 */
package com.oplus.tingle.ipc;

public class MasterProviderOplusCompat {
    public static Object getSecurityPermission() {
        return "com.oppo.permission.safe.SECURITY";
    }

    public static Object getMasterProvider() {
        return MasterCompat.getMasterProvider();
    }
}
