/*
 * Fills one list row for a praise notice on a deleted post. The header shows the sender's round
 * avatar, name, time, subject and an unread dot, and the body shows the thread summary. Tapping
 * the avatar is the only click handled: it opens the sender's user center, and the row itself
 * takes no action.
 */
package com.oppo.community.feature.usercenter.ui.wonpraise

import android.content.Context
import android.view.View

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BaseAdapterDelegate
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean
import com.oppo.community.feature.usercenter.databinding.WonPraisePostDeleteItemBinding

class WonPraiseDeleteDelegate(
    private val mContext: Context,
    itemBean: WonPraiseBean,
    viewBinding: WonPraisePostDeleteItemBinding
) :
    BaseAdapterDelegate<WonPraiseBean, WonPraisePostDeleteItemBinding>(
        itemBean,
        viewBinding
    ) {

    override fun bind(bean: WonPraiseBean, viewBinding: WonPraisePostDeleteItemBinding) {
        val headerView = viewBinding.clHeader
        ImageLoader.from(bean.avatar)
            .asCircle()
            .defaultImage(R.drawable.oppo_default_header_video)
            .placeholder(R.drawable.oppo_default_header_video)
            .load(headerView.ivAvatar)
        headerView.tvTitle.text = bean.username
        headerView.tvTime.text = bean.sent
        headerView.tvSubTitle.text = bean.subject
        headerView.redDot.setPointMode(1)
        // Any status other than 1 shows the dot, so status 0 shows it. Status 1 sets it to GONE,
        // so it takes no space in the header.
        headerView.redDot.visibility = if (bean.status != 1) View.VISIBLE else View.GONE

        viewBinding.exceptionText.text = bean.thread.summary
        headerView.ivAvatar.setOnClickListener {
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(mContext, bean.sender)
        }
    }
}
