/*
 * Categories that ConnectivityManagerProxy maps the active network into.
 */
package com.heytap.store.base.core.connectivity;

public enum NetworkType {
    UNKNOWN,
    WIFI,
    MOBILE,
    MOBILE2G,
    MOBILE3G,
    MOBILE4G,
    IWLAN
}
