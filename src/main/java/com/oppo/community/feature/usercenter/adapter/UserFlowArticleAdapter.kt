/*
 * Adapts the shared article flow item for a user's own posts list. pageSource decides two things.
 * If it equals "UserUpdateFragment", the more icon is shown and like taps go to onPostClick with
 * the thread id. For any other value, the icon is hidden and likes go to onAuthorClick with the
 * author's uid.
 */
package com.oppo.community.feature.usercenter.adapter

import androidx.core.view.isVisible
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.databinding.ArticleFlowItemLayoutBinding
import com.oppo.community.core.service.R as ServiceR

class UserFlowArticleAdapter(
    private val pageSource: String,
    private val moduleText: String = "",
    private val flowClick: ArticleFlowClickEvent
) :
    ArticleFlowAdapter(moduleText, flowClick) {

    override fun bindContent(
       binding: ArticleFlowItemLayoutBinding,
       item: FeedPostBean,
       position: Int,
   ) {
        super.bindContent(binding, item, position)
        val info = item.threadBaseInfoVO
        binding.apply {

            //作者标签
            tvAuthorTag.isVisible = false
            //个性签名
            tvAuthorSignature.isVisible = false
            // Clearing these handlers after the base binding removes any author-navigation click
            // that super.bindContent may have attached, so tapping the author does nothing here.
            ivAuthorAvatar.setOnClickListener(null)
            tvAuthorName.setOnClickListener(null)
            tvAuthorSignature.setOnClickListener(null)
            llPostCircle.isVisible = item.threadBaseInfoVO?.circle != null
            btnFollow.isVisible = false
            // The match is an exact string comparison, so any other pageSource, including an empty
            // one, hides the more icon.
            ivMore.isVisible = pageSource == "UserUpdateFragment"
            //点赞
            tvPostLike.setOnClickListener {
                if (!isNetworkAvailable()) {
                    showToast(mContext, ServiceR.string.no_net_hint)
                    return@setOnClickListener
                }
                // Without a network the tap returns early after a toast. Otherwise a missing tid
                // or author uid skips the callback, but the like is still reported.
                if (pageSource == "UserUpdateFragment") {
                    info?.tid?.let {
                        flowClick.onPostClick(it)
                    }
                } else {
                    item.author?.uid?.let {
                        flowClick.onAuthorClick(it, position)
                    }
                }
                reportClick("点赞", if (item.praised) "1" else "0", item)
            }
        }
    }
}
