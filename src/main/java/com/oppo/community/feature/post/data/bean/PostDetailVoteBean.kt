/*
 * Post-detail item carrying vote data, reporting type code 18.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.heytap.store.business.component.widget.vote.VoteBean
import com.oppo.community.core.service.data.post.IPostDetailBean

@Keep
class PostDetailVoteBean : IPostDetailBean() {
    /**
     * Starts null, so readers must handle a vote that was never set.
     */
    var data: VoteBean? = null
    override fun getType(): Int {
        return 18
    }
}
