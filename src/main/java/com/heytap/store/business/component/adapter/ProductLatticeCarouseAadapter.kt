/*
 * Feeds product-lattice cards into a RecyclerView carousel that appears to loop, by reporting a
 * huge item count and folding each adapter position back onto the real list with a remainder. Data
 * arrives through updateData, which also stores the parent id; clicks and bind events from each
 * BaseProductGridViewHolder are routed through two private handlers that forward them to the
 * public clickCallback and bindListener only once that parent id is set.
 */
package com.heytap.store.business.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.BaseProductGridViewHolder
import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen

class ProductLatticeCarouseAadapter(var type: Int, var isHaveGrid: Boolean = true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickCallback: ((type: Int, parentId: Long?, pos: Int) -> Unit)? = null
    var bindListener: IOStoreCompentBindListener? = null

    private val dataList: MutableList<ProductLatticeDetail> = mutableListOf()
    private var parentId: Long? = null

    // More than one item: report a huge count so the carousel can loop endlessly
    override fun getItemCount() =
        if (dataList.size <= 0) 0 else if (dataList.size == 1) 1 else Int.MAX_VALUE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Maps the virtual position onto the real list: with three items, position 7 gives index
        // 1; getItemCount is 0 for an empty list, so this is not reached with size zero.
        val index = position.rem(dataList.size)
        val date = dataList.getOrNull(index) ?: return
        // Stores the raw adapter position, not the folded index, on the shared entity; the click
        // handler later reads this value back.
        date.position = position
        (holder as? BaseProductGridViewHolder)?.bindData(
            holder.itemView,
            date,
            index,
            clickAction = _cliclAction,
            bindListener = ostoreCompentBindListener
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 4 uses the middle layout; every other type falls through to the large layout below.
        return if (type == 4) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_heytap_business_widget_product_grid_list_item_middle, parent, false)
            (view.layoutParams as? RecyclerView.LayoutParams)?.run {
                // On non-small screens the card gets a fixed 180x200 dp size and rounded corners;
                // otherwise only the height is set, 4 dp lower when there is no grid.
                if (isNotSmallScreen(parent.context)) {
                    width = DisplayUtil.dip2px((180f))
                    height = DisplayUtil.dip2px(200f)
                    clipToRoundRect(view, view.context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius))
                } else {
                    if (!isHaveGrid) {
                        height = DisplayUtil.dip2px(196f)
                    } else {
                        height = DisplayUtil.dip2px(200f)
                    }
                }

            }
            BaseProductGridViewHolder(view, isHaveGrid)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_heytap_business_widget_product_grid_list_item_large, parent, false)
            (view.layoutParams as? RecyclerView.LayoutParams)?.run {
                // The large card is 8 dp lower without a grid, 294 dp instead of 302 dp.
                if (!isHaveGrid) {
                    height = DisplayUtil.dip2px((294f))
                } else {
                    height = DisplayUtil.dip2px(302f)
                }
            }
            BaseProductGridViewHolder(view, isHaveGrid)
        }
    }

    /**
     * A null or empty list clears the carousel, and the full refresh rebinds every visible card.
     */
    fun updateData(data: List<ProductLatticeDetail>?, id: Long?) {
        parentId = id
        dataList.clear()
        if (!data.isNullOrEmpty()) {
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Finds the clicked item by id, using the first match if ids repeat, and reports it as click
     * type 7 with its stored raw position; nothing is reported until a parent id has been set.
     */
    private val _cliclAction: ((viewId: Int, id: Long, pos: Int) -> Unit) = { _, id, _ ->
        dataList.firstOrNull { it.id == id }?.run {
            parentId?.let { clickCallback?.invoke(7, it, position) }
        }
    }

    private val ostoreCompentBindListener = object : IOStoreCompentBindListener {
        // Ignores the incoming type, id and data, and forwards a type 5 bind event that carries
        // the parent id in place of the item id.
        override fun onComponentBind(itemView: View, type: Int, position: Int, id: Long, data: Any?) {
            this@ProductLatticeCarouseAadapter.parentId?.let {
                this@ProductLatticeCarouseAadapter.bindListener?.onComponentBind(itemView, 5, position, it)
            }
        }
    }
}
