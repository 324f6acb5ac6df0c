package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * What a page hands the NPS floating view: the scene whose questionnaire is asked for, and
 * whether the view follows the page's list scrolling.
 */
@Keep
data class OStoreNPSEntity(
    var scene: Int = 0,
    var isNeedBindRecyclerView: Boolean = false
)
