/*
 * Holds one product comment, its nested additional and reply comments, and derives a picture list
 * and a minutes-and-seconds label from the first video.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import com.heytap.store.business.comment.data.entity.VideoInfoDTO

@Keep
data class CommentDTO(
    var id: Long? = null,
    var star: Int? = null,
    var content: String? = null,
    var imageList: List<String>? = null,
    var videoInfoDTOList: List<VideoInfoDTO>? = null,
    var isCanReview: Int? = 0,
    var commentTimeDec: String? = null,
    var additionalComment: CommentDTO? = null,
    var replyComment: CommentDTO? = null,
    var orderItemInfo: OrderItem? = null,
    var userInfo: UserInfo? = null,
    val myComment: Boolean = false,
    var isTextExpand: Boolean = false,
    var iconList: List<String>? = listOf()
) {
    val picList: List<String>
        get() {
            val picList = mutableListOf<String>()
            // The first video's cover comes before all images, so a video and two images yield
            // three entries.
            videoInfoDTOList?.getOrNull(0)?.videoImageUrl?.let { picList.add(it) }
            imageList?.let { picList.addAll(it) }
            return picList
        }
    val videoTime: String
        get() {
            // Length is divided by 1000 into whole seconds, so 125000 gives minute 2 and second 5.
            val time = (videoInfoDTOList?.getOrNull(0)?.length ?: 0L) / 1000
            val second = time % 60
            val minute = time / 60
            // Values under ten get a leading zero, giving "02 : 05"; minutes are not capped, and
            // no video gives "00 : 00".
            return "${if (minute in 0..9) "0$minute" else minute} : ${if (second in 0..9) "0$second" else second}"
        }

    companion object {
        const val ABLE_TO_ADD_COMMENT = 1
    }
}
