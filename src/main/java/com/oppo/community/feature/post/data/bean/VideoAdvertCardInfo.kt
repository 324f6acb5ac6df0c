/*
 * Mutable holder for one advertising card's fields, where both IDs start at zero and every other
 * field stays null until assigned.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class VideoAdvertCardInfo {
    var contentId: Long = 0 //内容ID
    var id: Long = 0 // 广告的推荐信息ID
    var type: Int? = null //推荐类型
    var style: Int? = null //样式
    var imageUrl: String? = null 
    var name: String? = null
    var buttonCopy: String? = null //文案
    var description: String? = null // 描述
    var goodsSkuId: Long? = null //商品SKUID
    var loadingPage: String? = null //着陆页配置
}
