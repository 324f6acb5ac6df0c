/*
 * An IPostDetailBean whose getType returns 6, carrying thread info, thread state, vote PK info and
 * an AI status, each nullable and freely settable.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostDetailBottomBean : IPostDetailBean() {
    var threadInfo: ThreadInfo? = null
    var threadStateInfo: ThreadStateInfo? = null
    var votePkInfo: VotePkInfo? = null
    var aiStatus: Int? = null

    override fun getType(): Int = 6
}
