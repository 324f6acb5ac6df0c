package com.heytap.store.product.search.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.data.SearchResultBean
import com.heytap.store.product.common.utils.bindPriceInfo

/**
 * Base of the product rows of the search results (所有holder需继承自SearchViewHolder):
 * [viewType] is the row's status, 503 for a result row (linear) and 504 for a recommended one
 * (stagger). [bindItem] fills the card's cover, names and price; a card without one of these views
 * just skips it.
 */
open class SearchViewHolder(val viewType: Int, itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView? = itemView.findViewById(R.id.search_product_image)
    private val nameView: TextView? = itemView.findViewById(R.id.search_product_name)
    private val secondNameView: TextView? = itemView.findViewById(R.id.search_product_second_name)
    private val priceView: PriceTextView? = itemView.findViewById(R.id.product_price)

    /**
     * The names come from productName and productCode (title and second title of the answer),
     * the cover from imageUrl.
     */
    open fun bindItem(item: SearchResultBean.InfosBean) {
        nameView?.text = item.productName ?: ""
        secondNameView?.apply {
            val secondName = item.productCode ?: ""
            text = secondName
            visibility = if (secondName.isBlank()) View.GONE else View.VISIBLE
        }
        imageView?.let { ImageLoader.load(item.imageUrl ?: "").into(it) }
        priceView?.bindPriceInfo(item.priceInfo)
    }
}
