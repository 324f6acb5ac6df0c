/*
 * Network kinds returned by ConnectivityManagerProxy's type mapping methods.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils;

public enum NetworkType {
    UNKNOWN,
    WIFI,
    MOBILE,
    MOBILE2G,
    MOBILE3G,
    MOBILE4G,
    IWLAN
}
