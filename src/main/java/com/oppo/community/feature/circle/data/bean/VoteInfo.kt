/*
 * Maps a SuggestVoteBean into a two-sided vote: the first listed option becomes positive, the last
 * becomes negative, and null text or avatars become empty values.
 */
package com.oppo.community.feature.circle.data.bean

data class VoteInfo(
    val voteId:Long,
    val joinNumber:String,
    val avatars:List<String> = emptyList(),
    val hasJoin:Boolean,
    val choiceId:Long? = null,
    val positiveOption: OptionInfo,
    val negativeOption: OptionInfo
){
    /**
     * False when no choice is recorded; true only if the chosen id matches the positive option.
     */
    val isPositiveChoice: Boolean
        get() = choiceId != null && choiceId == positiveOption.optionId

    companion object{
        fun fromSuggestVote(vote: SuggestVoteBean): VoteInfo {
          return VoteInfo(voteId=vote.id,
                joinNumber = vote.totalText ?: "",
                avatars = vote.newAvatarUrlList ?: emptyList(),
                hasJoin = vote.voteAuth.not(),
                choiceId = vote.userVoteOptionId,
                positiveOption = OptionInfo.fromOption(vote.optionList.first()),
                negativeOption = OptionInfo.fromOption(vote.optionList.last()))
        }
    }
}
