/*
 * Shows one live-stream card in the community recommendation flow by turning the item's live info
 * into a LiveCardEntity for the card view, sizing it by screen class and sending exposure and
 * click reports. bindRecommend stores the item and its position, and the click listener and
 * reportClick later read them. onResume starts the card's playback and onPause pauses it.
 */
package com.oppo.community.core.widget.viewholder.live

import android.app.Activity
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.component.entity.LiveCardEntity
import com.heytap.store.business.component.entity.LiveReportEntity
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.LiveInfoForm
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.LiveCardItemBinding
import com.oppo.community.core.widget.manager.CardOperatorInterface
import com.oppo.community.core.widget.util.getContentTypeName
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposureView
import com.oppo.community.core.widget.viewholder.CommunityFlowBaseViewHolder

class LiveCardViewHolder(private val binding: LiveCardItemBinding, var spanCount: Int = 2,val reportData: ReportData?) :
    CommunityFlowBaseViewHolder(binding.root), CardOperatorInterface {
    /**
     * Set only in bindRecommend. A click before any bind passes a null link to the deeplink
     * helper.
     */
    private var recommendInfo: TopPageRecommendFlowVO? = null
    /**
     * Adapter position from the last bind, sent as a string in both the click and the exposure
     * report, and 0 before any bind.
     */
    private var position: Int = 0

    init {
        // The callback runs first, then navigation to the live link, then the click report.
        binding.root.setOnClickListener {
            callback?.invoke()
            DeeplinkHelper.navigation(itemView.context as Activity, recommendInfo?.liveInfo?.link)
            reportClick(recommendInfo?.liveInfo)
        }
    }

    /**
     * Does nothing when reportData is null. The page key is pageName and tabName joined with no
     * separator, and a null stream id or title is sent as an empty string.
     */
    private fun reportClick(liveInfo: LiveInfoForm?) {
        reportData?.let {
            reportContentClick(
                it.pageName+it.tabName, it.moduleCode,
                it.omsId, it.moduleName,
                it.moduleId, position.toString(),
                it.weight, null,
                liveInfo?.steamId?.toString() ?: "", getContentTypeName(2),
                liveInfo?.title ?: "", null,
                null, it.adTitle,
                null, it.adModule
            )
        }
    }

    /**
     * isReset is ignored, so playback starts on every resume.
     */
    override fun onResume(isReset: Boolean) {
        binding.liveCardView.startPlay()
    }

    /**
     * Calls the base binding first, then keeps the item and position for later clicks and reports.
     */
    override fun bindRecommend(infoBean: TopPageRecommendFlowVO, position: Int) {
        super.bindRecommend(infoBean, position)
        this.recommendInfo = infoBean
        this.position = position
        // Column count depends on the screen width class
        val columns = when (OStoreScreenAdapterUtil.getScreenType(itemView.context
            ?: ContextGetterUtils.getContext())) {
            // For example, screen type 600 gives 3 columns, 840 gives 4, and any other value gives
            // 2.
            600 -> {
                3
            }
            840 -> {
                4
            }
            else -> {
                2
            }
        }

        // With no liveInfo, nothing is bound or reported. Missing strings become empty, viewNum
        // and times become 0, steamId becomes -1, and status 1 or 2 sets the live flag.
        infoBean.liveInfo?.let { liveInfo ->
            binding.liveCardView.bindData(
                LiveCardEntity(
                    0,
                    liveInfo.pullUrl ?: "",
                    liveInfo.accountLogo ?: "",
                    liveInfo.listPicUrl ?: "",
                    (liveInfo.viewNum ?: 0L),
                    liveInfo.account ?: "",
                    liveInfo.title ?: "",
                    (liveInfo.planStartTime?.toLong() ?: 0L),
                    System.currentTimeMillis(),
                    (liveInfo.nowTime?.toLong() ?: 0L),
                    liveInfo.isAdvance == 1,
                    liveInfo.isBooked == 1,
                    (liveInfo.status == 1) || (liveInfo.status == 2),
                    liveInfo.streamCode ?: "",
                    liveInfo.steamId ?: -1L,
                    liveInfo.roomId,
                    liveInfo.link ?: "",
                       LiveReportEntity().apply {
                           moduleName = this@LiveCardViewHolder.reportData?.moduleName?:""
                       }
                ), columns
            )
            // Exposure is reported on every bind, and only when reportData is present, with
            // layoutView passed as the tracked view.
            reportData?.let {
                reportContentExposureView(
                    it.pageName+it.tabName,  it.moduleCode,
                    it.omsId, it.moduleName,
                    it.moduleId, position.toString(),
                    it.weight, "",
                    liveInfo.steamId?.toString() ?: "", getContentTypeName(2),
                    liveInfo.title ?: "", "",
                    "",  it.adModule,
                    it.adTitle, "",
                    binding.layoutView)
            }
        }

    }

    /**
     * Pairs with onResume so the stream does not keep playing while the card is paused.
     */
    override fun onPause() {
        binding.liveCardView.pausePlayback()
    }
}
