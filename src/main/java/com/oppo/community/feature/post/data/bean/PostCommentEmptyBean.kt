/*
 * A data-free IPostDetailBean entry whose getType always returns 7.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostCommentEmptyBean : IPostDetailBean() {
    override fun getType(): Int = 7
}
