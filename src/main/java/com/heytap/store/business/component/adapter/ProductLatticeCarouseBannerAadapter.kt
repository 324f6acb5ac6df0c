/*
 * Supplies product-lattice cards to the shared banner widget from a fixed list given at
 * construction. It chooses a middle or large card layout by type, and both fill the banner page.
 * Clicks and binds coming from each BaseProductGridViewHolder are resolved back to the item's
 * index in that list by matching its id. They are then forwarded, together with sourcePosition, to
 * clickCallback or bindListener, but only while parentDetailId is non-null.
 */
package com.heytap.store.business.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.BaseProductGridViewHolder
import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen

class ProductLatticeCarouseBannerAadapter(
    var type: Int,
    var isHaveGrid: Boolean = true,
    val dataLists: List<ProductLatticeDetail>,
    var parentDetailId: Long? = null,
    var sourcePosition: Int,
    var isFoldWindow: Boolean
) : BannerAdapter<ProductLatticeDetail, RecyclerView.ViewHolder>(dataLists) {
    var clickCallback: ((type: Int, parentId: Long?, pos: Int) -> Unit)? = null
    var bindListener: IOStoreCompentBindListener? = null

    /**
     * The banner base class supplies the data item and position, so no remainder mapping is done
     * here.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder?, data: ProductLatticeDetail?, position: Int, size: Int) {
        (holder as? BaseProductGridViewHolder)?.bindData(
            holder.itemView,
            data,
            position,
            clickAction = _cliclAction,
            bindListener = ostoreCompentBindListener
        )
    }


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            // Types 2 and 4 use the middle layout, and only that layout gets rounded corners, on
            // non-small screens.
            2, 4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_heytap_business_widget_product_grid_list_item_middle, parent, false)
                // Replaces the inflated layout params so the card fills the banner page instead of
                // keeping the layout's own size.
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                (view.layoutParams as? RecyclerView.LayoutParams)?.run {
                    if (isNotSmallScreen(parent.context)) {

                        clipToRoundRect(view, view.context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius))
                    }
                }
                BaseProductGridViewHolder(view, isHaveGrid,true)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_heytap_business_widget_product_grid_list_item_large, parent, false)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                BaseProductGridViewHolder(view, isHaveGrid,true)
            }
        }
    }

    /**
     * Looks the item up by id and uses its index in dataLists; with duplicate ids, both
     * firstOrNull and indexOf resolve to the first match.
     */
    private val _cliclAction: ((viewId: Int, id: Long, pos: Int) -> Unit) = { _, id, _ ->
        dataLists.firstOrNull { it.id == id }?.run {
            val i = dataLists.indexOf(this)
            // parentDetailId only gates the call, while sourcePosition, converted to Long, is what
            // gets passed in the parent-id slot.
            parentDetailId?.let { clickCallback?.invoke(7, sourcePosition.toLong(), i) }
        }
    }

    private val ostoreCompentBindListener = object : IOStoreCompentBindListener {
        override fun onComponentBind(itemView: View, type: Int, position: Int, id: Long, data: Any?) {
            // Bind events follow the same id-to-index lookup as clicks and are sent as type 5, so
            // an id missing from dataLists produces no event.
            dataLists.firstOrNull { it.id == id }?.run {
                val i = dataLists.indexOf(this)
                this@ProductLatticeCarouseBannerAadapter.parentDetailId?.let {
                    this@ProductLatticeCarouseBannerAadapter.bindListener?.onComponentBind(itemView, 5, i, sourcePosition.toLong())
                }
            }
            this@ProductLatticeCarouseBannerAadapter.parentDetailId?.let {
            }
        }
    }
}
