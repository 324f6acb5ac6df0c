/*
 * Read-only reply to a comment submission, holding a status code, a message and the returned
 * comment bean.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

@Keep
data class PostSubmitCommentResponseVo(val code: Int, val msg: String, val data: PostDetailCommentBean)
