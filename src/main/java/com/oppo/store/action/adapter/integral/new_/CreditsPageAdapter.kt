/*
 * Builds a credits page with two kinds of rows. The type of each CreditHomeBean picks either a top
 * banner holder or a nested category holder, and convert fills whichever holder was built with the
 * bean's banner list or tab. The most recently created holder of each kind is kept in a field.
 * That lets a nested-scrolling parent reach the category's child list through
 * getCurrentChildRecyclerView and the banner list through getBannerRecyclerView. The category row
 * is sized to the parent height minus a fixed top offset.
 */
package com.oppo.store.action.adapter.integral.new_

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.model.bean.CreditHomeBean
import com.oppo.store.action.util.IntegralReturnTopListener
import com.oppo.store.action.widget.ActionNestedCategoryViewHolder
import com.oppo.store.util.DisplayUtil
import com.oppo.widget.recycler.INestView
import com.oppo.widget.recycler.NestedSlidingRecyclerView
import com.oppo.widget.recyclerview.ChildRecyclerView

class CreditsPageAdapter(val fragmentManager: FragmentManager, private val returnTopListener: IntegralReturnTopListener? = null) :
    BaseQuickAdapter<CreditHomeBean, BaseViewHolder>(R.layout.action_integral_banner_item_view), INestView {

    /**
     * Holds the last banner holder created in onCreateDefViewHolder, and stays null until a type 1
     * row has been created.
     */
    var bannerViewHolder: TopBannerViewHolder? = null
    /**
     * Holds the last category holder created for a type 2 row and is replaced each time one is
     * built. getCurrentChildRecyclerView returns null until then.
     */
    var categoryViewHolder: ActionNestedCategoryViewHolder? = null

    /**
     * Adds 50 dp in pixels to the status bar height and subtracts 2 px. It is computed lazily once
     * from the application context and shared between the item height and the category holder.
     */
    private val recommendTopMargin: Int by lazy {
        DisplayUtil.dip2px(ContextGetter.getContext(),50f) + DisplayUtil.getStatusBarHeight(ContextGetter.getContext()) - 2
    }

    /**
     * For example, a parent 2000 px tall with a 220 px offset gives a category row 1780 px tall.
     */
    private fun computeItemHeight(parent: ViewGroup): Int {
        return parent.height - recommendTopMargin
    }

    /**
     * Branches on the holder's class rather than the view type. A null tab skips binding, while
     * the banner list is passed on even when null.
     */
    override fun convert(helper: BaseViewHolder, item: CreditHomeBean) {

        if (helper is TopBannerViewHolder) {
            helper.bindBanners(item.banner)
        } else if (helper is ActionNestedCategoryViewHolder) {
            item.tab?.let { helper.bindCategory(it) }
        }
    }

    /**
     * A null type maps to 0. Positions outside data fall back to the base adapter. For example,
     * data [type 1, type 2] gives type 2 at position 1.
     */
    override fun getDefItemViewType(position: Int): Int {

        val size = data.size
        return if (position in 0 until size) {
            val type = data[position].type
            type ?: 0
        } else super.getDefItemViewType(position)

    }

    override fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return categoryViewHolder?.recyclerView
    }


    fun getBannerRecyclerView(): NestedSlidingRecyclerView? {
        return bannerViewHolder?.recyclerView
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        // 1: top banner, 2: category section
        if (viewType == 1) {
            // Each new banner holder overwrites the field, so getBannerRecyclerView follows the
            // newest one.
            bannerViewHolder = TopBannerViewHolder.create(parent)
            return bannerViewHolder!!
        } else if (viewType == 2) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.action_credits_category_layout, parent, false)
            categoryViewHolder =
                ActionNestedCategoryViewHolder(
                    itemView,
                    fragmentManager,
                    returnTopListener,
                    recommendTopMargin
                )

            // Falls back to match-parent by wrap-content params if the inflated view has none, so
            // the height below can always be set.
            val itemLayoutParams = categoryViewHolder?.itemView?.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Fixes the height to the parent's current height minus the offset, so the parent must
            // already be measured for the value to be meaningful.
            itemLayoutParams.height = computeItemHeight(parent)

            categoryViewHolder?.itemView?.layoutParams = itemLayoutParams

            categoryViewHolder?.let { return it }

        }
        // Any other view type gets the base adapter's default holder from the constructor's
        // layout.
        return super.onCreateDefViewHolder(parent, viewType)

    }

    /**
     * Offers read-only access to the same holder as categoryViewHolder.
     */
    val categoryViewHolderAlias: ActionNestedCategoryViewHolder?
        get() {
            return categoryViewHolder
        }
}
