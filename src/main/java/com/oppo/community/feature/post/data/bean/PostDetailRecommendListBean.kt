/*
 * Wraps the list of recommended posts as one post-detail item.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
data class PostDetailRecommendListBean(val list: MutableList<PostDetailRecommendBean> = mutableListOf()) :
    IPostDetailBean() {
    /**
     * Always reports type code 16; the list starts empty and can be filled in place.
     */
    override fun getType(): Int {
        return 16
    }
}
