/*
 * Holds a comment count as an IPostDetailBean that reports type code 9.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostDetailCommentFootBean(val commentCount :Int = 0) : IPostDetailBean() {

    override fun getType(): Int = 9
}
