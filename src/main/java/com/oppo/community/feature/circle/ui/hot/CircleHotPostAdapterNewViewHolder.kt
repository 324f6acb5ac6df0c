/*
 * Shows one hot post as an avatar and a title, and opens that post's detail page when the row is
 * tapped. The detail page is reached through a PostService found by the alias router, and every
 * tap is also passed to the analytics tracker.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.circle.data.bean.HotCirclePostBean
import com.oppo.community.feature.circle.databinding.CircleItemHotPostBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CircleHotPostAdapterNewViewHolder(private val context: Context, private val binding: CircleItemHotPostBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @SensorsDataInstrumented
    private fun onItemClick(holder: CircleHotPostAdapterNewViewHolder, data: HotCirclePostBean, view: View) {
        // 跳转帖子详情页
        val htRouterService = HTAliasRouter.getInstance().getService(
            PostService::class.java)
        // The service lookup is null-safe. If no PostService is found, navigation is skipped but
        // the click is still tracked on the next line.
        htRouterService?.launchPostDetailActivity(holder.context, data.tid.toString(), false, " "," ")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The click listener is set again on each bind, so a recycled holder always opens the post it
     * was bound to last.
     */
    fun bind(data: HotCirclePostBean) {
        ImageLoader.load(data.avatar).asCircle().loadWithListener(binding.ivAuthorAvatar)
        binding.tvPostContent.text = data.title
        // 设置点击事件
        binding.root.setOnClickListener { v -> onItemClick(this, data, v) }
    }
}
