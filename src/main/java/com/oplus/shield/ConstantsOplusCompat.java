/*
 * Returns a fixed platform package name, typed as Object.
 */
package com.oplus.shield;

public class ConstantsOplusCompat {

    public static Object getPlatformPackage() {
        return "com.heytap.appplatform";
    }
}
