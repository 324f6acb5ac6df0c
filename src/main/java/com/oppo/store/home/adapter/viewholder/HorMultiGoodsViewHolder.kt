/*
 * Shows one home-page section as a list row: an optional header, an optional banner image that
 * opens a deep link when tapped, and a nested goods list. The init block wires the nested list
 * once. A spanCount of 1 gets a linear list with HorSingleProductDecoration, and any other value
 * gets a grid with GridItemDecoration. Each bind goes through bindItem to bindData, which binds
 * the header and banner, sizes prefetching to the item count, and passes the style, source page,
 * module code and details to the adapter. Theme changes recolor the header's title and more link.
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
import com.oppo.store.home.adapter.HorMultiGoodsAdapter
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.GridItemDecoration
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener

/**
 * Fallback banner height in pixels, used when ImageSizeUtil returns zero or less.
 */
private const val DEFAULT_IMAGE_HEIGHT = 300

private const val TAG = "HorMultiGoodsVIewHolder"

class HorMultiGoodsViewHolder @JvmOverloads constructor(
    itemView: View,
    var spanCount: Int,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = ""
) :
    BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    private val headerLayout = itemView.findViewById<HomeProductHeaderLayout>(R.id.id_title_layout)

    private val topImage = itemView.findViewById<ImageView>(R.id.id_goods_top_img)

    /**
     * Passed, doubled, to ImageSizeUtil.getImageHeight when the banner is sized.
     */
    private val edgePadding by lazy {
        context.resources.getDimensionPixelSize(R.dimen.base_content_padding)
    }
    /**
     * Does nothing when the bound bean has no headerInfo. A banner tap logs an ad click event,
     * then navigates to picLink. The holder's context must be an Activity, or the cast throws.
     */
    private val clickListener = View.OnClickListener { view ->
            val headerInfo = homeBean.headerInfo
            if (headerInfo != null) {
                when (view) {
                    topImage -> {
                        //点击统计
                        val bean = SensorsBean()
                        //栏目名称
                        bean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, homeBean.title))

                        bean.setValue("module_code", homeBean?.id.toString() )
                        bean.setValue("adId", "")
                        bean.setValue("adName", headerInfo.title)
                        bean.setValue("adPosition", -1)
                        StatisticsUtil.trackEvent("storeapp_ad_clk", bean)
                        val interpreter = DeepLinkInterpreter(headerInfo.picLink)
                        interpreter.navigate(context as Activity, null)
                    }
                }
            }
    }

    private val gridView: RecyclerView = itemView.findViewById(R.id.id_goods_grid_view)
    /**
     * Lazy, so only the manager that matches spanCount is ever built. Auto-measure lets the nested
     * list size itself to its content.
     */
    private val gridLayoutManager: CrashCatchGridLayoutManager by lazy {
        object : CrashCatchGridLayoutManager(context, spanCount) {
            override fun isAutoMeasureEnabled(): Boolean = true
        }.apply {
            setItemPrefetchEnabled(true)
            initialPrefetchItemCount = 20
        }
    }
    private val linearLayoutManager: CrashCatchLinearLayoutManager by lazy {
        object : CrashCatchLinearLayoutManager(context) {
            override fun isAutoMeasureEnabled(): Boolean = true
        }.apply {
            setItemPrefetchEnabled(true)
            initialPrefetchItemCount = 20
        }
    }

    /**
     * setupRecyclerView assigns this from init, so it is set before any bind.
     */
    private lateinit var adapter: HorMultiGoodsAdapter

    init {
        setupRecyclerView()

        topImage.setOnClickListener(clickListener)
        // Clips the banner to a rounded rect of base_item_radius, sized to the view's current
        // bounds.
        topImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    itemView.resources.getDimension(R.dimen.base_item_radius)
                )
                view.clipToOutline = true
            }
        }
    }

    private fun setupRecyclerView() {
        gridView.setHasFixedSize(true)
        gridView.setItemViewCacheSize(20)
        gridView.setDrawingCacheEnabled(true)
        gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        if (spanCount != 1) {
            gridView.layoutManager = gridLayoutManager
            gridView.addItemDecoration(
                GridItemDecoration(
                    spanCount,
                    4f,
                    false
                )
            )
        } else {
            gridView.layoutManager = linearLayoutManager
            gridView.addItemDecoration(HorSingleProductDecoration())
        }

        // The adapter keeps tabName, omsId and sectionId as they are now. Reassigning those vars
        // later does not reach it.
        adapter = HorMultiGoodsAdapter(context, spanCount, tabName, omsId, sectionId)
        gridView.adapter = adapter
    }

    private fun bindTopImage(headerInfo: HomeItemHeaderInfo) {
        if (headerInfo.isShowPic && headerInfo.pic.isNotBlank()) {
            topImage.visibility = View.VISIBLE
            val imageSize = ImageSizeUtil.getImageHeight(headerInfo.pic, edgePadding * 2)
            // For example, a computed height of 0 gives 300 and one of 420 gives 420.
            val height = if (imageSize>0) imageSize else DEFAULT_IMAGE_HEIGHT
            topImage.layoutParams?.height = height
            GlideUtil.loadImage(headerInfo.pic, topImage)
        } else {
            topImage.visibility = View.GONE
        }
    }



    private fun bindHeader(t: HomeDataBean?) {
        val headerInfo = t?.headerInfo
        if (t != null && headerInfo != null) {
            headerLayout.visibility = View.VISIBLE

            // Made visible here, but bindTopImage hides it again when isShowPic is false or pic is
            // blank.
            topImage.visibility = View.VISIBLE

            headerLayout.bind(t, tabName)

            bindTopImage(headerInfo)
        } else {
            headerLayout.visibility = View.GONE
            topImage.visibility = View.GONE
        }
    }

    override fun bindItem(t: HomeDataBean?) {
        super.bindItem(t)
        bindData(t)
    }

    fun bindData(t: HomeDataBean?) {
        bindHeader(t)

        // A null bean or null details binds an empty list, which clears any goods left from the
        // previous bind.
        val dataList = t?.details ?: ArrayList()

        // The prefetch count matches the item count, so every nested item can be prefetched when
        // the row comes on screen.
        if (spanCount != 1) {
            gridLayoutManager.initialPrefetchItemCount = dataList.size
        } else {
            linearLayoutManager.initialPrefetchItemCount = dataList.size
        }

        // Simple style applies when cardType is 2, or when the bean or styleInfo is null. A
        // cardType of 1 gives false.
        val isSimpleStyle = t?.styleInfo?.let {
            it.cardType == 2
        } ?: true

        adapter.isSimpleStyle = isSimpleStyle

        adapter.sourcePage = t?.title ?: ""
        adapter.moduleCode = t?.id?.toString() ?: ""

        adapter.setDataList(dataList)
    }

    override fun onThemeSelected(colorId: String?) {
        // Any exception from the header recoloring is caught and only logged, so a theme change
        // never fails here.
        try {
            headerLayout.setTitleColor(colorId)
            headerLayout.setMoreColor(colorId)
        }catch (e:Exception){
            LogUtil.logDebugTagged(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }
}
