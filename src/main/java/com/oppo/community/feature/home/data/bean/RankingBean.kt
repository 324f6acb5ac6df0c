/*
 * One ranking entry; every field has a default, so it can be built with no arguments.
 */
package com.oppo.community.feature.home.data.bean

import androidx.annotation.Keep

@Keep
data class RankingBean(
    val id: Long = 0L,
    val rankingTitle: String = "# IOT 很香",
    val rankingActive: Int = 0,
    val rankingCover: String = "https://cdn.pixabay.com/photo/2017/05/09/03/46/alberta-2297204__480.jpg"
)
