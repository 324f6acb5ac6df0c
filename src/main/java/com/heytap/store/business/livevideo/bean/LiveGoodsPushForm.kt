package com.heytap.store.business.livevideo.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 *直播商品信息
 */
@Parcelize
@Keep
data class LiveGoodsPushForm (
    var skuId: Long? = null,        // 商品skuId
    var skuName: String? = null,    //商品名称
    var sellPoint: String? = null,  //商品卖点
    var price: Double? = null,      //商品价格
    var originPrice: String? = null,//商品原价
    var skuUrl: String? = null,     //商品链接
    var iconUrl: String? = null,    //商品图标
    var staySeconds: Int? = null,//停留秒数
    var weight: Int? = null,      //排列顺序：1:第一个，2：第二个
    var topParameter: TopParameter? = null
): Parcelable{
}
