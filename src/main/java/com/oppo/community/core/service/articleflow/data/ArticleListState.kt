package com.oppo.community.core.service.articleflow.data

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.FeedPostBean

/**
 *帖子列表状态
 */
data class ArticleListState(
  val refresh: Boolean = true,
  val force: Boolean = false,
  val result: Result<*> = Result.Loading,
  val feedList: List<FeedPostBean> = emptyList(),
  val noMore: Boolean = false
)
