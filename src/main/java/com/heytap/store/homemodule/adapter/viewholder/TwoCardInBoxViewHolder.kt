package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * One goods card of the grid-in-box floors (814 and every type but 836): picture, name,
 * second title and price, each shown only when the layout holds its view. The adapter position
 * is kept in the view's pf_home_item_pos_key tag, which the adapter's click listener reads.
 */
class TwoCardInBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val productImg: ImageView? = itemView.findViewById(R.id.product_img)
    private val productName: TextView? = itemView.findViewById(R.id.product_name)
    private val productDes: TextView? = itemView.findViewById(R.id.tv_sub_title)
    private val productPrice: PriceTextView? = itemView.findViewById(R.id.product_price)

    fun bindData(data: HomeItemDetail) {
        itemView.setTag(R.id.pf_home_item_pos_key, bindingAdapterPosition)
        productImg?.let { ImageLoader.loadImage(data.pic, it) }
        productName?.text = data.title
        productDes?.let {
            it.text = data.secondTitle
            it.visibility = if (data.secondTitle.isEmpty()) View.GONE else View.VISIBLE
        }
        productPrice?.let {
            val goodsForm = data.goodsForm
            // marketPrice takes priority over price; no goods form shows no price.
            val price = if (!goodsForm?.marketPrice.isNullOrEmpty()) goodsForm?.marketPrice else goodsForm?.price
            it.update(
                price = price,
                prefix = goodsForm?.pricePrefix ?: "",
                suffix = goodsForm?.priceSuffix ?: ""
            )
        }
    }

    fun setOnclickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
