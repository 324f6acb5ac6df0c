/*
 * Describes one video stream item: its author, praise and favorite status, thread stats, thread,
 * goods cards and an optional advert card. Most fields are mutable, with null, zero or false
 * defaults, and several Boolean flags can be changed after construction.
 */
package com.oppo.community.feature.post.data.bean.responseVo

import androidx.annotation.Keep
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.feature.post.data.bean.GoodsCardInfo
import com.oppo.community.feature.post.data.bean.ThreadInfo
import com.oppo.community.feature.post.data.bean.ThreadStateInfo
import com.oppo.community.feature.post.data.bean.VideoAdvertCardInfo

/**
 * As a data class, equals and copy cover every constructor field, including the mutable Boolean
 * flags.
 */
@Keep
data class VideoSteamResponseVo(
    var author: FeedAuthorBean? = null,
    val praiseStatus: Int = 0,
    val favoriteStatus: Int = 0,
    var threadStatVO: ThreadStateInfo? = null,
    var videoStreamThreadVO: ThreadInfo? = null,
    var goodsCardInfoList: List<GoodsCardInfo>? = null,
    var goodsCardCount: Int = 0,
    var contentTransparent: String? = null,
    var searchId: String? = null,
    var hasShowedAnim: Boolean = false,
    var advertCardInfo: VideoAdvertCardInfo? = null,
    var hasGetAdvertCardInfo: Boolean = false,
    var hasShowADAnim: Boolean = false,
    var searchTabSwitch: Boolean? = false
)
