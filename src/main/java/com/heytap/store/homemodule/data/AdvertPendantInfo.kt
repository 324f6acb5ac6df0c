/*
 * Mutable holder for an advert pendant's id, style, icon, text, links and login flag; every field
 * is optional.
 */
package com.heytap.store.homemodule.data

import androidx.annotation.Keep

@Keep
data class AdvertPendantInfo(
    var id: String? = null,
    var pendantStyle: String? = null,
    var pendantIcon: String? = null,
    var pendantText: String? = null,
    var pendantLinks: String? = null,
    var pendantLogin:Boolean? = false
)
