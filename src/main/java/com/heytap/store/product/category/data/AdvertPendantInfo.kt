/*
 * Advert pendant fields, all optional; pendantLogin defaults to false rather than null, and @Keep
 * guards the class against shrinking.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
data class AdvertPendantInfo(
    var id: String? = null,
    var pendantStyle: String? = null,
    var pendantIcon: String? = null,
    var pendantText: String? = null,
    var pendantLinks: String? = null,
    var pendantLogin: Boolean? = false
)
