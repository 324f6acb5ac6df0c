/*
 * Binds one home-page section made of an optional header, a clickable banner image and a
 * two-column product grid. Construction wires the grid's adapter, layout manager and spacing once
 * and attaches the banner click listener. bind then passes the section's details to the grid
 * adapter and shows or hides the header and banner depending on headerInfo. A banner click reads
 * whatever data is bound at that moment, sends an ad-click statistics event and follows the
 * header's picture link. Theme callbacks recolor the header's title and more controls.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.HomeItemHeaderInfo
import com.oppo.store.home.R
import com.oppo.store.home.adapter.ProductGridContentListAdapter
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.GridItemDecoration
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener
import com.oppo.widget.theme.ThemeHelper

private const val defaultBannerHeight = 252
private const val logTag = "HomeProductGridViewHolder"

class HomeProductGridViewHolder(itemView: View, private val tabName: String, omsId: String) :
    BaseRViewHolder<HomeDataBean?>(itemView),
    OnThemeChangedListener {

    // 内容 list
    private val contentList: RecyclerView by lazy { itemView.findViewById(R.id.product_grid_content_list) }

    // 顶部图片
    private val bannerImg: ImageView by lazy { itemView.findViewById(R.id.product_grid_top_img) }

    /**
     * Created on first access, which happens in init, so one adapter instance serves every later
     * bind.
     */
    private val adapter: ProductGridContentListAdapter by lazy { ProductGridContentListAdapter() }

    private val headerLayout: HomeProductHeaderLayout by lazy { itemView.findViewById(R.id.id_title_layout) }

    // item 距离左右的间隔
    private val edge: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.base_content_padding) }

    /**
     * Shared by every bind, so it reads data at click time and always uses the latest bound
     * section; it does nothing when that section has no headerInfo or the clicked view is not the
     * banner.
     */
    private val clickListener = View.OnClickListener { v ->
        val headerInfo = data.headerInfo ?: return@OnClickListener
        if (v == bannerImg) {
            val bean = SensorsBean().apply {
                setValue("module", StoreExposureUtils.getModuleName(context, tabName, data.title))
                setValue("module_code", "${data?.id}")
                setValue("adId", "")
                setValue("adName", headerInfo.title)
                setValue("adPosition", -1)
            }
            StatisticsUtil.trackEvent("storeapp_ad_clk", bean)
            // Requires the holder's context to be an Activity, otherwise the cast throws.
            DeepLinkInterpreter(headerInfo.picLink).navigation(context as Activity, null)
        }
    }

    /**
     * Touching these lazy properties here resolves the views with findViewById during
     * construction.
     */
    init {
        contentList.adapter = adapter
        contentList.layoutManager = CrashCatchGridLayoutManager(itemView.context, 2)
        contentList.addItemDecoration(GridItemDecoration(2, 4f, false, false))
        bannerImg.setOnClickListener(clickListener)
    }

    override fun bind(bean: HomeDataBean?) {
        super.bind(bean)
        // Runs before the headerInfo check, so the grid refreshes even when the header and banner
        // end up hidden.
        adapter.updateData(bean?.details, tabName, bean?.id?.toString(), bean?.title)
        // headerInfo 为空时隐藏头部和顶部图片，不留上次绑定的内容
        val headerInfo = bean?.headerInfo ?: run {
            headerLayout.visibility = View.GONE
            bannerImg.visibility = View.GONE
            return
        }
        headerLayout.bind(bean, tabName)
        bindBanner(headerInfo)

    }

    private fun bindBanner(info: HomeItemHeaderInfo) {
        // A hidden or blank picture hides the banner.
        if (info.isShowPic && !info.pic.isBlank()) {
            bannerImg.visibility = View.VISIBLE
            var realHeight = ImageSizeUtil.calculateHeight(info.pic, edge * 2)
            // Example: a calculated height of 0 becomes 252, applied directly as the layout height
            // in pixels.
            realHeight = if (realHeight > 0) realHeight else defaultBannerHeight

            // Skipped when the view has no layout params yet.
            bannerImg.layoutParams?.height = realHeight

            // A new provider is set on each bind; the radius is read and clipping is enabled
            // whenever the outline is computed.
            bannerImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        context.resources.getDimension(R.dimen.base_item_radius)
                    )
                    view.clipToOutline = true
                }
            }

            GlideUtil.loadImage(info.pic, bannerImg)
        } else {
            bannerImg.visibility = View.GONE
        }
    }

    override fun getThemeId(): String {
        return ThemeHelper.getThemeId(this)
    }

    override fun onThemeChanged(currentTheme: String?) {
        ThemeHelper.onThemeChanged(this, currentTheme)
    }

    /**
     * Any exception while recoloring is logged instead of propagating out of the theme callback.
     */
    override fun onThemeSelected(currentTheme: String?) {
        try {
            headerLayout.setTitleColor(currentTheme)
            headerLayout.setMoreColor(currentTheme)
        } catch (e: Exception) {
            LogUtil.log(logTag, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

}

data class HomeRecycleData(val useAccessories: Boolean = false)

data class HomeRecycleAccessoriesData(val fake: Int)
