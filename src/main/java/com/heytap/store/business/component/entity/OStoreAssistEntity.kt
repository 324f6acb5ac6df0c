package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * 助手卡片区域: the assist card floor as the home page binds it. [redirectParams] is the advert
 * id the cards are requested with, [backgroundPic] the floor's background image, and
 * [isSlideRecommend] whether the floor is laid out for a large screen (the cards then sit side by
 * side instead of sliding one by one). Two entities are equal when these inputs are; the loaded
 * [cardLists] are not compared.
 */
@Keep
data class OStoreAssistEntity(
    val redirectParams: String? = null,
    val backgroundPic: String? = null,
    val title: String? = null,
    var isSlideRecommend: Boolean = false,
    val screenWidth: Int = 0,
    val recommendAbValue: Int = 0
) {
    /** The cards loaded for this floor; null until loaded. */
    var cardLists: MutableList<OStoreAssistCardEntity>? = null

    /** The advert id the cards are requested with. */
    val advertId: String?
        get() = redirectParams

    /** The floor's background image. */
    val cardBg: String?
        get() = backgroundPic

    /** Whether the floor is laid out for a large screen. */
    var isPad: Boolean
        get() = isSlideRecommend
        set(value) {
            isSlideRecommend = value
        }

    /** The personal recommend switch the cards were loaded under; a change loads them again. */
    val recommendSwitch: Int
        get() = recommendAbValue
}
