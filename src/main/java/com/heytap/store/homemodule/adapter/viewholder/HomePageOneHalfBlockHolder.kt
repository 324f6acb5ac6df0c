/*
 * Shows a module as a grid of cards, with an optional background, inside a recycler item. Each
 * bind resets the list's margins, then rebuilds the grid: screen class, layout manager,
 * decorations, background and a fresh adapter. It then clears and reapplies the background image
 * or colour, binds the header and passes the details to the adapter. The span count is 4 only for
 * a 4-item module on a landscape pad; every other case uses 2. The companion inflates the layout
 * and tints the root for the black card area.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.content.res.Configuration
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeStoreOneHalfLayoutBinding
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.adapter.OneHalfCardAdapter
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.platform.imageloader.ImageLoader

const val FLAG_ONE = 0x01
const val FLAG_TWO = 0x02
const val FLAG_FOUR = 0x04

class HomePageOneHalfBlockHolder(
    view: View,
    private val tabName: String,
    private val omsId: String,
    private val viewType: Int,
    private var isPad: Boolean,
    private val isBlackCardArea: Boolean = false
) :
    BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {
    /**
     * Null when the view is not a data-binding root, so every method checks binding before
     * touching views.
     */
    private val binding = DataBindingUtil.bind<PfHomeStoreOneHalfLayoutBinding>(view)
    private var adapter: OneHalfCardAdapter? = null
    val res: Resources by lazy { context.resources }
    /**
     * Copied into the adapter on each bind; -1 until an owner assigns a real value.
     */
    var elapsedRealtime: Long = -1L
    private var isLandscape = false

    /**
     * Recomputes isPad from the current screen on every call, replacing the constructor value, so
     * a configuration change is picked up at the next bind. Landscape only counts on pads.
     */
    private fun configureRecycler() {
        isPad = isNotSmallScreen(itemView.context)
        isLandscape =
            isPad && itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        binding?.apply {
            // Decorations are removed before one may be added below, so repeated binds of a
            // recycled holder do not stack spacing.
            if (list.itemDecorationCount != 0) {
                for (index in 0 until list.itemDecorationCount) {
                    list.removeItemDecorationAt(index)
                }
            }
            // A new adapter is created on every call, so anything the previous adapter held is
            // dropped.
            adapter = OneHalfCardAdapter(tabName, isPad, omsId, isBlackCardArea)
            if (!isPad) {
                list.clipToRoundRect(list.context.resources.getDimension(R.dimen.pf_home_product_base_item_radius))
            }
            val gridLayoutManager =
                CrashCatchGridLayoutManager(itemView.context, if (isLandscape) 4 else 2)
            list.layoutManager = gridLayoutManager
            // The black card area always gets its own background. Otherwise pads get no background
            // plus spacing decorations, and phones get the standard card background.
            if (isBlackCardArea) {
                list.background =
                    itemView.context.resources.getDrawable(R.drawable.pf_home_product_card_standard_blackcard_bg)
            } else {
                if (isPad) {
                    list.background = null
                    val itemDecoration = createItemDecoration(isLandscape)
                    list.addItemDecoration(itemDecoration)
                } else {
                    list.background =
                        itemView.context.resources.getDrawable(R.drawable.pf_home_card_standard_bg)
                }
            }
            (list.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // This content padding replaces the screen-adapted space that bindData assigned
                // just before calling this method.
                marginStart = res.getDimensionPixelSize(R.dimen.pf_home_base_content_padding)
                marginEnd = res.getDimensionPixelSize(R.dimen.pf_home_base_content_padding)
            }
            list.isNestedScrollingEnabled = true
            list.adapter = adapter
        }
    }

    /**
     * Order matters: configureRecycler must run before the adapter block, because that block reads
     * isPad, isLandscape and the new adapter.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        if (data == null || binding == null) {
            return
        }
        binding.productHeader.headerLayout.resetMargins()
        (binding.list.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            val space = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(itemView.context)
            marginStart = space
            marginEnd = space
            binding.list.layoutParams = this
        }
        configureRecycler()
        binding.apply {
            // Cancels any pending image load into the background view, so a late result from an
            // earlier bind cannot land on this item. The view is then reset to blank and hidden.
            Glide.with(context).clear(itemOuterBg)
            itemOuterBg.background = null
            itemOuterBg.visibility = View.GONE
            data.run {
                styleInfo?.run {
                    // A background picture wins over a colour. If both are empty, the background
                    // view stays hidden.
                    when {
                        this.backgroundPic.isNotEmpty() -> {
                            ImageLoader.loadImage(backgroundPic, itemOuterBg)
                            itemOuterBg.visibility = View.VISIBLE
                        }
                        this.backgroundColor.isNotEmpty() -> {
                            itemOuterBg.setBackgroundColor(ThemeUtils.parseColor(backgroundColor))
                            itemOuterBg.visibility = View.VISIBLE
                        }
                    }
                }
                bindHeader(this@run)
                adapter?.run {
                    modulePosition = data.seq
                    moduleName = data.title
                    moduleCode = data.id.toString()
                    elapsedRealtime = this@HomePageOneHalfBlockHolder.elapsedRealtime
                    // For example, a landscape pad with 4 details gets span 4, a portrait pad with
                    // 4 gets 2, and a pad with 3 or a phone gets 2. The layout manager and
                    // updateItems always receive the same value.
                    val spanCount = if (isPad && data.details?.size == 2) {
                        (binding.list.layoutManager as? CrashCatchGridLayoutManager)?.spanCount = 2
                        2
                    } else if (isPad && data.details?.size == 4) {
                        (binding.list.layoutManager as? CrashCatchGridLayoutManager)?.spanCount =
                            if (isLandscape) 4 else 2
                        if (isLandscape) 4 else 2
                    } else {
                        (binding.list.layoutManager as? CrashCatchGridLayoutManager)?.spanCount = 2
                        2
                    }
                    updateItems(
                        dataList = data.details,
                        type = spanCount,
                        isHaveBg = binding.itemOuterBg.visibility == View.VISIBLE
                    )
                }
            }
        }
    }

    /**
     * Hides the header when there is no headerInfo. The plain title views are hidden in every
     * case.
     */
    private fun bindHeader(homeDataBean: HomeDataBean?) {
        if (binding == null) {
            return
        }
        if (homeDataBean?.headerInfo != null) {
            binding.productHeader.headerLayout.bind(
                homeDataBean, tabName
            )
        } else {
            binding.productHeader.headerLayout.visibility = View.GONE
        }
        binding.title.visibility = View.GONE
        binding.secondTitle.visibility = View.GONE
    }

    /**
     * Landscape pads get horizontal spacing. Portrait pads get grid spacing built from four zeros
     * followed by the card spacing twice.
     */
    private fun createItemDecoration(isPadLandscape: Boolean): RecyclerView.ItemDecoration {
        return if (isPadLandscape) {
            LinearHorizontalItemDecoration(
                res.getDimension(R.dimen.pf_home_universal_card_spacing).toInt()
            )
        } else {
            GridSpaceItemDecoration(
                0,
                0,
                0,
                0,
                res.getDimension(R.dimen.pf_home_universal_card_spacing).toInt(),
                res.getDimension(R.dimen.pf_home_universal_card_spacing).toInt()
            )
        }
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires. In the black card area,
     * the root is painted before the holder is built.
     */
    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_store_one_half_layout, parent, false)
            if (homeEnvironment.isBlackCardArea){
                view.setBackgroundColor(
                        ContextCompat.getColor(
                            parent.context,
                            R.color.pf_home_store_black_card_area_bg
                        )
                    )
            }
            return HomePageOneHalfBlockHolder(
                view,
                homeEnvironment.tabName,
                homeEnvironment.omsId,
                viewType,
                homeEnvironment.isPad,
                homeEnvironment.isBlackCardArea
            )
        }
    }
}
