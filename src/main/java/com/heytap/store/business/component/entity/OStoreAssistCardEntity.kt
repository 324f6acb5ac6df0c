package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * 助手卡片: one card of the assist card floor: a picture, a title, up to two lines of text with
 * tags, and a button, opening [link] (after sign-in when [isLogin]). The ad fields feed the
 * exposure and click statistics.
 */
@Keep
class OStoreAssistCardEntity {
    var adId: String? = null
    var adName: String? = null
    var adDetail: String? = null
    var adType: String? = null
    var transparent: String? = null
    var title: String? = null
    var subContent: String? = null
    var subExtContent: String? = null
    var subExtDesc: String? = null
    var tags: List<String>? = null
    var buttonText: String? = null
    var pic: String? = null
    var link: String? = null
    var isLogin: Boolean = false
}
