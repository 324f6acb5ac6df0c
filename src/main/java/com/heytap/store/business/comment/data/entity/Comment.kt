package com.heytap.store.business.comment.data.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class Comment : MultiItemEntity, Parcelable{

    companion object {
        const val ABLE_TO_ADD_COMMENT = 1   //  追加评价
    }
    //评价id
    var id: Long? = null

    var star: Int? = null

    var commentTimeDec: String? = null

    var content: String? = null

    var imageList: List<String>? = null

    var userInfo: UserInfo? = null

    var orderItemInfo: OrderItem? = null

    var additionalComment: Comment? = null


    var replyComment: Comment? = null

    val myComment:Boolean = false

    var isCanReview: Int? = 0
    // 0 不可以 1 可以

    var userDelete: Int = 0

    var commentAddType: Int? = null

    /**
     * When true, itemType is 3 whatever the media lists hold.
     */
    var commentEmpty = false

    var iconList: List<String>? = emptyList()

    var videoInfoDTOList: List<VideoInfoDTO>? = null

    var isTextExpand: Boolean = false

    /**
     * commentEmpty takes priority over media and gives type 3. Type 0 needs a non-empty video list
     * and exactly one image. For example, a video with one image gives 0, and a video with two
     * images gives 1.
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
