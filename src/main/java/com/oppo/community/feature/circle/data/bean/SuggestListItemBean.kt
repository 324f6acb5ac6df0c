/*
 * Immutable record for one suggestion list entry, with a nullable vote object and defaults on
 * every property.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class SuggestListItemBean(
    val id:Long = 0,
    val acceptStatus:Int = 0,
    val browseNum:Int = 0,
    val categoryId:Int = 0,
    val content:String = "",
    val createTime: String = "",
    val remarkNum:Int = 0,
    val suggestVoteVO:SuggestVoteBean? = null,
    val title: String = "",
    val uid:Long = 0,
    val link:String = "",
    val module:String ="",
    val moduleCode:String="",
    val code:String=""
)
