package com.heytap.store.base.core.util

import android.net.Uri
import com.heytap.store.apm.util.reportException

/**
 * Quick-app "connect" links of the store's cards: a link holding
 * `is_quick=1&quick_version=V&quick_link=L` opens the quick app L, which needs an instant platform
 * of version V or newer. Plain `hap://` links need the platform as well.
 */
object QuickAppUtil {

    private const val HAP_PREFIX = "hap://"
    private const val QUICK_FLAG = "is_quick="
    private const val QUICK_VERSION = "&quick_version="
    private const val QUICK_LINK = "&quick_link="

    private fun isConnectLink(link: String): Boolean =
        link.contains(QUICK_FLAG) && link.contains(QUICK_VERSION) && link.contains(QUICK_LINK) &&
            link.substring(link.indexOf(QUICK_FLAG) + QUICK_FLAG.length, link.indexOf(QUICK_VERSION)) == "1"

    /** True when the link is a quick app that this device can't open (no platform, or too old). */
    @JvmStatic
    fun isNoSupportQuickProgram(link: String?): Boolean {
        if (link.isNullOrEmpty()) return false
        return try {
            when {
                link.startsWith(HAP_PREFIX) -> !QuickAppProxy.getInstance().isQuickAppAvailable()
                isConnectLink(link) -> {
                    if (!QuickAppProxy.getInstance().isQuickAppSupported()) {
                        true
                    } else {
                        val start = link.indexOf(QUICK_VERSION) + QUICK_VERSION.length
                        val needed = link.substring(start, link.indexOf(QUICK_LINK)).toLong()
                        needed > QuickAppProxy.getInstance().getPlatformVersion().toLong()
                    }
                }
                else -> false
            }
        } catch (e: Exception) {
            reportException(e)
            true
        }
    }

    /** The link to open: the quick_link part of a connect link, any other link as it is. */
    @JvmStatic
    fun subLink(link: String?): String? {
        if (link.isNullOrEmpty()) return link
        return try {
            if (isConnectLink(link)) Uri.decode(link.substring(link.indexOf(QUICK_LINK) + QUICK_LINK.length)) else link
        } catch (e: Exception) {
            link
        }
    }
}
