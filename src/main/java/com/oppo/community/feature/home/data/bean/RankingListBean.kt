/*
 * Describes one ranking list: its title and title colour, a type, the RankingBean entries, and
 * flags and colours for a more link and a button.
 */
package com.oppo.community.feature.home.data.bean

import androidx.annotation.Keep

@Keep
data class RankingListBean(
    val id: Long = 0L,
    val listTitle: String = "热聊话题",
    val listTitleColor: String = "",
    val type: RankType = RankType.RANK_TOPIC,
    val rankingList: List<RankingBean> = emptyList(),
    val icon:String = "",
    val showMore: Boolean = false,
    val showButton: Boolean = false,
    val buttonDescribe: String = "",
    val buttonBgColor: String = "",
    val buttonColor: String = "",
)
