package com.nearme.network.util;

import com.nearme.network.internal.NetworkResponse;

import java.util.Map;

/**
 * Header lookups that ignore letter case, since servers and proxies differ in how they write
 * header names.
 */
public final class AdapterHeaderUtil {

    private AdapterHeaderUtil() {
    }

    /** Returns the value of the first header whose name matches, or null. */
    public static String getHeaderIgnoreCase(NetworkResponse response, String name) {
        if (response == null || response.headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : response.headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
