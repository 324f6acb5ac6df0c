/*
 * Lists product cards in a RecyclerView, with the view type taken from itemType: 1 gives a
 * single-product card and any other value a two-product card. When showFooter is set, a no-more
 * footer of type 3 follows the items. Before a two-product card binds, the discount, HeyTap store
 * and extend flags are set on the beans through presetLayoutFlagsInTrunks, each driven by a
 * companion predicate. Item views carry their position as a tag, which the shared click listener
 * reads to open the link, notify onItemClickListener and report the click.
 */
package com.heytap.store.product.category.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.R
import com.heytap.store.product.category.utils.attachAdExposure
import com.heytap.store.product.category.utils.presetLayoutFlagsInTrunks
import com.heytap.store.product.category.viewholder.NoMoreFooterViewHolder
import com.heytap.store.product.category.viewholder.ProductCardViewHolder
import com.heytap.store.product.category.viewholder.SingleProductCardViewHolder
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.utils.navigateToUrl
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 商品列表卡片业务对象
 */
class ProductListAdapter(context: Context, itemType: Int = 1) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the clicked position after any link has been opened.
     */
    var onItemClickListener: ((Int) -> Unit)? = null
    /**
     * These predicate and setter pairs are passed to presetLayoutFlagsInTrunks in
     * onBindViewHolder; the predicates defer to the companion functions.
     */
    private fun hasActivity(bean: ProductInfoBean) = isActivityVisible(bean)

    private fun applyDiscountLayout(bean: ProductInfoBean, isNeed: Boolean) {
        bean.isNeedDiscountLayout = isNeed
    }

    private fun hasHeyTapInfo(bean: ProductInfoBean) = isStoreVisible(bean)

    private fun applyHeyTapLayout(bean: ProductInfoBean, isNeed: Boolean) {
        bean.isNeedHeyTapLayout = isNeed
    }

    private fun shouldShowExtend(adapter: ProductListAdapter, bean: ProductInfoBean) =
        isExtendVisible(adapter, bean)

    private fun applyExtendLayout(bean: ProductInfoBean, isNeed: Boolean) {
        bean.isNeedExtendLayout = isNeed
    }

    var context: Context = context
    /**
     * Also handed to ProductCardViewHolder and presetLayoutFlagsInTrunks; changing it does not
     * rebind existing rows.
     */
    var itemType = itemType
    private val items = mutableListOf<ProductInfoBean>()
    var showFooter: Boolean = true
    var reportSource: String = ""
    var reportCategory: String = ""
    fun setItems(list: List<ProductInfoBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Example: five items with showFooter give six rows, the sixth being the footer; an empty list
     * gives zero rows, so there is never a footer on its own.
     */
    override fun getItemCount(): Int {
        // 符合条件时才显示
        return if (showFooter && items.size >= 1) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position == itemCount-1 && showFooter) {
            return 3
        }
        return itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row has no bean and returns here, so it gets no tag and no exposure tracking.
        items.getOrNull(position) ?: return
        // onItemClick reads this tag to find the bean; a recycled view is retagged with its new
        // position.
        holder.itemView.tag = position
        if (holder is ProductCardViewHolder) {
            // All three flags are worked out over the whole items list, not just this position, on
            // each bind of a two-product card.
            presetLayoutFlagsInTrunks(itemType,items,{ bean -> hasActivity(bean) }){
                bean, isNeed -> applyDiscountLayout(bean,isNeed)
            }
            presetLayoutFlagsInTrunks(itemType,items,{ bean -> hasHeyTapInfo(bean) }){
                    bean, isNeed -> applyHeyTapLayout(bean,isNeed)
            }
            presetLayoutFlagsInTrunks(itemType,items,{ bean -> shouldShowExtend(this, bean) }){
                bean, isNeed -> applyExtendLayout(bean,isNeed)
            }
            holder.bind(items[position])
        } else if (holder is SingleProductCardViewHolder) {
            holder.bind(items[position])
        }
        // Exposure is attached for every bound item row, whatever its holder type.
        attachAdExposure(holder.itemView, reportSource, position, items[position], reportCategory)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_product_one_product_layout, parent, false).apply {
                        this.setOnClickListener(itemClickListener)
                    }.let {
                        SingleProductCardViewHolder(it)
                    }
            }
            // The footer is a bare TextView, and no click listener is set on it here.
            3 ->{
                TextView(parent.context).let {
                    NoMoreFooterViewHolder(it)
                }
            }
            else -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_product_two_products_item, parent, false).apply {
                        this.setOnClickListener(itemClickListener)
                    }.let {
                        ProductCardViewHolder(it, itemType)
                    }
            }
        }
    }

    companion object {
        const val TAG = "ProductListAdapter"

        /**
         * The discount layout is shown for a bean with activities (ProductListActivityFilter).
         */
        @JvmStatic
        fun isActivityVisible(bean: ProductInfoBean) = !bean.activityList.isNullOrEmpty()

        /**
         * The HeyTap store layout is shown for a bean with heytapInfo (ProductListStoreFilter).
         */
        @JvmStatic
        fun isStoreVisible(bean: ProductInfoBean) = !TextUtils.isEmpty(bean.heytapInfo)

        /**
         * Extend layout is only considered for itemType 2 (ProductListAdapterFilter).
         */
        @JvmStatic
        fun isExtendVisible(adapter: ProductListAdapter, bean: ProductInfoBean) =
            adapter.itemType == 2 && !bean.extendList.isNullOrEmpty()
    }

    /**
     * As a property initializer, this is set when the adapter is built, before onCreateViewHolder
     * hands it to item views.
     */
    private val itemClickListener: View.OnClickListener =
        View.OnClickListener { v -> onItemClick(v) }

    /**
     * 单项点击事件，这里处理页面跳转的埋点
     *
     * @param v v
     */
    @SensorsDataInstrumented
    private fun onItemClick(v: View) {
        // A missing or non-Int tag falls back to items.size, which the next check treats as out of
        // range. For example, with four items, a tag of 4 or no tag only reports the click, with
        // no navigation and no callback.
        val position = v.tag as? Int ?: items.size
        if (position >= items.size){
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val item = items[position]
        // An empty link skips navigation, but onItemClickListener is still told the position.
        if (item.link.isNotEmpty()) {
            navigateToUrl(item.link, context)
        }
        onItemClickListener?.invoke(position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
