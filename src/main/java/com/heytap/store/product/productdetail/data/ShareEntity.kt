/*
 * Carries share-panel data as a mutable data class where every field has a default: shareSwitch
 * starts false, rebateRate starts 0.0 and the rest start null.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class ShareEntity(
    var shareSwitch: Boolean = false,

    var rebateId: Int? = null,
    var referId: String? = null,
    var buttonText: String? = null,
    var jsonUrl:String? = null,
    var shareIconUrl: String? = null,
    var shareTitle: String? = null,

    var rebateDesc: String? = null,
    var rebateRate: Double? = 0.0,
    var shareLink: String? = null,
    var avatarUrl: String? = null,
    var userName: String? = null,
    var imgUrl: String? = null,
    var subTitle: String? = null,//分享面板上，文案和描述下面可能会出现的描述文字信息
    var extendedParameters: String? = null,
)
