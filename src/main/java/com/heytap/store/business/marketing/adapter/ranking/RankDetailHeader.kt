package com.heytap.store.business.marketing.adapter.ranking

/**
 * Head row of the ranking detail list. marginTop is in pixels and becomes the title's top margin.
 * A null bgImg keeps the default background, and a null title shows as empty text.
 */
data class RankDetailHeader(
    var marginTop: Int,
    var bgImg: String?,
    var title: String?
)
