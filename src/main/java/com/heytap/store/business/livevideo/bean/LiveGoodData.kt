/*
 * Holds one product shown in a live stream as a mutable record that Android can write to and read
 * back from a Parcel.
 */
package com.heytap.store.business.livevideo.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from these constructor parameters, so adding or reordering one
 * changes what is written; only position has a default, so callers must pass every other field,
 * even as null.
 */
@Keep
@Parcelize
data class LiveGoodData(
        var position: Int = 0,
        var positionStr: String?,
        var videoUrl:String?,
        var streamId:Long?,
        var skuId:Long?,//商品Id
        var skuName:String?,
        var price:Double?,
        var originPrice:String?,
        var skuUrl:String?,
        var iconUrl:String?,
        var description:String?,
        var weight:Int?,
        var isQuickOrder:Int?,
        var buttonText:String?,
        var scarce:String?,
        var sellPoint:String?,
        var activityList: MutableList<GoodsActivityInfo>?,

        var couponId:String?,
        var couponMid:String?,
        var marketPrice:String?,
        var pricePrefix:String?,
        var priceSuffix:String?,
        var nameLabel:String?,
        var nameLabelWidth:Int?,
        var nameLabelHeight:Int?,
        var topParameter:TopParameter?,
        var liveGiftInfoShow: LiveGiftInfoShow?,
) : Parcelable
