package com.heytap.store.business.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.BaseProductGridViewHolder
import com.heytap.store.business.component.adapter.viewholder.ProductGridCarouselViewHolder
import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.listener.IOStoreCompentBindListener

/**
 * 商品格子列表：the cells of a product lattice, as arranged by arrangeLattice. Phones show a
 * two-column grid where a group becomes one main card beside a column of stacked small cards;
 * the pad subclasses fix one view type for every cell.
 */
open class OStoreProductGridContentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** Three small cards stacked in one cell (grid type 1, card type 1). */
        const val TYPE_STACK_THREE = 1
        /** Two small cards stacked in one cell (grid type 2, card type 2). */
        const val TYPE_STACK_TWO = 2
        const val TYPE_LARGE = 3
        const val TYPE_MIDDLE = 4
        const val TYPE_SMALL = 5
        /** A cell whose child products turn in a carousel. */
        const val TYPE_CAROUSEL = 6
        /** Community app on a pad: middle cards in three columns. */
        const val TYPE_COMMUNITY_PAD = 8
    }

    private val dataList: MutableList<ProductLatticeDetail> = mutableListOf()
    private var haveGrid: Boolean = true
    private var itemSpace: Float = 0f
    private var listMarginStart: Int = 0
    private var listMarginEnd: Int = 0
    private var clickAction: ((Int, Long, Int) -> Unit)? = null
    private var bindListener: IOStoreCompentBindListener? = null
    private var cardAdaptAspectRatio: Boolean = false
    private var contentWidth: Int = 0
    private var foldWindowPad: Boolean = true

    fun setHaveGrid(haveGrid: Boolean) {
        this.haveGrid = haveGrid
    }

    fun setItemSpace(itemSpace: Float) {
        this.itemSpace = itemSpace
    }

    fun setListMarginStart(marginStart: Int) {
        listMarginStart = marginStart
    }

    fun setListMarginEnd(marginEnd: Int) {
        listMarginEnd = marginEnd
    }

    /** Space before the list, in px: the list's start margin. */
    fun getHorizontalStartSpace(): Float = listMarginStart.toFloat()

    /** Space after the list, in px: the list's end margin. */
    fun getHorizontalEndSpace(): Float = listMarginEnd.toFloat()

    fun setClickAction(clickAction: ((Int, Long, Int) -> Unit)?) {
        this.clickAction = clickAction
    }

    fun setBindListener(bindListener: IOStoreCompentBindListener?) {
        this.bindListener = bindListener
    }

    fun setCardAdaptAspectRatio(adapt: Boolean) {
        cardAdaptAspectRatio = adapt
    }

    /** Width, in px, that the two columns share on phones. */
    fun setContentWidth(width: Int) {
        contentWidth = width
    }

    fun getDataList(): MutableList<ProductLatticeDetail> = dataList

    /**
     * Replaces all cells. Null data leaves the list empty.
     */
    fun setData(data: List<ProductLatticeDetail>?, itemSpace: Float, foldWindowPad: Boolean) {
        this.itemSpace = itemSpace
        this.foldWindowPad = foldWindowPad
        dataList.clear()
        if (!data.isNullOrEmpty()) {
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Hook run on every created card holder; the pad subclasses restyle the card here.
     */
    open fun configItemView(holder: BaseProductGridViewHolder) {}

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        val item = dataList.getOrNull(position) ?: return TYPE_SMALL
        if (!item.childDetails.isNullOrEmpty()) return TYPE_CAROUSEL
        return when (item.gridType) {
            1 -> if (item.cardType == 1) TYPE_STACK_THREE else TYPE_LARGE
            2 -> if (item.cardType == 2) TYPE_STACK_TWO else TYPE_MIDDLE
            3 -> TYPE_LARGE
            4 -> TYPE_MIDDLE
            else -> TYPE_SMALL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_CAROUSEL -> {
                val view = inflater.inflate(R.layout.pf_heytap_business_widget_product_grid_scroll_item_layout, parent, false)
                ProductGridCarouselViewHolder(view, viewType, foldWindowPad)
            }
            TYPE_STACK_THREE, TYPE_STACK_TWO -> {
                val container = LinearLayout(parent.context)
                container.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                StackedGridViewHolder(container, if (viewType == TYPE_STACK_THREE) 3 else 2)
            }
            else -> {
                val layout = when (viewType) {
                    TYPE_LARGE -> R.layout.pf_heytap_business_widget_product_grid_list_item_large
                    TYPE_MIDDLE, TYPE_COMMUNITY_PAD -> R.layout.pf_heytap_business_widget_product_grid_list_item_middle
                    else -> R.layout.pf_heytap_business_widget_product_grid_list_item_small
                }
                val view = inflater.inflate(layout, parent, false)
                BaseProductGridViewHolder(view, haveGrid).also { holder ->
                    adaptAspectRatio(holder.itemView)
                    configItemView(holder)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList.getOrNull(position) ?: return
        when (holder) {
            is ProductGridCarouselViewHolder -> {
                holder.setFoldWindowPad(foldWindowPad)
                holder.bindProductDetail(item, haveGrid, clickAction, bindListener)
                holder.setupPageChangeListener()
            }
            is StackedGridViewHolder -> holder.bindStack(item)
            is BaseProductGridViewHolder ->
                holder.bindData(holder.itemView, item, item.position, clickAction = clickAction, bindListener = bindListener)
        }
    }

    /**
     * With cardAdaptAspectRatio on phones, a card takes the width of one column and keeps the
     * height-to-width ratio its layout gives; cards without fixed sizes are left alone.
     */
    private fun adaptAspectRatio(view: View) {
        if (!cardAdaptAspectRatio || contentWidth <= 0) return
        val params = view.layoutParams ?: return
        if (params.width <= 0 || params.height <= 0) return
        val columnWidth = contentWidth / 2
        params.height = params.height * columnWidth / params.width
        params.width = columnWidth
        view.layoutParams = params
    }

    /**
     * A cell holding [count] small cards stacked vertically, bound from the detail's extendObj.
     */
    inner class StackedGridViewHolder(container: LinearLayout, count: Int) :
        BaseProductGridViewHolder(container, haveGrid) {

        private val cards: List<View>

        init {
            container.orientation = LinearLayout.VERTICAL
            val inflater = LayoutInflater.from(container.context)
            cards = (0 until count).map { index ->
                inflater.inflate(R.layout.pf_heytap_business_widget_product_grid_list_item_small, container, false).also { card ->
                    if (index > 0) {
                        (card.layoutParams as? LinearLayout.LayoutParams)?.topMargin = itemSpace.toInt()
                    }
                    container.addView(card)
                }
            }
        }

        fun bindStack(data: ProductLatticeDetail) {
            val items = data.extendObj ?: emptyList()
            cards.forEachIndexed { index, card ->
                val item = items.getOrNull(index)
                card.visibility = if (item == null) View.INVISIBLE else View.VISIBLE
                bindData(card, item, item?.position ?: -1, clickAction = clickAction, bindListener = bindListener)
            }
        }
    }
}
