/*
 * Describes one banner entry: its media, link, display styles, login flag and optional reservation
 * data.
 */
package com.oppo.store.bean

import androidx.annotation.Keep

@Keep
data class FloatBannerDetail(
    val id: Long?,
    val title: String?,
    val pic: String?,
    val link: String?,
    val video: String?,
    val materialType: Int?,
    val screenStyle: Int?,
    val isLogin: Boolean?,
    val appointGoodsInfo: FloatDialogReservation?,
    val closeStyle: Int? = 0,
    val bubbleLinkage: Int? = 0,
    val linkageUrl: String? = "",
    val transparent: String? = ""
)
