/*
 * Extends the shared article flow adapter for the circle detail page. After the base binding runs,
 * it shows the author tag and signature only when their text is present, hides the circle and more
 * controls, and replaces the click handlers for avatar, name, signature and like. Name and
 * signature taps go through openUserCenter, while an avatar tap opens the user center directly and
 * then reports both a click and an exposure.
 */
package com.oppo.community.feature.circle.ui.detail.adapter

import android.view.View
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.R
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.databinding.ArticleFlowItemLayoutBinding
import com.oppo.community.core.service.services.UserCenterService

class CircleDetailFlowAdapter(
    private val moduleText: String = "",
    private val flowClick: ArticleFlowClickEvent
) : ArticleFlowAdapter(moduleText, flowClick) {
    override fun bindContent(
        binding: ArticleFlowItemLayoutBinding,
        item: FeedPostBean,
        position: Int
    ) {
        super.bindContent(binding, item, position)
        // A null author or a null group name makes the elvis yield true, which hides the tag; only
        // non-blank text shows it.
        binding.tvAuthorTag.visibility =
            if (item.author?.specialGroupName?.isNullOrBlank() ?: true) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.tvAuthorSignature.visibility =
            if (item.threadBaseInfoVO?.tail?.isNullOrBlank() ?: true) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // These are set after super.bindContent, so they hold whatever the base binding chose.
        binding.llPostCircle.visibility = View.GONE
        binding.ivMore.visibility = View.GONE
        binding.ivAuthorAvatar.setOnClickListener {
            val userCenterService =
                HTAliasRouter.getInstance().getService(UserCenterService::class.java)
            // If the author or uid is missing, 0L is passed instead.
            userCenterService?.launchUserCenter(this.mContext, item.author?.uid ?: 0L)
            this.reportClick("昵称", "", item)
            this.reportExposure(position, item)
        }
        binding.tvAuthorName.setOnClickListener {
            openUserCenter(item, position)
        }

        binding.tvAuthorSignature.setOnClickListener { _ ->
            openUserCenter(item, position)
        }
        binding.tvPostLike.setOnClickListener {
            // When offline, a tap only shows a toast and returns before the author callback and
            // the like report.
            if (!isNetworkAvailable()) {
                mContext.showToast(R.string.no_net_hint)
                return@setOnClickListener
            }
            item.author?.uid?.let {
                flowClick.onAuthorClick(it, position)
            }
            // The reported value is "1" if the like view is checked when the tap is handled, and
            // "0" otherwise.
            this.reportClick("点赞", if (binding.tvPostLike.isChecked) "1" else "0", item)
        }
    }
}
