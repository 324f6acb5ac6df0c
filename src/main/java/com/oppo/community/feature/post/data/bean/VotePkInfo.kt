/*
 * Turns a vote or PK poll record into one of two widget models: convertToPkBean builds a PkEntity
 * from the first two options, and convertToVoteBean builds a VoteBean from every option plus a
 * show policy derived from voteShow. Both only read the immutable fields, so call order does not
 * matter. Nulls become empty strings, zero or false for the PK model but stay null for the vote
 * model.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.heytap.store.business.component.widget.pk.PkEntity
import com.heytap.store.business.component.widget.vote.ShowPolicy
import com.heytap.store.business.component.widget.vote.VoteBean
import java.text.SimpleDateFormat

@Keep
data class VotePkInfo (
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val backPicUrl: String? = null,
    val voteType: Int? = 0,
    val beginTime: Long? = null,
    val endTime: Long? = null,
    val voteShow: Int? = 0,
    val totalCount: Long? = 0,
    val voteOptionList: List<VoteOption>? = null
) {

    private fun convertDateTime(dateTime: String?): Long? {
        return dateTime?.let {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = sdf.parse(it)
            date?.time
        }
    }

    /**
     * Maps voteShow (0, 1, 2) to the widget's show policy.
     */
    private fun showPolicyMapping(): ShowPolicy {
        // A null voteShow or any other value, such as 5, falls to the else branch and gets
        // SHOW_WHEN_VOTED.
        return when (voteShow) {
            0 -> ShowPolicy.SHOW_WHEN_END

            1 -> ShowPolicy.SHOW_ALL_TIME

            2 -> ShowPolicy.SHOW_WHEN_VOTED

            else -> {
                ShowPolicy.SHOW_WHEN_VOTED
            }
        }
    }

    /**
     * 转成pk-bean
     */
    fun convertToPkBean(): PkEntity? {
        // A PK needs exactly two sides, so fewer than two options gives null and any options past
        // the second are ignored.
        if (voteOptionList == null || voteOptionList.size < 2) {
            return null
        }
        val leftOption = voteOptionList[0]
        val rightOption = voteOptionList[1]

        // Percent strings are parsed by removing the percent sign, so "45%" becomes 45f; a string
        // that is still not a number makes toFloat throw NumberFormatException.
        return PkEntity(
            title = this.title ?: "",
            content = this.description ?: "",
            leftOption =  leftOption.name ?: "",
            rightOption = rightOption.name ?: "",
            leftPercentage = leftOption.persent?.replace("%", "")?.toFloat() ?: 0f,
            rightPercentage = rightOption.persent?.replace("%", "")?.toFloat() ?: 0f,
            startTime = this.beginTime ?: 0L,
            endTime = this.endTime ?: 0L,
            totalNum = this.totalCount ?: 0,
            bgImage = this.backPicUrl ?: "",
            hasLeftVote = leftOption.isVoted ?: false,
            hasRightVote = rightOption.isVoted ?: false,
        )
    }

    /**
     * 转通用vote_bean
     */
    fun convertToVoteBean(): VoteBean {
        // A null option list stays null in data; otherwise each option is mapped with
        // convertToVoteItemBean in order.
        return VoteBean(
            title = this.title,
            desc = this.description,
            bg = this.backPicUrl,
            data = this.voteOptionList?.map { it.convertToVoteItemBean() }?.toMutableList(),
            startTime = this.beginTime,
            endTime = this.endTime,
            voteCount = this.totalCount,
            policy = showPolicyMapping(),
        )
    }
}
