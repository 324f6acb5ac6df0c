/*
 * Post detail payload that combines the author, the thread's base info and stats, and optional
 * vote data, alongside Int praise and favorite statuses.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.feature.post.data.bean.ThreadInfo
import com.oppo.community.feature.post.data.bean.ThreadStateInfo
import com.oppo.community.feature.post.data.bean.UserBean
import com.oppo.community.feature.post.data.bean.VotePkInfo

@Keep
class PostDetailResponseVo {
    var author: UserBean? = null
    var threadBaseInfoVO: ThreadInfo? = null
    var threadStatVO: ThreadStateInfo? = null
    var praiseStatus: Int = 0
    var favoriteStatus: Int = 0
    var votePkVO: VotePkInfo? = null //投票信息
    /**
     * Stays null when no value is set, unlike the Int statuses above, which default to zero.
     */
    var aiStatus: Int? = null
    var searchId: String? = null
    var searchTabSwitch: Boolean? = false
}
