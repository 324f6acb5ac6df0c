/*
 * Post-detail item holding a title, defaulting to empty but nullable; type code 20.
 */
package com.oppo.community.feature.post.data.bean

import com.oppo.community.core.service.data.post.IPostDetailBean

data class PostDetailTitleBean(val title: String? = "") : IPostDetailBean() {
    override fun getType(): Int {
        return 20
    }
}
