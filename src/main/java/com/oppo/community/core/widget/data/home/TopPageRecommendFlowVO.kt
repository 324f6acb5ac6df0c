/*
 * Wraps one feed entry whose dataType decides which of its optional payloads applies and which
 * adapter view type it reports; bannerEntity and bannerInfoVOPos are var, so they can be
 * reassigned after construction, and the position starts at -1.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.heytap.store.business.component.entity.BannerEntity
import com.oppo.community.core.service.data.article.FeedPostBean

@Keep
data class TopPageRecommendFlowVO(

    /**
     * 数据类型，1-帖子、2-live、3-话题、4-广告
     */
    val dataType: Int = 1,

    val threadInfo: FeedPostBean? = null,

    val topicInfo: List<TopicBean>? = null,

    val liveInfo: LiveInfoForm? = null,

    val advertInfo: List<BannerForm>? = null,

    var bannerEntity: BannerEntity? = null,

    /**
     * banner在数据源中的位置
     */
    var bannerInfoVOPos: Int = -1
) : MultiItemEntity {

    /**
     * Passes 2, 3, 4 and 100 through unchanged; any other dataType, such as 0 or 5, maps to type
     * 1.
     */
    override fun getItemType(): Int = when (dataType) {
            2 -> 2
            3 -> 3
            4 -> 4
            100 -> 100
            else -> 1
        }

}
