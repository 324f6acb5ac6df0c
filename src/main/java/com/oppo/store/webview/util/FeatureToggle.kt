/*
 * Assigns the client one of five groups from a hash of its stored guid, with helpers testing
 * membership.
 */
package com.oppo.store.webview.util

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.SpUtil

/** 特性开关 */
object FeatureToggle {
    /** 是否启用 */
    fun isEnabled(): Boolean {
        return true
    }

    /** 当前客户端分组 A,B,C,D,E */
    val currentGroup: String by lazy {
        // The stored guid, or the cached GUID as default, is hashed and taken mod 5, and the
        // result is computed once per process.
        val hasCode = Math.abs(
            SpUtil.getString("guid", DeviceInfoUtil.getCachedGUID()).hashCode()
        ).rem(5)
        when (hasCode) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            3 -> "D"
            else -> "E"
        }
    }

    /** 是否为D组 */
    fun isGroupD(): Boolean {
        return "D" == currentGroup
    }

    /** 是否为C组 */
    fun isGroupC(): Boolean {
        return "C" == currentGroup
    }

    /** 是否为B、C组 */
    fun isGroupBOrC(): Boolean {
        // True for two of the five groups.
        return listOf("B", "C").contains(currentGroup)
    }

    /** 是否为E组 */
    fun isGroupE(): Boolean {
        return "E" == currentGroup
    }

}
