package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

/**
 * desc：帖子的点赞数，评论数
 */
@Keep
data class FeedPostStateBean @JvmOverloads constructor(
  val browse: Long = 0,
  var commentCount: Long = 0,
  var praise: Long = 0,
  val remarkNum: Long = 0L,
  val reply: Long = 0L
)
