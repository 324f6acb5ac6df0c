/*
 * Extends ArticleFlowAdapter for a list of liked posts. It first runs the base bindContent, then
 * resets the visibility of the author tag, signature, circle row, follow button, more menu and
 * delete icon. It also replaces the click handlers on the avatar, name, signature and like button.
 * isLoginUser chooses whether the owner-only actions can appear, and the more menu also requires
 * an account to be logged in.
 */
package com.oppo.community.feature.usercenter.adapter

import android.view.View
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.articleflow.ArticleFlowAdapter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.databinding.ArticleFlowItemLayoutBinding
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.services.UserCenterService

/**
 * 用户点赞列表，修改绑定可见性以及删除逻辑
 */
class UserPraiseAdapter(private val isLoginUser: Boolean = true,
                        private val moduleText : String = "",
                        private val flowClick: ArticleFlowClickEvent):
    ArticleFlowAdapter(moduleText, flowClick) {

    override fun bindContent(
        binding: ArticleFlowItemLayoutBinding,
        item: FeedPostBean,
        position: Int
    ) {
        // The base binding runs first so the visibility settings below override whatever it set.
        super.bindContent(binding, item, position)
        val bean = item.author
        // The tag shows only when the author exists and has a non-blank specialGroupName. A null
        // author hides it.
        if (!bean?.specialGroupName.isNullOrBlank()){
            binding.tvAuthorTag.visibility = View.VISIBLE
        } else{
            binding.tvAuthorTag.visibility = View.GONE
        }
        if (!item.threadBaseInfoVO?.tail.isNullOrBlank()){
            binding.tvAuthorSignature.visibility = View.VISIBLE
        } else {
            binding.tvAuthorSignature.visibility = View.GONE
        }

        if (item.threadBaseInfoVO?.circle != null){
            binding.llPostCircle.visibility = View.VISIBLE
        } else {
            binding.llPostCircle.visibility = View.GONE
        }
        // A missing circle leaves the name empty, and the circle row is already hidden at that
        // point.
        val circleName = item.threadBaseInfoVO?.circle?.name ?: ""
        binding.tvCircleName.text = circleName

        // The follow button is always hidden in this list.
        binding.btnFollow.visibility = View.GONE

        // The more menu shows only when an account is logged in, isLoginUser is true, and both
        // status and permissionStatus are nonzero. For example, status 1 with permissionStatus 0
        // hides it.
        if (AccountHelper.getInstance().isLoggedIn()){
            if (isLoginUser) {
                if (item.threadBaseInfoVO?.status == 0 || item.permissionStatus == 0){
                    binding.ivMore.visibility = View.GONE
                } else {
                    binding.ivMore.visibility = View.VISIBLE
                }
            } else {
                binding.ivMore.visibility = View.GONE
            }
        } else {
            binding.ivMore.visibility = View.GONE
        }

        // The delete icon shows only for the owner's view when status is 0. In that case the more
        // menu is hidden, so the two never appear together.
        if (!isLoginUser || item.threadBaseInfoVO?.status != 0){
            binding.deleteIv.visibility = View.GONE
        } else {
            binding.deleteIv.visibility = View.VISIBLE
        }

        binding.ivAuthorAvatar.setOnClickListener {
            // A missing author opens the user center with uid 0.
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(mContext, bean?.uid ?: 0L)
            reportClick("昵称", "", item)
            reportExposure(position, item)
        }
        binding.tvAuthorName.setOnClickListener {
            openUserCenter(item, position)
        }
        binding.tvAuthorSignature.setOnClickListener {
            openUserCenter(item, position)
        }

        binding.tvPostLike.setOnClickListener {
            //点赞
            if (!isNetworkAvailable()){
                showToast(mContext, com.oppo.community.core.service.R.string.no_net_hint)
                return@setOnClickListener
            }
            if (bean != null) {
                flowClick.onAuthorClick(bean.uid, position)
            }
            // The report carries "1" or "0" from the praised flag as it was when this row was
            // bound.
            reportClick(
                "点赞", if (item.praised) "1" else "0", item
            )
        }
    }
}
