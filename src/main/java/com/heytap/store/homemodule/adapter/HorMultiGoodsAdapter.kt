/*
 * Shows a horizontal strip of product cards in a RecyclerView and reports clicks and exposures for
 * them. setItems replaces the list. onCreateViewHolder picks a card layout from the fixed view
 * type and device, and gives every holder one shared click listener. onBindViewHolder tags the
 * view with its position, and for product cards recomputes the layout flags on each item's
 * goodsForm across the whole list before binding. The click listener reads that tag back, so
 * binding must happen before a click can resolve an item. The companion predicates decide which
 * flags apply.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.viewholder.ProductCardViewHolder
import com.heytap.store.homemodule.adapter.viewholder.SingleProductCardViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.reportExposureDetail
import com.heytap.store.homemodule.statistics.reportProductClick
import com.heytap.store.homemodule.utils.DataUtil
import com.heytap.store.homemodule.utils.navigateWithCallback

/**
 * The string fields are copied into statistics reports. spanCount and isSimpleStyle are mutable,
 * and onCreateViewHolder may switch isSimpleStyle off on pads.
 */
open class HorMultiGoodsAdapter(
    var context: Context,
    val viewType: Int,
    var spanCount: Int = 3,
    val isPad: Boolean,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = "",
    var isSimpleStyle: Boolean = true,
    val isBlackCardArea: Boolean = false
) : RecyclerView.Adapter<BaseRViewHolder<HomeItemDetail>>() {

    var pageName = ""
    var cardCode = ""

    // -999999 means no sort index has been set
    var sortIndex = -999999

    /**
     * The adapter's own copy of the data. The position tags set in onBindViewHolder index into
     * this list.
     */
    private val items: ArrayList<HomeItemDetail> = arrayListOf()

    /**
     * A view with no Int tag falls back to items.size, which fails the bounds check below, so the
     * click is ignored.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        val itemPos = (view.tag as? Int) ?: items.size
        // A tag left over from a longer list is also dropped here, so the lookup cannot go out of
        // range.
        if (itemPos >= items.size) return@OnClickListener
        val bean = items[itemPos]
        // Navigates through the context cast to an Activity. A LoginInterceptor is added only for
        // items flagged isLogin. The statistics run in the trailing lambda passed to
        // navigateWithCallback.
        bean?.let {
            (context as Activity).navigateWithCallback(
                link = it.link,
                interceptor = if (it.isLogin) LoginInterceptor() else null,
            ) {
                StatisticsBean("301108", "802")
                    .setPageCode("0")
                    .setCardCode(cardCode)
                    .setItemPos(itemPos.toString())
                    .setItemId(bean.id.toString())
                    .statistics()
                // Carries the same tab, page, card, omsId and sortIndex values that
                // reportExposureDetail sends on bind, so clicks and exposures line up.
                reportProductClick(
                    view.context,
                    homeItemDetail = bean,
                    tabName = tabName,
                    moduleName = pageName,
                    productClassId = cardCode,
                    omsId = omsId,
                    weight = sortIndex
                )

            }
        }
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
        // Skips positions outside the list, so no tag or exposure is produced for them.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(items, position)) return
        // The click listener reads this position back.
        holder.itemView.tag = position
        if (holder is ProductCardViewHolder) {
            // On a pad the whole list is treated as one row. With 5 items and spanCount 3,
            // columnCount is 5 on a pad and 3 on a phone.
            val columnCount = if (isPad) items.size else spanCount
            // Each pass gives setLayoutFlagsByChunk a predicate and a setter for one goodsForm
            // flag. A null isNeed is written as false. All four passes run over the full list
            // before this position's bindData.
            with(DataUtil) {
                setLayoutFlagsByChunk(
                    columnCount,
                    items,
                    { hasActivityList(it) },
                    layoutFlagModify = { detail, isNeed -> if (detail != null) applyDiscountLayout(detail, isNeed == true) }
                )
                setLayoutFlagsByChunk(
                    columnCount,
                    items,
                    { hasHeytapInfo(it) },
                    layoutFlagModify = { detail, isNeed -> if (detail != null) applyHeyTapLayout(detail, isNeed == true) }
                )
                // Needs the adapter itself, because the predicate reads spanCount.
                setLayoutFlagsByChunk(
                    columnCount,
                    items,
                    { shouldShowExtendLayout(this@HorMultiGoodsAdapter, it) },
                    layoutFlagModify = { detail, isNeed -> if (detail != null) applyExtendLayout(detail, isNeed == true) }
                )
                setLayoutFlagsByChunk(
                    columnCount,
                    items,
                    { hasVipDiscounts(it) },
                    layoutFlagModify = { detail, isNeed -> if (detail != null) applyVipLayout(detail, isNeed == true) }
                )
            }
        }
        items[position]?.let {
            holder.bindData(it)
            reportExposureDetail(
                infoBean = it,
                view = holder.itemView,
                position = position,
                tabName = tabName,
                moduleName = pageName,
                id = cardCode,
                omsId = omsId,
                weight = sortIndex
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRViewHolder<HomeItemDetail> {
        // The viewType parameter here equals the constructor's viewType, because getItemViewType
        // returns that for every position.
        val holder = when (viewType) {
            811 -> {
                // For example, a phone with isSimpleStyle false gets the standard layout, and a
                // phone with true gets the simple one.
                val layoutId = if (isPad || !isSimpleStyle)
                    R.layout.pf_home_hor_standard_products_item
                else
                    R.layout.pf_home_hor_simple_products_item
                val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                if (isPad) {
                    itemView.layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT
                    // Runs after the layout is picked but before the holder is built. This holder
                    // gets false, and the adapter keeps false for every later create and for the
                    // 812 branch.
                    isSimpleStyle = false
                }
                ProductCardViewHolder(itemView, this.spanCount, isSimpleStyle, isPad = isPad)
            }

            812 -> {
                val layoutId = if (isPad)
                    R.layout.pf_home_hor_standard_products_item
                else
                    R.layout.pf_home_hor_three_products_item
                val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                if (isPad) {
                    itemView.layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT
                }
                if (isPad) {
                    isSimpleStyle = false
                }
                // On a pad the holder is always given 2 columns, whatever spanCount is.
                ProductCardViewHolder(
                    itemView,
                    if (isPad) 2 else this.spanCount,
                    isSimpleStyle,
                    isPad = isPad
                )
            }

            813 -> {
                val layoutId = R.layout.pf_home_hor_product_layout
                val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                // No pad height or style handling applies to single product cards.
                SingleProductCardViewHolder(itemView)
            }

            else -> {
                // The fallback always uses the simple layout and does not pass isSimpleStyle to
                // the holder.
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_hor_simple_products_item, parent, false)
                if (isPad) {
                    itemView.layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT
                }
                ProductCardViewHolder(
                    itemView,
                    this.spanCount,
                    isPad = isPad
                )
            }
        }
        // Every holder shares one listener; the position comes from the view's tag, not from the
        // holder.
        holder.itemView.setOnClickListener(clickListener)
        // Only cards in the black card area get the container card color. Other cards keep their
        // layout's own background.
        if (isBlackCardArea) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    com.heytap.store.base.core.R.color.oui_color_container_card
                )
            )
        }
        return holder
    }

    /**
     * Copies docs into the adapter's own list, so later changes to docs do not show until the next
     * call. Every row is then rebound.
     */
    fun setItems(docs: List<HomeItemDetail>) {
        items.clear()
        items.addAll(docs)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Every row has the same type, fixed at construction, so one adapter never mixes card kinds.
     */
    override fun getItemViewType(position: Int) = viewType

    companion object {
        const val TAG = "HorMultiGoodsAdapter"
        /**
         * A null detail, goodsForm or list gives false, because only an explicit true counts.
         */
        private fun hasActivityList(detail: HomeItemDetail?): Boolean =
            detail?.goodsForm?.activityList?.isNotEmpty() == true

        private fun applyDiscountLayout(detail: HomeItemDetail, show: Boolean) {
            detail.goodsForm?.needDiscountLayout = show
        }

        /**
         * TextUtils.isEmpty treats null and "" the same, so either hides the label.
         */
        private fun hasHeytapInfo(detail: HomeItemDetail?): Boolean =
            !TextUtils.isEmpty(detail?.goodsForm?.heytapInfo)

        private fun applyHeyTapLayout(detail: HomeItemDetail, show: Boolean) {
            detail.goodsForm?.needHeyTapLayout = show
        }

        // The extend layout is only used with two columns
        private fun shouldShowExtendLayout(
            adapter: HorMultiGoodsAdapter,
            detail: HomeItemDetail?
        ): Boolean =
            if (adapter.spanCount == 2) {
                // With spanCount 3 the result is false even when extendList has entries.
                detail?.goodsForm?.extendList?.isNotEmpty() == true
            } else {
                false
            }

        private fun applyExtendLayout(detail: HomeItemDetail, show: Boolean) {
            detail.goodsForm?.needExtendLayout = show
        }

        /**
         * Takes a non-null detail, unlike the other predicates. Only a null vipDiscounts counts as
         * absent.
         */
        private fun hasVipDiscounts(detail: HomeItemDetail): Boolean =
            detail.goodsForm?.vipDiscounts != null

        private fun applyVipLayout(detail: HomeItemDetail, show: Boolean) {
            detail.goodsForm?.needShowVipLayout = show
        }

        // The layout predicates, for Java callers.
        @JvmStatic
        fun isActivityVisible(detail: HomeItemDetail?): Boolean = hasActivityList(detail)

        @JvmStatic
        fun isLabelVisible(detail: HomeItemDetail?): Boolean = hasHeytapInfo(detail)

        @JvmStatic
        fun isExtendLayoutVisible(adapter: HorMultiGoodsAdapter, detail: HomeItemDetail?): Boolean =
            shouldShowExtendLayout(adapter, detail)

        /**
         * Forwards to hasVipDiscounts, so it also needs a non-null detail.
         */
        @JvmStatic
        fun isVipVisible(detail: HomeItemDetail): Boolean = hasVipDiscounts(detail)
    }
}
