/*
 * Adapts the shared article flow item for a user's collection list. After the base binding, it
 * sets the visibility of author tag, signature, circle, more and delete controls from the post
 * data and login state. It also re-attaches avatar, name, signature and like handlers. Like taps
 * are forwarded through flowClick.onAuthorClick and then reported.
 */
package com.oppo.community.feature.usercenter.adapter

import androidx.core.view.isVisible
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.databinding.ArticleFlowItemLayoutBinding
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.R as ServiceR

/**
 * isLoginUser defaults to true, so the more and delete icons can show unless a caller passes
 * false.
 */
class UserCollectAdapter(
    private val isLoginUser: Boolean = true,
    private val moduleText: String = "",
    private val flowClick: ArticleFlowClickEvent
) :
    ArticleFlowAdapter(moduleText, flowClick) {
    override fun bindContent(
        binding: ArticleFlowItemLayoutBinding,
        item: FeedPostBean,
        position: Int,
    ) {
        // The base binding runs first so the visibility and listener settings below override
        // whatever it set for this row.
        super.bindContent(binding, item, position)
        val author = item.author
        val info = item.threadBaseInfoVO
        binding.apply {
            //作者标签
            tvAuthorTag.isVisible =
                author != null && !author.specialGroupName.isNullOrBlank()
            //个性签名
            tvAuthorSignature.isVisible = info != null && !info.tail.isNullOrBlank()

            llPostCircle.isVisible = info?.circle != null
            // Falls back to an empty name so a recycled row never shows the previous post's
            // circle.
            tvCircleName.text = item.threadBaseInfoVO?.circle?.name ?: ""
            btnFollow.isVisible = false
            // When logged out, both icons are hidden whatever isLoginUser is.
            if (AccountHelper.getInstance().isLoggedIn()) {
                ivMore.isVisible = isLoginUser
                // The delete icon needs all three conditions: logged in, isLoginUser, and a status
                // of 0; a missing threadBaseInfoVO hides it.
                deleteIv.isVisible = if (isLoginUser) info?.status == 0 else false
            } else {
                ivMore.isVisible = false
                deleteIv.isVisible = false
            }


            //头像点击进入个人中心
            ivAuthorAvatar.setOnClickListener {
                // A missing author launches with uid 0L; if the service lookup returns null
                // nothing opens, but both reports below still run.
                HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                    ?.launchUserCenter(mContext, author?.uid ?: 0L)
                reportClick("昵称", "", item)
                reportExposure(position, item)
            }
            tvAuthorName.setOnClickListener {
                openUserCenter(item, position)
            }
            tvAuthorSignature.setOnClickListener {
                openUserCenter(item, position)
            }
            //点赞
            tvPostLike.setOnClickListener {
                // Without a network the tap only shows a toast and returns, so neither the
                // callback nor the report happens.
                if (!isNetworkAvailable()) {
                    showToast(mContext, ServiceR.string.no_net_hint)
                    return@setOnClickListener
                }
                // Posts without an author uid skip the callback but are still reported.
                author?.uid?.let {
                    flowClick.onAuthorClick(it, position)
                }
                // The report sends "1" or "0" from item.praised as read at tap time.
                reportClick("点赞", if (item.praised) "1" else "0", item)
            }
        }
    }
}
