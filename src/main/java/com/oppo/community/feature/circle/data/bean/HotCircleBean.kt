/*
 * Describes one circle: its name, background image, joiner count, joiner avatars and an optional
 * list of HotCirclePostBean posts, which defaults to null.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class HotCircleBean @JvmOverloads constructor(
    val circleId: Long = 0L,
    val circleName: String? = "Find 系列圈",
    val backgroundImage: String? = "https://cdn.pixabay.com/photo/2017/05/09/03/46/alberta-2297204__480.jpg",
    val joinerNumber: Int = 0,
    val circleThreadList: List<HotCirclePostBean>? = null,
    val joinerAvatar: List<String>? = listOf()
)
