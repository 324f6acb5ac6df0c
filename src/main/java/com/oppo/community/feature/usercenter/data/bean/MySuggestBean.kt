/*
 * One MySuggestListBean row; counts and acceptStatus must be supplied, text fields default to
 * empty strings and suggestVoteVO to null.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
data class MySuggestBean(
    val id : Long = 0,
    val uid : Long = 0,
    var browseNum : Long,//浏览量
    var remarkNum : Long,//备注量
    val title : String = "",
    val content:String = "",
    val link : String = "",
    val acceptStatus : Int,//采纳状态
    val createTime:String = "",
    val suggestVoteVO :  VoteBean? = null
)
