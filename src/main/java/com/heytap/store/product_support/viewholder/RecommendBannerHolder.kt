/*
 * Shows a recommendation card that holds a scrolling banner, sizes each banner item to the screen
 * width, and reports ad exposure and clicks. setContent reuses the bean's cached BannerEntity, or
 * builds and caches one from bannerInfoVO, then binds it with a bind listener and a click
 * callback. The bean also stores the banner position: onPause pauses the banner and saves its
 * current position into the bean, and the next setContent restores it. Exposure and click reports
 * fire only after setReportAndTab has set a non-null reportData.
 */
package com.heytap.store.product_support.viewholder

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.product_support.data.BannerInfoVO
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.databinding.PfProductRecommendBannerCardLayoutBinding
import com.heytap.store.product_support.util.CardOperatorInterface
import com.heytap.store.product_support.util.reportAdClick
import com.heytap.store.product_support.util.reportAdExposure
import com.heytap.store.product_support.util.toBannerDetails

class RecommendBannerHolder(
    var spanCount: Int = 2,
    val module_name: String,
    val binding: PfProductRecommendBannerCardLayoutBinding
) : RecommendCardBaseViewHolder(binding.root), OnThemeChangedListener,
    CardOperatorInterface {

    /**
     * Set through setReportAndTab; while null, no exposure or click is reported.
     */
    private var reportData: RecommendReportData? = null
    private var tabTitle: String? = null
    /**
     * Returns a width and height pair; when the two are equal and there is more than one banner
     * item, exposure is reported the usual way rather than through the single-card path.
     */
    var sizeProvider: (() -> Pair<Int, Int>)? = null

    fun setReportAndTab(
        reportData: RecommendReportData?,
        tabTitle: String
    ) {
        this.reportData = reportData
        this.tabTitle = tabTitle
    }

    fun resetBanner(isReset: Boolean) {
        binding.banner.resume()
    }

    fun startIfVisible() {
        // The banner stays paused unless the visibility check below passes.
        binding.banner.pause()
        //判断banner是否完整显示在屏幕内
        val r = Rect()
        itemView.getLocalVisibleRect(r)
        // If the visible rect's top is negative or its bottom is past the screen height, the
        // method returns and the banner stays paused.
        if (r.top < 0 || r.bottom > DisplayUtil.getScreenHeight(itemView.context)) {
            return
        }
        binding.banner.resume()
    }

    fun savePosition() {
        binding.banner.pause()
        // The position is stored on the bean so a later setContent can restore it through
        // currentFirstPosition.
        val cuPo = binding.banner.getCurrentPosition()
        getBean()?.bannerInfoVOPos = cuPo
    }

    /** The banner's header title and "more" text take the theme's text color. */
    override fun onTextColorChanged(color: String?) {
        binding.banner.setHeaderColor(color)
    }

    override fun onResume(isReset: Boolean) {
        resetBanner(isReset)
    }

    override fun onPause() {
        savePosition()
    }

    override fun setContent(data: RecommendProductCardInfoBean) {
        super.setContent(data)
        // At a density where 32dp is 96px and 4dp is 12px, a 1080px screen with spanCount 2 gives
        // contentWidth 984 and itemWidth (984 - 12) / 2 = 486.
        val contentWidth = DisplayUtil.getScreenWidth(binding.root.context) - DisplayUtil.dip2px(32F)
        val itemWidth =
            (contentWidth - ((spanCount - 1) * DisplayUtil.dip2px(4f))) / spanCount
        // A new entity is built only on the first bind; it is cached on the bean below, so rebinds
        // reuse it.
        var bannerEntity = data.bannerEntity
        if (bannerEntity == null) {
            bannerEntity = BannerEntity().apply {
                details = toBannerDetails(data.bannerInfoVO, itemWidth)
            }
        }
        // -1 means no position has been saved yet, so the entity keeps its own start position.
        if (data.bannerInfoVOPos != -1) {
            bannerEntity.currentFirstPosition = data.bannerInfoVOPos
        }
        // Widths are applied again on every bind, including to a cached entity, so a changed
        // spanCount takes effect.
        bannerEntity.details?.forEach {
            it.viewWidth = itemWidth
        }
        if (data.bannerEntity == null) {
            data.bannerEntity = bannerEntity
        }
        binding.banner.bindData(
            bannerEntity,
            this.layoutPosition,
            object : IOStoreBannerBindListener {
                override fun onBannerViewAttached(view: View) {

                }

                override fun onBannerSelected(realPos: Int) {
                }

                override fun onBannerBind(holder: OStoreBannerInnerViewHolder, position: Int, realPos: Int) {
                    // A null list gives -1, so no realPos passes the check and vo stays null.
                    val count = data.bannerInfoVO?.size ?: -1
                    val vo: BannerInfoVO? =
                        if (realPos < count) data.bannerInfoVO?.get(realPos) else null
                    if (vo != null && reportData != null) {
                        if (sizeProvider != null) {
                            val totalCount = data.bannerInfoVO?.size ?: 0
                            // sizeProvider is called twice, once for each side of the comparison.
                            val isSquareSingle =
                                totalCount > 1 && sizeProvider!!().first == sizeProvider!!().second
                            // Outside the square multi-item case, exposure is reported here with
                            // the single flag set, but only when there are zero or one items. The
                            // method then returns, so with several non-square items nothing is
                            // reported on bind.
                            if (!isSquareSingle) {
                                reportData!!.adDetail = realPos.toString()
                                if (totalCount <= 1) {
                                    reportAdExposure(
                                        holder.itemView,
                                        realPos.toString(),
                                        data,
                                        reportData!!,
                                        tabTitle ?: "",
                                        true,
                                        realPos
                                    )
                                }
                                return
                            }
                        }
                        // Reached when there is no sizeProvider, or when the square multi-item
                        // case applies.
                        reportData!!.adDetail = realPos.toString()
                        reportAdExposure(
                            holder.itemView,
                            realPos.toString(),
                            data,
                            reportData!!,
                            tabTitle ?: "",
                            false,
                            realPos
                        )
                    }
                }
            }
        ) { eventType, position, realPosition ->
            if (eventType == 2) {
                val count = data.bannerInfoVO?.size ?: -1
                val vo: BannerInfoVO? =
                    if (realPosition < count) data.bannerInfoVO?.get(realPosition) else null
                if (vo != null) {
                    reportData?.let { report ->
                        report.adDetail = realPosition.toString()
                        reportAdClick(
                            realPosition.toString(),
                            data,
                            report,
                            tabTitle ?: "",
                            realPosition
                        )
                    }
                }
                val context = binding.root.context
                if (context is Activity) {
                    // Navigation runs even when vo is null; in that case the link passed is null.
                    DeeplinkHelper.navigation(context, vo?.link)
                }
            }
        }
    }
}
