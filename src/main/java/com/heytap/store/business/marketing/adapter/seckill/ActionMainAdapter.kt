package com.heytap.store.business.marketing.adapter.seckill

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.ProductDetailsBean
import com.heytap.store.business.marketing.bean.ProductInfosBean
import com.heytap.store.business.marketing.util.MarketingPriceUtil
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.protobuf.SpuCreditsDetails

/**
 * Blocks of a marketing page. A type 4 block is one full-width image; a type 2 block lays its
 * products out two per row; any other block lists its products one per row. Credits blocks carry
 * their goods in creditsDetailsList. One footer row follows the data.
 */
class ActionMainAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_SINGLE_ACTION = 1
        private const val TYPE_PRODUCT_LIST = 2
        private const val TYPE_PRODUCT_GRID = 3
        private const val TYPE_NO_MORE = -1
    }

    private val inflater = LayoutInflater.from(activity)

    /** One row of the list: a block image, a product/credits item (with its block type), or the footer. */
    private class Row(val viewType: Int, val block: ProductDetailsBean? = null, val info: ProductInfosBean? = null,
                      val credits: SpuCreditsDetails? = null)

    private var productDetails: List<ProductDetailsBean> = ArrayList()
    private val rows = ArrayList<Row>()

    private var style = 1

    //是否有更多 设置底部footer
    private var hasMore = true

    private var emptyTip = ""

    /**
     * Any source other than 3 fixes the footer to the no-more text with hasMore false.
     */
    fun setJumpSource(mode: Int) {
        if (mode != 3) {
            emptyTip = activity.getString(R.string.store_no_more_data)
            hasMore = false
        }
        style = mode
    }

    fun setLoadMoreStatus(tip: String, hasMore: Boolean) {
        this.hasMore = hasMore
        emptyTip = tip
        // The footer is the last row, so only that item is rebound.
        notifyItemChanged(rows.size)
    }

    fun setList(productDetails: List<ProductDetailsBean>) {
        this.productDetails = productDetails
        rows.clear()
        for (block in productDetails) {
            val type = if (block.type == 4) TYPE_SINGLE_ACTION else if (block.type == 2) TYPE_PRODUCT_GRID else TYPE_PRODUCT_LIST
            if (type == TYPE_SINGLE_ACTION) {
                rows.add(Row(type, block))
                continue
            }
            block.infos?.forEach { info ->
                val creditsList = info.creditsDetailsList
                if (!creditsList.isNullOrEmpty()) {
                    creditsList.forEach { rows.add(Row(type, block, credits = it)) }
                } else {
                    rows.add(Row(type, block, info))
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size + 1

    override fun getItemViewType(position: Int): Int {
        // The position equal to the row count is always the footer.
        return if (position == rows.size) TYPE_NO_MORE else rows[position].viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager == null) {
            // Grid products take one of two columns; images, list products and the footer the full width.
            val manager = GridLayoutManager(activity, 2)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (getItemViewType(position) == TYPE_PRODUCT_GRID) 1 else 2
            }
            recyclerView.layoutManager = manager
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SINGLE_ACTION -> {
                val imageView = ImageView(activity)
                imageView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                SingleActionViewHolder(imageView)
            }
            TYPE_NO_MORE -> NoMoreViewHolder(inflater.inflate(R.layout.footer_load_or_no_more_item, parent, false), style)
            TYPE_PRODUCT_GRID -> ProductViewHolder(inflater.inflate(R.layout.action_child_product_grid_item, parent, false))
            else -> ProductViewHolder(inflater.inflate(R.layout.action_child_product_list_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the data is empty nothing is bound, including the footer.
        if (productDetails.isEmpty()) {
            return
        }
        when (holder) {
            is SingleActionViewHolder -> holder.bindData(rows[position].block!!)
            is ProductViewHolder -> {
                val row = rows[position]
                if (row.credits != null) holder.bindCredits(row.credits) else holder.bindProduct(row.info!!)
            }
            is NoMoreViewHolder -> {
                // A style 2 footer also gets a background colour; every style shows the load state.
                if (style == 2) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F7F8FA"))
                }
                holder.bindState(emptyTip, hasMore)
            }
        }
    }

    private inner class SingleActionViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        fun bindData(bean: ProductDetailsBean) {
            ImageLoader.load(bean.url).into(imageView)
            imageView.setOnClickListener {
                if (!bean.link.isNullOrEmpty()) {
                    navigate(activity, bean.link)
                }
            }
        }
    }

    private inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.product_item_iv)
        private val title: TextView = itemView.findViewById(R.id.product_item_title)
        private val des: TextView = itemView.findViewById(R.id.product_item_des)
        private val price: TextView = itemView.findViewById(R.id.product_item_price)
        private val oldPrice: TextView = itemView.findViewById(R.id.product_item_old_price)

        fun bindProduct(info: ProductInfosBean) {
            ImageLoader.load(info.url).into(image)
            title.text = info.title ?: ""
            des.text = info.secondTitle ?: ""
            price.text = info.price?.let { MarketingPriceUtil.formatPriceTrimmed(it) } ?: ""
            // The original price shows struck through, and only when it differs from the price.
            val original = info.originalPrice
            if (original != null && original != info.price) {
                oldPrice.visibility = View.VISIBLE
                oldPrice.text = MarketingPriceUtil.formatPriceTrimmed(original)
                oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                oldPrice.visibility = View.GONE
            }
            bindLink(info.link)
        }

        fun bindCredits(details: SpuCreditsDetails) {
            ImageLoader.load(details.url).into(image)
            title.text = details.name ?: ""
            des.text = details.nameExtra ?: ""
            price.text = details.creditText ?: ""
            oldPrice.visibility = View.GONE
            bindLink(details.link)
        }

        private fun bindLink(link: String?) {
            itemView.setOnClickListener {
                if (!link.isNullOrEmpty()) {
                    navigate(activity, link)
                }
            }
        }
    }

    private class NoMoreViewHolder(itemView: View, mode: Int) : RecyclerView.ViewHolder(itemView) {
        private val tipsView: View = itemView.findViewById(R.id.tv_load_tips)
        private val endTipsView: TextView = itemView.findViewById(R.id.tv_load_end_tips)

        init {
            // In mode 2 only the end tip is shown from creation onward.
            if (mode == 2) {
                tipsView.visibility = View.GONE
                endTipsView.visibility = View.VISIBLE
            }
        }

        /**
         * While more data is expected the loading tip is shown; otherwise the end tip with the text.
         */
        fun bindState(tip: String, hasMore: Boolean) {
            if (hasMore) {
                endTipsView.visibility = View.GONE
                tipsView.visibility = View.VISIBLE
            } else {
                endTipsView.visibility = View.VISIBLE
                tipsView.visibility = View.GONE
                endTipsView.text = tip
            }
        }
    }
}
