/*
 * Holds one birthday announcement's picture, link, title and video, each nullable.
 */
package com.oppo.store.bean

data class BirthdayAnnounceData(
    val id: Long?,
    val pic: String?,
    val link: String?,
    val title: String?,
    val video: String?
) {
    // 不参与 equals/hashCode/toString
    var localVideo: String? = null
}
