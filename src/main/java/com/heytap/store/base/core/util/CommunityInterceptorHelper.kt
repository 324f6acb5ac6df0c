package com.heytap.store.base.core.util

import android.net.Uri
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/**
 * Tells whether a web link belongs to the community site and has a community page registered for
 * it in the router, so that the deep-link handler opens that page instead of the web browser.
 */
object CommunityInterceptorHelper {

    private const val COMMUNITY_HOST = "community.example"

    /**
     * Returns the link to hand to the deep-link router when [url] is an http(s) link on the
     * community host that the router resolves; null for every other link (the caller then opens
     * its web browser). Only routed links are returned, so the router never hands them back here.
     */
    fun checkCommunityUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            return null
        }
        val scheme = uri.scheme ?: return null
        if (scheme != "http" && scheme != "https") return null
        val host = uri.host ?: return null
        if (host != COMMUNITY_HOST && !host.endsWith(".$COMMUNITY_HOST")) return null
        return if (HTAliasRouter.getInstance().resolveUrl(url) != null) url else null
    }
}
