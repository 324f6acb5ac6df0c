package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * The hot-zone part of a 热区 item (HomeItemDetail.hotZone): what sits on its background picture,
 * each placed by fractions of the shown picture.
 */
@Keep
class HotZoneData {
    // 点击区域
    var hotZoneLink: List<HotZoneLinkEntity>? = null
    // 预约按钮
    var hotZoneSubscribe: List<HotZoneSubscribeEntity>? = null
    // 图片(GIF)标签
    var hotZoneGif: List<HotZoneGifEntity>? = null
    // 推荐商品轮播
    var hotZoneRecommendGoods: List<HotZoneRecommendGoodsEntity>? = null
}
