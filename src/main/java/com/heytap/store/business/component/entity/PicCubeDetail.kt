package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * One picture of a picture cube component: the row it sits in, the picture, and its position in
 * the server list.
 */
@Keep
data class PicCubeDetail(
    val rowNum: Int? = 0,
    val picJson: String? = "",
    val pic: String? = "",
    val originalPosition: Int = 0
)
