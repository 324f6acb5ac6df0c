/*
 * Exposes fixed string names (a master provider authority, two binder keys and a package name)
 * through static getters typed as Object.
 */
package com.oplus.tingle;

public class ConstantsOplusCompat {

    /**
     * Each getter returns its String constant as Object, so callers that need a String must cast
     * the result.
     */
    public static Object getMasterProviderAuthority() {
        return MASTER_PROVIDER_AUTHORITY;
    }

    public static final String MASTER_PROVIDER_AUTHORITY = "com.heytap.appplatform.master.provider";

    public static Object getEponaBinder() {
        return EPONA_BINDER;
    }

    public static final String EPONA_BINDER = "com.heytap.epona.binder";

    public static Object getEponaExtBinder() {
        return EPONA_EXT_BINDER;
    }

    public static final String EPONA_EXT_BINDER = "com.heytap.epona.ext_binder";

    public static Object getAppPlatformPackage() {
        return APP_PLATFORM_PACKAGE;
    }

    public static final String APP_PLATFORM_PACKAGE = "com.heytap.appplatform";
}
