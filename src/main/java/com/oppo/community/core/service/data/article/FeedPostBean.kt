/*
 * Holds a feed post's author, content, stats and vote data for the user flow, with a fixed item
 * type and a derived praised flag.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep
import com.oppo.community.core.service.data.user.IUserFlowBean

@Keep
data class FeedPostBean @JvmOverloads constructor(
  val author: FeedAuthorBean? = null,
  val hotPostVO: FeedHotCommentBean? = null,
  var praiseStatus: Int = 0,
  val contentTransparent: String? = "",
  val threadBaseInfoVO: FeedPostContentBean? = null,
  val threadStatVO: FeedPostStateBean? = null,
  val favoriteStatus: Int = 0,
  val permissionStatus: Int = 1,
  val isRecommend: Boolean = false,
  var needPriseAnim: Boolean = false,
  var voteType: Int = -1,
  val voteCount: Long = 0L,
  val showType: Int = 0,
  val userCardList: List<UserCarBean>? = null
) : IUserFlowBean {
  /**
   * Constant for every post, whatever showType holds.
   */
  override fun getItemType(): Int = 2

  /**
   * Computed on each read, so it follows later changes to praiseStatus; only exactly 1 counts as
   * praised.
   */
  val praised: Boolean
    get() = praiseStatus == 1
}
