/*
 * Data-free post-detail item for the recommended posts heading, reporting type code 17.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

/**
 * 推荐帖子-标题
 */
@Keep
class PostDetailRecommendTitleBean : IPostDetailBean() {
    override fun getType(): Int {
        return 17
    }
}
