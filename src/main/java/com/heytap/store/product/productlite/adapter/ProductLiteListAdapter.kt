/*
 * Shows goods cards page by page in a RecyclerView, giving each card a per-item ItemState and one
 * shared ProductLitePlayerManager. setContent appends a page only when the list is not empty and
 * the page number is beyond pageCount. It then keeps goodsList and itemStates parallel, one state
 * per goods, and notifies only the inserted range. onBindViewHolder remembers the holder for each
 * position in holderMap, binds the goods with its state and attaches exposure statistics to the
 * item view.
 */
package com.heytap.store.product.productlite.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductLiteListCardLayoutBinding
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productlite.data.TrackData
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.util.ProductLiteStatisticsUtils

class ProductLiteListAdapter(
    private val playerManager: ProductLitePlayerManager,
) :
    RecyclerView.Adapter<ProductLiteListAdapter.Holder>() {
    private var trackData: TrackData? = null

    class ItemState {
        var position = 0
        var progress = 0
        var playing = false
        var autoPlay = true
    }

    class Holder(val binding: PfProductProductLiteListCardLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val goodsList: MutableList<GoodsDetailForm> = mutableListOf()
    private val itemStates: MutableList<ItemState> = mutableListOf()
    private val holderMap: MutableMap<Int, Holder> = mutableMapOf()
    var hasMore: Boolean = true

    /**
     * Integer division counts only full pages: 25 goods give 2, so a partial last page does not
     * raise the count.
     */
    val pageCount: Int
        get() = goodsList.size / PAGE_SIZE

    fun getFooterPosition(): Int {
        // Gives the next page number, not an adapter position: with 20 goods and more to load it
        // returns 2 + 1 = 3, otherwise NO_POSITION.
        return if (hasMore) (pageCount + VIEW_TYPE_FOOTER) else NO_POSITION
    }

    override fun getItemCount(): Int {
        return goodsList.count()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val goods: GoodsDetailForm? = goodsList.getOrNull(position)
        holderMap[position] = holder
        // A position without a stored state gets a new ItemState that is not kept, so changes made
        // to it during binding are lost.
        val itemState: ItemState = itemStates.getOrNull(position) ?: ItemState()
        itemState.position = position
        goods?.let { holder.binding.listCard.bindProduct(it, itemState) }
        ProductLiteStatisticsUtils.attachProductExposure(holder.itemView, goods)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: PfProductProductLiteListCardLayoutBinding? = DataBindingUtil.inflate<PfProductProductLiteListCardLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.pf_product_product_lite_list_card_layout, parent, false
        )
        // Every created card listens for page changes through the same manager and plays through
        // it, so playback is coordinated across cards.
        binding?.listCard?.let {
            it.setOnPageChangeListener(playerManager)
            it.setPlayManager(playerManager)
        }
        return Holder(binding!!)
    }

    fun setContent(list: List<GoodsDetailForm>, hasMore: Boolean,page:Int,trackData:TrackData?) {
        this.hasMore = hasMore
        // hasMore and trackData are updated before the guards, so they change even when the list
        // itself is ignored.
        this.trackData = trackData
        if(list.isEmpty()){
            return
        }
        // Drops a page that is already loaded: with 20 goods pageCount is 2, so page 2 is ignored
        // and page 3 is appended.
        if (pageCount >= page) {
            LogUtils.debug(TAG, "currentPage = $pageCount page = $page")
            return
        }
        val oldSize = goodsList.size
        goodsList += list
        itemStates += list.map { ItemState() }
        if (goodsList.size != itemStates.size) {
            LogUtils.debug(TAG, "setContent size not compatible ${goodsList.size} ${itemStates.size}")
        }
        notifyItemRangeInserted(oldSize, list.size)
    }

    companion object {
        const val TAG: String = "ProductLiteListAdapter"
        const val PAGE_SIZE = 10
        const val VIEW_TYPE_FOOTER = 1
        const val NO_POSITION = -1
    }
}
