/*
 * Wraps an optional vote or PK info bean, which is null until it is assigned.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.feature.post.data.bean.VotePkInfo

@Keep
class PostVotePkResponseVo {
    var votePkVO: VotePkInfo? = null
}
