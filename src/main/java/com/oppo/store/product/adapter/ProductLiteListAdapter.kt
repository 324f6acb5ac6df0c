/*
 * A RecyclerView adapter that builds a paged list of goods, pairing each item with its own
 * ItemState and binding both into a ProductLiteListCard. Items arrive only through appendItems,
 * which records hasMore, drops empty pages and pages already held, appends items and matching
 * states, then notifies the inserted range. The page number to request next is derived from the
 * item count, so callers should read nextPage before each load. Every card created here shares the
 * one playerManager as both its page change listener and its play manager.
 */
package com.oppo.store.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.product.R
import com.oppo.store.product.util.ProductLitePlayerManager
import com.oppo.store.product.widget.ProductLiteListCard
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils

class ProductLiteListAdapter(private val playerManager: ProductLitePlayerManager) :
    RecyclerView.Adapter<ProductLiteListAdapter.Holder>() {
    companion object {
        const val TAG = "ProductLiteListAdapter"
        const val PAGE_SIZE = 5
        const val FIRST_PAGE = 1
        const val NO_ITEM = -1
    }

    var hasMore = true

    private val items = ArrayList<GoodsDetailForm>()
    private val itemStates = ArrayList<ItemState>()

    override fun getItemCount() = items.size

    /**
     * Integer division counts only full pages: 12 items give 12 / 5 = 2.
     */
    val pageCount get() = items.size/ PAGE_SIZE

    /**
     * With 12 items and hasMore true this yields 3; once hasMore is false it yields NO_ITEM.
     */
    val nextPage get() = if (hasMore) pageCount + 1 else NO_ITEM

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items.getOrNull(position)
        // A missing state falls back to a new default ItemState, so binding still works if the two
        // lists drift apart.
        val state = itemStates.getOrNull(position) ?: ItemState()
        if (item != null) {
            holder.bindItem(item, state)
        }
        // Runs even when no item exists at the position, in which case it passes null.
        ProductStatisticsUtils.setProductExposure(holder.itemView, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_lite_list_card_layout, parent, false)
        (view as? ProductLiteListCard)?.let {
            it.setOnPageChangeListener(playerManager)
            it.setPlayManager(playerManager)
        }
        return Holder(view)
    }

    fun appendItems(list: List<GoodsDetailForm>, hasMore: Boolean,page: Int) {
        this.hasMore = hasMore
        // hasMore is stored before this check, so a final empty page still ends paging.
        if (list.isEmpty()) return
        // Rejects stale or repeated pages: with 10 items pageCount is 2, so a second response for
        // page 2 is logged and ignored.
        if (pageCount >= page) {
            LogUtil.logWarnAlways(TAG, "currentPage = $pageCount page = $page")
            return
        }
        val startPos = items.size
        items.addAll(list)
        // Adds one fresh state per new item so states keep the same index as their items.
        itemStates.addAll(ArrayList<ItemState>(list.size).also {
            for (i in 0 until list.size) it.add(ItemState())
        })
        if (items.size != itemStates.size) {
            LogUtil.logWarnAlways(TAG,
                "setContent size not compatible " + items.size + " " + itemStates.size)
        }
        // Only the new tail is announced, so rows already shown are not rebound.
        notifyItemRangeInserted(startPos, list.size)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(product: GoodsDetailForm, state: ItemState) {
            (itemView as? ProductLiteListCard)?.let {
                it.bind(product, state)
            }
        }
    }

    class ItemState {
        var index = 0
        var enabled = true
        var exposed = false
    }
}
