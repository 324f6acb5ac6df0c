/*
 * Holds one review as a row for a multi-type list adapter: rating, text, images, videos, author,
 * order item, and nested Comment objects for a follow-up and a reply. getItemType picks the row
 * layout from the empty flag and the media lists.
 */
package com.heytap.store.business.comment.data.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class Comment : MultiItemEntity, Parcelable{

    companion object {
        const val ABLE_TO_ADD_COMMENT = 1   //  追加评价
    }
    //评价id
    @IgnoredOnParcel
    var id: Long? = null

    @IgnoredOnParcel
    var star: Int? = null

    @IgnoredOnParcel
    var commentTimeDec: String? = null

    @IgnoredOnParcel
    var content: String? = null

    @IgnoredOnParcel
    var imageList: List<String>? = null

    @IgnoredOnParcel
    var userInfo: UserInfo? = null

    @IgnoredOnParcel
    var orderItemInfo: OrderItem? = null

    @IgnoredOnParcel
    var additionalComment: Comment? = null


    @IgnoredOnParcel
    var replyComment: Comment? = null

    @IgnoredOnParcel
    val myComment:Boolean = false

    @IgnoredOnParcel
    var isCanReview: Int? = 0
    // 0 不可以 1 可以

    @IgnoredOnParcel
    var userDelete: Int = 0

    @IgnoredOnParcel
    var commentAddType: Int? = null

    @IgnoredOnParcel
    var commentEmpty = false

    /**
     * Starts as an empty list rather than null.
     */
    @IgnoredOnParcel
    var iconList: List<String>? = emptyList()

    @IgnoredOnParcel
    var videoInfoDTOList: List<VideoInfoDTO>? = null

    @IgnoredOnParcel
    var isTextExpand: Boolean = false

    /**
     * commentEmpty wins first and gives 3. A non-empty video list with exactly one image gives 0,
     * so one video and one image gives 0. One video with two images, or no video, falls through to
     * 1.
     */
    override fun getItemType(): Int {
            return when {
                commentEmpty -> {
                    3
                }
                ((!videoInfoDTOList.isNullOrEmpty()) && (!imageList.isNullOrEmpty()) && imageList!!.size == 1) -> {
                    0
                }
                else -> 1
            }
        }

}
