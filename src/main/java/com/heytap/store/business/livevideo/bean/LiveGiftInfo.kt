package com.heytap.store.business.livevideo.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/*
 * Description: 直播礼物
 */
@Keep
@Parcelize
data class LiveGiftInfo(
    var skuId: String?,
    var url: String?,
    var skuDisplayName: String?,
    var skuShowDisplayName: String?,
    var payTimeLimit: Int = 0,
    var quantityLimit: Int = 0,
    var payTimeStart: Long,
    var payTimeEnd: Long,
    var link: String?,
    var price: String?,
    var priceCurrencySymbol: String?
) : Parcelable {
}
