/*
 * Holds the header row's top margin, background image URL and title.
 */
package com.oppo.store.ranking.adapter

data class RankDetailHeader(
    var marginTop: Int,
    var bgImg: String?,
    var title: String?
)
