/*
 * Describes a topic, with a default for every field and a mutable is_follower flag.
 */
package com.oppo.community.feature.topic.data.bean

import androidx.annotation.Keep

@Keep
data class TopicInfoBean @JvmOverloads constructor(
    val id: Long = 0,
    val name: String? = "",
    val img: String? = "",
    val desc: String? = "",
    val thread: Int = 0,
    val look: Int = 0,
    var is_follower: Int = 0,
    val pc_img: String? = "",
) {
    /**
     * Only the value 1 counts as followed; any other value gives false.
     */
    val followed: Boolean get() = is_follower == 1
}
