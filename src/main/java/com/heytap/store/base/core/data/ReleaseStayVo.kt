package com.heytap.store.base.core.data

import androidx.annotation.Keep

/**
 * The retention pop-up shown when the user leaves a product page: whether to show it, its style
 * (frameType), texts, the offers (activityList) and recommended goods (productDetailss), or a
 * custom picture with its link.
 */
@Keep
data class ReleaseStayVo(
    var isPopUps: Boolean? = null,
    var popUpLink: String? = null,
    var pleaseStayName: String? = null,
    var transparent: String? = null,
    var spuId: String? = null,
    var frameType: Int? = null,
    var mainTitle: String? = null,
    var subTitle: String? = null,
    var remainDesc: String? = null,
    var returnDesc: String? = null,
    var toggle: String? = null,
    var customPicture: String? = null,
    var activityList: List<ActivityInfo>? = null,
    var productDetailss: List<RecommendGoodsDetailVo>? = null
)
