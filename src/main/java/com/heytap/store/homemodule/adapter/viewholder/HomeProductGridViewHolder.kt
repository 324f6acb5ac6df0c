/*
 * Shows one home-page card made of a header, an optional banner image with a pendant, and a nested
 * list of products. The companion's createHolder picks a pad or phone adapter and layout manager,
 * inflates the layout, and on pad adds horizontal spacing. It then hands these to the constructor,
 * whose init attaches them to the nested list. Each bindData pushes the bean's details into that
 * nested adapter, then binds the header and banner from headerInfo. Banner taps go through one
 * shared listener to onBannerClick, which reports a statistics event and then routes to the banner
 * link.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.ProductGridContentListAdapter
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.routerJump
import com.heytap.store.homemodule.widget.HomeCardPendantView
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

/**
 * Fallback banner height, applied when the scaled height computed from the image is zero or
 * negative.
 */
private const val defaultImageHeight = 252
private const val TAG = "HomeProductGridViewHolder"

/**
 * The nested adapter and layout manager are built by createHolder and kept for the holder's whole
 * life, so rebinding only replaces the data inside them.
 */
class HomeProductGridViewHolder(
    val adapter: ProductGridContentListAdapter,
    val layoutManager: RecyclerView.LayoutManager,
    itemView: View,
    private val tabName: String,
    omsId: String
) : BaseRViewHolder<HomeDataBean>(itemView),
    OnThemeChangedListener {

    /**
     * Views are looked up once, on first use; the init block touches contentList and bannerImg, so
     * those two are resolved during construction.
     */
    private val contentList: RecyclerView by lazy {
        itemView.findViewById(R.id.product_grid_content_list)
    }
    private val bannerImg: ImageView by lazy {
        itemView.findViewById(R.id.product_grid_top_img)
    }
    private val bannerLayout: ConstraintLayout by lazy {
        itemView.findViewById(R.id.product_grid_top_constraint)
    }
    private val bannerCardPendant: HomeCardPendantView by lazy {
        itemView.findViewById(R.id.product_grid_top_cardpendant)
    }
    private val headerLayout: HomeProductHeaderLayout by lazy {
        itemView.findViewById(R.id.id_title_layout)
    }
    /**
     * Content padding in pixels, passed doubled to ImageSizeUtil.getImageScaleHeight when sizing
     * the banner.
     */
    private val edge: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_base_content_padding)
    }

    /**
     * A single listener is created per holder and passes the holder itself, so onBannerClick reads
     * whatever data is bound at tap time, not at creation.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener {
        onBannerClick(this@HomeProductGridViewHolder, it)
    }

    init {
        contentList.adapter = adapter
        contentList.layoutManager = layoutManager
        bannerImg.setOnClickListener(clickListener)
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        adapter.updateData(data?.details, tabName, data?.id?.toString(), data?.title)
        // A null headerInfo hides the header and banner, so nothing from this holder's previous
        // bind stays visible.
        data?.headerInfo?.let {
            headerLayout.bind(data, tabName)
            bindBanner(it)
        } ?: run {
            headerLayout.visibility = View.GONE
            bannerLayout.visibility = View.GONE
        }
    }

    /**
     * The banner shows only when isShowPic is true and pic has a non-blank value; otherwise the
     * whole banner layout is hidden.
     */
    private fun bindBanner(headerInfo: HomeItemHeaderInfo) {
        if (headerInfo.isShowPic && headerInfo.pic.isNotBlank()) {
            bannerLayout.visibility = View.VISIBLE
            if (headerInfo.pendantShow) {
                // The module name combines the tab name and the card title. The card id is sent
                // via toString, which gives "null" when the id is missing, and seq falls back to
                // -999999.
                bannerCardPendant.setAdvertInfo(
                    headerInfo.advertPendantInfo,
                    StoreExposureUtils.getModuleName(
                        context,
                        tabName,
                        data.title
                    ),
                    data?.id.toString(),
                    "",
                    data?.seq ?: -999999
                )
            } else {
                bannerCardPendant.visibility = View.GONE
            }

            // Example: if getImageScaleHeight returns 0, the banner height becomes 252. If the
            // layout params are null, the safe call skips setting the height altogether.
            val imageHeight = ImageSizeUtil.getImageScaleHeight(headerInfo.pic, edge * 2)
            (if (imageHeight <= 0) defaultImageHeight else imageHeight).also {
                bannerImg.layoutParams?.height = it
            }
            // A new provider is installed on each bind, rounding the corners to
            // pf_home_base_item_radius over the view's current size. It also turns on
            // clipToOutline whenever the outline is computed, so the image is clipped to that
            // rounded shape.
            bannerImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        context.resources.getDimension(R.dimen.pf_home_base_item_radius)
                    )
                    view.clipToOutline = true
                }
            }
            ImageLoader.load(headerInfo.pic, bannerImg)
        } else {
            bannerLayout.visibility = View.GONE
        }
    }

    /**
     * Errors raised while recoloring the header title and "more" text are reported and logged, not
     * rethrown, so a theme change cannot crash the list.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
            e.reportException()
            LogUtils.e(
                TAG,
                "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore"
            )
        }
    }

    companion object : HolderCreator {

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // Pad gets the pad subclass of the adapter; everything else gets the base adapter.
            val adapter = homeEnvironment.run {
                if (isPad()) {
                    ProductGridContentListAdapter.ProductGridContentListPadAdapter()
                } else {
                    ProductGridContentListAdapter()
                }
            }
            // Pad lays products out in one horizontal row; phones use a two-column grid.
            val layoutManager = homeEnvironment.run {
                if (isPad()) {
                    CrashCatchLinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                } else {
                    CrashCatchGridLayoutManager(parent.context, 2)
                }
            }
            val view = LayoutInflater.from(
                parent.context
            ).inflate(R.layout.pf_home_product_grid_layout, parent, false)
            val contentPadding =
                parent.context.resources.getDimensionPixelOffset(R.dimen.pf_home_base_list_content_padding)
            val contentList = view.findViewById<RecyclerView>(R.id.product_grid_content_list)
            // Only on pad is the list's background cleared and a decoration added, with the pad
            // item gap and content padding on both ends; phones keep the layout's background.
            homeEnvironment.run {
                if (isPad()) {
                    contentList.background = null
                    contentList.addItemDecoration(
                        LinearHorizontalItemDecoration(
                            parent.context.resources.getDimensionPixelSize(
                                R.dimen.pf_home_grid_item_pad_horizontal
                            ),
                            contentPadding,
                            contentPadding
                        )
                    )
                }
            }

            return HomeProductGridViewHolder(
                adapter,
                layoutManager,
                view,
                homeEnvironment.getTabName(),
                homeEnvironment.getOmsId()
            )
        }

        @JvmStatic
        private fun onBannerClick(holder: HomeProductGridViewHolder, view: View) {
            // Taps are ignored when the bound card has no headerInfo. Only the banner image is
            // matched, so any other view passed in does nothing.
            val headerInfo = holder.data.headerInfo ?: return
            when (view) {
                holder.bannerImg -> {
                    // Reports a banner click carrying the module name, the card id, an empty ad
                    // id, the header title as ad name, seq (or -999999) as weight, and -1 as
                    // position.
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", SensorsBean().apply {
                        setValue(
                            "module", StoreExposureUtils.getModuleName(
                                holder.context,
                                holder.tabName,
                                holder.data.title
                            )
                        )
                        setValue("module_code", holder.data?.id.toString())
                        setValue("adId", "")
                        setValue("adName", headerInfo.title)
                        setValue("weight", holder.data?.seq ?: -999999)
                        setValue("adPosition", -1)
                    })

                    // Requires the holder's context to be an Activity, because the cast throws
                    // otherwise; it then navigates to picLink.
                    routerJump(
                        holder.context as Activity,
                        headerInfo.picLink
                    )
                }
            }
        }
    }
}
