/*
 * Vote option record that converts into either a request object or a vote widget item.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.heytap.store.business.component.widget.vote.VoteItemBean
import com.oppo.community.feature.post.data.bean.requestVo.VoteOptionRequestVo

@Keep
data class VoteOption(
    val id: Long? = 0L,
    val isVoted: Boolean? = null,
    val name: String? = null,
    val count: Long? = 0,
    val persent: String? = null,
) {
    fun convertToRequestVO(): VoteOptionRequestVo {
        return VoteOptionRequestVo(id, name, count)
    }

    fun convertToVoteItemBean(): VoteItemBean {
        // A null id becomes "0"; persent "42.5%" drops its percent sign and parses to 42.5f, and a
        // null persent passes on as null.
        return VoteItemBean((id ?: 0L).toString(), name, count, persent?.replace("%", "")?.toFloat(), isVoted)
    }
}
