/*
 * Display data for a header; unlike the other beans, it carries no Keep or SerializedName
 * annotations.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.DrawableRes

data class HeaderInfo(
    val id: Long = 0,
    val avatar: String = "",
    val name: String = "",
    val extraContent: String = "",
    val doyenIcon: String? = "",
    val specialIcon: String? = "",
    @DrawableRes val levelLocalIcon: Int? = 0,
    @DrawableRes val medalIcon: Int? = 0
)
