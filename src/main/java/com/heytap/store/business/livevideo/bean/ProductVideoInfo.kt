/*
 * Pairs product data with its video link, a progress value and a show-video flag.
 */
package com.heytap.store.business.livevideo.bean

data class ProductVideoInfo(
    // 是否展示视频
    var showVideo: Boolean,
    // 视频链接
    var videoUrl: String?,
    var progress: Int?,
    // 商品信息
    var goodInfo: LiveGoodData?
)
