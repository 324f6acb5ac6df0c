/*
 * Holds referral data: a rebate id and rate, referrer id, name and logo, share texts, a
 * description and two URLs.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class ReferFrom(
    val rebateId: Int?=null,
    val rebateRate: Double?=null,
    val referId: String?=null,
    val referName: String?=null,
    val referLogo: String?=null,
    val shareTitle: String?=null,
    val shareButton: String?=null,
    val desc: String?=null,
    val url: String?=null,
    val jsonUrl: String?=null
)
