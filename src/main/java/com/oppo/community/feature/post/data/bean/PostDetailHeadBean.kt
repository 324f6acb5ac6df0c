/*
 * Carries a post's author and title, both nullable, as an IPostDetailBean reporting type code 5.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
data class PostDetailHeadBean(
    // 发帖人信息
    val author: UserBean? = null,
    // 标题
    val title: String? = ""
) : IPostDetailBean() {
    override fun getType(): Int = 5
}
