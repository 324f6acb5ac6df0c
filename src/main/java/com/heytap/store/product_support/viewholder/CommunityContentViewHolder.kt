package com.heytap.store.product_support.viewholder

import android.view.View
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.databinding.PfProductMultiCommunityContentLayoutBinding

/**
 * Community post card of the recommendation list: cover, title, author and like count of the
 * post in informationFlowThreadVO; the video mark shows when the post has videos. spanCount is
 * the list's column count (pageSource), kept for the card's report and layout.
 */
class CommunityContentViewHolder(
    private var spanCount: Int,
    val binding: PfProductMultiCommunityContentLayoutBinding,
    showNoInterested: Boolean = false
) : RecommendCardBaseViewHolder(binding.root) {

    private var reportData: RecommendReportData? = null

    init {
        setCardStyle(showNoInterested)
    }

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    fun setReportData(reportData: RecommendReportData?) {
        this.reportData = reportData
    }

    override fun setContent(data: RecommendProductCardInfoBean) {
        super.setContent(data)
        val thread = data.informationFlowThreadVO ?: return
        binding.communityTitle.text = thread.title.ifEmpty { thread.content }
        binding.communityUserName.text = thread.userName
        binding.likeNumText.text = thread.praiseNum.toString()
        binding.communityVideoImage.visibility =
            if (thread.videos.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoader.load(thread.cover).loadInto(binding.communityContentImage)
        ImageLoader.load(thread.avatar).asCircle().loadInto(binding.communityUserImage)
    }
}
