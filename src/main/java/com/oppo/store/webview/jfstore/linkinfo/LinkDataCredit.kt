/*
 * Immutable link data: a track id, a download URL and a list of link details, each nullable and
 * null by default.
 */
package com.oppo.store.webview.jfstore.linkinfo

import androidx.annotation.Keep

@Keep
data class LinkDataCredit(
    val trackId: String? = null,
    val downloadUrl: String? = null,
    val linkDetail: List<LinkDetail>? = null
) {

    /**
     * One linkDetail entry, whose fields are likewise null by default.
     */
    @Keep
    data class LinkDetail(
        val linkType: String? = null,
        val appVersion: String? = null,
        val packageName: String? = null,
        val linkUrl: String? = null,
        val osVersion: String? = null,
        val enter_from: String? = null,
    )
}
