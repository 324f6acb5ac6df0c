/*
 * Shows the "recommend for you" section: a title with a night-mode-aware color above a list paged
 * by BannerLayoutManager, one page per entry in groups. Empty groups collapse the item to zero
 * size, and bind returns before any list setup. The adapter and layout manager are created on the
 * first non-empty bind only. Every bind after that replaces the pages and re-syncs the dot
 * indicator with the page count.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.ProductConfigUtil
import com.heytap.store.product.common.widget.BannerLayoutManager
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product_support.data.RecommendProductCardInfoBean

class RecommendForYouViewHolder : ViewHolderProxy {
    var adapter: CommonAdapter? = null
    var groups: List<List<RecommendProductCardInfoBean>> = listOf()
    var addDetail = ""
    var attach = ""

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_recommend_for_you
    val visibleLiveData = MutableLiveData<Boolean>()
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemRecommendForYouBinding> {
            // Runs before the early return so that an empty section takes no space, and a
            // non-empty one gets its size and margins back.
            rootLayout.setItemVisibility(groups.isEmpty())
            titleText.text = ProductConfigUtil.recommendTitleText
            // The style key picks which configured color to use; the primary text color is passed
            // in as the default.
            val style = if (COUIDarkModeUtil.isNightMode(root.context)) {
                "RECOMMEND_TITLE_TEXT_NIGHT_COLOR"
            } else {
                "RECOMMEND_TITLE_TEXT_COLOR"
            }
            val color = ProductGlobalConfigViewModel.getColor(
                root.context, style, com.heytap.store.base.core.R.color.oui_color_text_primary
            )
           titleText.setTextColor(color)
            if (groups.isEmpty()) {
                return@bind
            }
            // With 1 group the dots are GONE; with 3 groups they are shown and given 3 dots below.
            indicatorView.visibility = if (groups.size < 2) View.GONE else View.VISIBLE
            rootLayout.applyCardBackground()

            // Adapter, layout manager and indicator dark colors are set up once and reused on
            // later binds.
            if (adapter == null) {
                adapter = CommonAdapter()
                recyclerView.onFlingListener = null
                recyclerView.layoutManager =
                    BannerLayoutManager(this.recyclerView.context, this.recyclerView)
                recyclerView.adapter = adapter

                indicatorView.setDarkColor(indicatorView.context)
            }

            // New page holders start with a null adapter, so each bind of this section also makes
            // every page create a fresh grid adapter and layout manager.
            adapter?.replaceData(groups.map {
                RecommendForYouProductViewHolder().apply {
                    items = it
                    addDetail = this@RecommendForYouViewHolder.addDetail
                    attach = this@RecommendForYouViewHolder.attach
                }
            })
            indicatorView.setDotsCount(groups.size)
            // Called on every bind after the dot count is set, so the indicator follows the
            // current page list.
            indicatorView.bindRecyclerView(recyclerView)
        }
    }

    /**
     * Casts to RecyclerView.LayoutParams, so the view must be a direct RecyclerView child or a
     * ClassCastException is thrown. Hiding zeroes the size and bottom margin and leaves the side
     * margins as they were. Showing restores full width, content height, 16dp sides and a 10dp
     * bottom margin.
     */
    private fun View.setItemVisibility(isHide: Boolean) {
        val lp = layoutParams as RecyclerView.LayoutParams
        if (isHide) {
            visibility = View.GONE
            lp.height = 0
            lp.width = 0
            lp.bottomMargin = SizeUtils.dp2px(0f)
        } else {
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            lp.marginStart = SizeUtils.dp2px(16f)
            lp.marginEnd = SizeUtils.dp2px(16f)
            lp.bottomMargin = SizeUtils.dp2px(10f)
            visibility = View.VISIBLE
        }
        // The params are assigned back to the view so it lays out again with the new values.
        layoutParams = lp
    }
}
