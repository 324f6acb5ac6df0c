/*
 * Immutable topic record of id, name, tag and ranking cover image, each with a default.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep

@Keep
data class TopicBean(
    val id: Long = 0,
    val name: String = "# IOT 很香",
    val tag: String = "",
    val rankingCover: String = "https://cdn.pixabay.com/photo/2017/05/09/03/46/alberta-2297204__480.jpg",
)
