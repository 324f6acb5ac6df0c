/*
 * Models one topic article read from JSON by Gson, whose SerializedName annotations map camelCase
 * keys such as coverHeight onto the snake_case properties. Because every constructor parameter has
 * a default, Kotlin also gives the class a no-argument constructor. The two derived members reduce
 * the raw data for display: one turns the praise flag into a boolean and the other picks a single
 * cover image.
 */
package com.oppo.community.feature.topic.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.VideoBean

@Keep
data class TopicArticleBean @JvmOverloads constructor(
    val tid: Long = 0L,
    val uid: Long = 0,
    val username: String? = "",
    val imglist: List<ImageBean>? = null,
    val dateline: String? = "",
    val praise: Int = 0,
    val is_praise: Int = 0,
    val subject: String? = "",
    val summary: String? = "",
    val avatar: String? = "",
    val video: VideoBean? = null,
    val cover: String? = "",
    @SerializedName("coverHeight") val cover_height: Int = 450,
    @SerializedName("coverWidth") val cover_width: Int = 450,
    @SerializedName("seriesType") val series_type: Long = 0,
    val remote: String = "1",
    val needPriseAnim: Boolean = false,
    var voteType: Int = -1,
    val voteCount: Long = 0
) {
    /**
     * Only the value 1 counts as praised; 0 or any other number reads as false.
     */
    val praised: Boolean
        get() = is_praise == 1

    // Prefers the explicit cover, then the video's cover, then the first image.
    fun getCoverBean(): ImageBean? {
        // isNullOrBlank treats null, empty and whitespace-only covers alike, so a cover of "  "
        // falls through to the video branch.
        return if (cover.isNullOrBlank()) {
            // A non-null video wins even when its own cover is null, giving an empty path; the
            // image list is used only when video is null, and an empty list yields null.
            video?.let {
                ImageBean(
                    path = it.cover.orEmpty(),
                    height = it.height,
                    width = it.width
                )
            } ?: imglist?.firstOrNull()
        } else {
            // The sizes come from cover_height and cover_width, which stay at 450 when the JSON
            // omits them.
            ImageBean(
                path = cover,
                height = cover_height,
                width = cover_width
            )
        }
    }
}
