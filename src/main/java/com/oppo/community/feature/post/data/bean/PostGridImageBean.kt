/*
 * Post-detail item grouping several images for a grid, reporting type code 1.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostGridImageBean : IPostDetailBean() {
    /**
     * Declared read-only, so new images are set by assigning a whole list.
     */
    var imgList: List<PostImageBean> = arrayListOf()

    override fun getType(): Int {
        return 1
    }
}
