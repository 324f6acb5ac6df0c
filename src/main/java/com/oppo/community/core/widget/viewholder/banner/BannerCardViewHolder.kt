/*
 * Binds a TopPageRecommendFlowVO into a rounded banner carousel card in the community flow. On the
 * first bind it builds a BannerEntity from the VO's advertInfo and stores it back on the VO, so
 * later binds reuse that entity. When the card pauses, the carousel page is written to
 * bannerInfoVOPos, and the next bind restores it through currentFirstPosition. Each bound item
 * sends an exposure report and each item click sends a click report, both only when reportData is
 * non-null; a click also opens the item's link through DeeplinkHelper. onPause and onResume stop
 * and restart the carousel.
 */
package com.oppo.community.core.widget.viewholder.banner

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.utils.setCornerRadius
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.BannerForm
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import com.oppo.community.core.widget.databinding.BannerCardItemBinding
import com.oppo.community.core.widget.manager.CardOperatorInterface
import com.oppo.community.core.widget.util.getContentTypeName
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposure
import com.oppo.community.core.widget.viewholder.CommunityFlowBaseViewHolder

class BannerCardViewHolder(
    private val binding: BannerCardItemBinding,
    val spanCount: Int,
    val reportData: ReportData?
) : CommunityFlowBaseViewHolder(binding.root), CardOperatorInterface {

    /**
     * Last VO passed to bindRecommend; savePosition writes the current carousel page into it so
     * the page survives a rebind.
     */
    private var recommendFlowVO: TopPageRecommendFlowVO? = null
    /**
     * Adapter position of this card, reported as adPosition; stays -1 until the first bind.
     */
    private var position = -1
    init {
        // 12dp is converted with the system display metrics, for example 36px at density 3.
        binding.root.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12F,
                Resources.getSystem().displayMetrics
            )
        )
    }



    /**
     * Returns null for a null or empty list, which leaves the entity's details null. Otherwise it
     * makes one BannerDetail per BannerForm in the same order, so a detail index matches the
     * advertInfo index that the bind and click callbacks look up.
     */
    private fun buildDetails(
        advertInfo: List<BannerForm>?,
        itemWidth: Int = -1
    ): MutableList<BannerDetail>? {
        if (advertInfo.isNullOrEmpty()) {
            return null
        }
        val details: MutableList<BannerDetail> = mutableListOf()
        advertInfo.forEach { info ->
            details.add(BannerDetail().apply {
                title = info.title
                link = info.link
                pic = info.pic
                video = info.video
                viewWidth = itemWidth
            })
        }
        return details
    }

    /**
     * The position parameter is the item's index inside the carousel (sent as adDetail), while
     * this.position is the card's adapter position (sent as adPosition). Nothing is sent when
     * reportData is null.
     */
    private fun reportAdData(position: Int, item: BannerForm) {
        if (reportData != null) {
            reportContentClick(
                firstPath = reportData.pageName + reportData.tabName,
                secondPath = reportData.moduleCode,
                code = reportData.omsId,
                moduleName = reportData.moduleName,
                moduleId = reportData.moduleId,
                adPosition = this.position.toString(),
                weight = reportData.weight,
                contentId = item.adId?.toString() ?: "",
                adType = getContentTypeName(3),
                contentName = item.title ?: "",
                adDetail = position.toString(),
                adModule = reportData.adModule,
                adTitle = reportData.adTitle
            )
        }
    }

    fun resumeBanner(isReset: Boolean) {
        binding.banner.resume()
    }

    /**
     * Pauses first and resumes only when the visible rect's top is at least 0 and its bottom lies
     * within the screen height; otherwise the carousel stays paused.
     */
    fun checkVisibility() {
        binding.banner.pause()
        val rect = Rect()
        this.itemView.getLocalVisibleRect(rect)
        if (rect.top >= 0 && rect.bottom <= DisplayUtil.getScreenHeight(itemView.context)) {
            binding.banner.resume()
        }
    }

    /**
     * Pauses before reading the page so it cannot advance between the read and the store. The
     * store is skipped when no VO has been bound yet.
     */
    fun savePosition() {
        binding.banner.pause()
        val currentPosition = binding.banner.getCurrentPosition()
        recommendFlowVO?.bannerInfoVOPos = currentPosition
    }

    override fun onPause() {
        LogUtils.d("BannerCardViewHolder", "banner onPause tabName : ${reportData?.tabName}")
        savePosition()
    }

    override fun onResume(isReset: Boolean) {
        LogUtils.d("BannerCardViewHolder", "banner onResume tabName : ${reportData?.tabName}")
        resumeBanner(isReset)
    }

    override fun bindRecommend(infoBean: TopPageRecommendFlowVO, position: Int) {
        this.recommendFlowVO = infoBean
        this.position = position

        val screenType = OStoreScreenAdapterUtil.getScreenType(
            itemView.context ?: ContextGetterUtils.getContext()
        )

        // number of banner items per row depends on the screen width class
        val spanCount =
            when (screenType) {
                // Screen width classes 600 and 840 give 3 and 4 columns; any other type gives 2.
                600 -> 3
                840 -> 4
                else -> 2
            }
        // Subtracts 32dp of margins plus a 4dp gap between each pair of columns, then divides by
        // the column count using integer division. For example, with a 1080px screen at density 3
        // and 2 columns: (1080 - 96 - 12) / 2 = 486.
        val itemWidth =
            (DisplayUtil.getScreenWidth(binding.root.context) - DisplayUtil.dip2px(32f) - DisplayUtil.dip2px(
                4f
            ) * (spanCount - 1)) / spanCount
        val created: Boolean
        val bannerEntity: BannerEntity?
        if (infoBean.bannerEntity == null) {
            bannerEntity = BannerEntity().apply {
                details = buildDetails(infoBean.advertInfo, itemWidth)
            }
            created = true
        } else {
            bannerEntity = infoBean.bannerEntity
            created = false
        }

        // -1 means no page has been saved, so the entity keeps its own first position.
        if (infoBean.bannerInfoVOPos != -1) {
            bannerEntity?.currentFirstPosition = infoBean.bannerInfoVOPos
        }

        // Widths are applied to cached entities too, so they use the width computed for this bind.
        bannerEntity?.details?.forEach {
            it.viewWidth = itemWidth
        }
        // Only a newly built entity is stored on the VO; a cached one is already there.
        bannerEntity.apply {
            if (created) {
                infoBean.bannerEntity = bannerEntity
            }
        }
        binding.banner.bindData(bannerEntity, layoutPosition, object : IOStoreBannerBindListener {
            override fun onBannerSelected(realPos: Int) {
            }

            override fun onBannerBind(holder: OStoreBannerInnerViewHolder, position: Int, realPos: Int) {
                // The item is null when realPos is at or past advertInfo's size, or when
                // advertInfo is null, since -1 is then the bound. A null item sends no exposure
                // report.
                val item =
                    if (realPos < (infoBean.advertInfo?.size ?: -1)) infoBean.advertInfo?.get(
                        realPos
                    ) else null
                LogUtils.d("BannerCardViewHolder", "onBindViewHolder realPos :$realPos, position: $position")
                item?.let { model ->
                    if (reportData != null) {
                        reportContentExposure(
                            firstPath = reportData.pageName + reportData.tabName,
                            secondPath = reportData.moduleCode,
                            code = reportData.omsId,
                            moduleName = reportData.moduleName,
                            moduleId = reportData.moduleId,
                            adPosition = this@BannerCardViewHolder.position.toString(),
                            weight = reportData.weight,
                            contentId = model.adId?.toString() ?: "",
                            adType = getContentTypeName(3),
                            adName = model.title ?: "",
                            adDetail = realPos.toString(),
                            adModule = reportData.adModule,
                            adTitle = reportData.adTitle
                        )
                    }
                }
            }

            override fun onBannerViewAttached(view: View) {
            }

        }) { realPosition, _, contentId ->

            callback?.invoke()
            // 2 is the click event on a banner item
            when (contentId) {
                2 -> {
                    // The same bounds check as onBannerBind applies here. The click report is
                    // skipped when no item matches.
                    val bannerForm = if (realPosition < (infoBean.advertInfo?.size
                            ?: -1)
                    ) infoBean.advertInfo?.get(
                        realPosition
                    ) else null
                    bannerForm?.let { model ->
                        reportAdData(realPosition, model)
                    }
                    (binding.root.context as? Activity)?.let {
                        // Navigation runs only when the root view's context is an Activity.
                        DeeplinkHelper.navigation(it, bannerForm?.link)
                    }
                }
            }
        }
    }
}
