/*
 * Describes live room settings, mostly nullable Int enable fields plus like icons, a float ad,
 * watermark URL and comment notice.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class LiveRoomConfigFrom(
    val enableComment: Int? = null,
    val enableLike: Int? = null,
    val likesIcons: List<String>? = null,
    val enableReward: Int? = null,
    val enableShare: Int? = null,
    val enableGoods: Int? = null,
    val enableTotalViewers: Int? = null,
    val enableCoupon: Int? = null,
    val enableAppointment: Int? = null,
    val enableFollow: Int? = null,
    val floatAd: FloatAdFrom? = null,
    val watermarkUrl: String? = null,
    val commentNotice: String? = null
)
