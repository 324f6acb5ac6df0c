/*
 * Shows product items from a list of BusinessDetail in a RecyclerView, never more than three rows.
 * setData replaces the backing list and forces a full rebind. getItemCount caps the row count, so
 * onBindViewHolder is only asked for the first maxItemCount positions. Each
 * SecKillProductViewHolder looks up its image and two price views once, and bind fills them from
 * one item.
 */
package com.oppo.store.home.adapter.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.entity.BusinessDetail
import com.oppo.store.home.R

class SecKillCardAdapter : RecyclerView.Adapter<SecKillCardAdapter.SecKillProductViewHolder>() {
    /**
     * Upper bound on rows. getItemCount returns the smaller of this and items.size, so a list of
     * five entries shows three rows and a list of two shows two.
     */
    private val maxItemCount = 3
    private val items = mutableListOf<BusinessDetail>()
    var itemLimit = maxItemCount

    override fun getItemCount(): Int {
        return if (items.size <= maxItemCount) {
            items.size
        } else {
            maxItemCount
        }
    }

    override fun onBindViewHolder(holder: SecKillProductViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecKillProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.home_card_seckill_item, parent, false)
        return SecKillProductViewHolder(itemView)
    }

    /**
     * A null or empty list leaves zero rows. The entries are added to the adapter's own list, so
     * replacing dataList afterwards has no effect until setData is called again.
     */
    fun setData(dataList: List<BusinessDetail>?) {
        items.clear()
        if (!dataList.isNullOrEmpty()) {
            items.addAll(dataList)
        }
        // A full refresh is used because both the size and the content of the list may have
        // changed.
        notifyDataSetChanged()
    }

    class SecKillProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val productImage:ImageView = view.findViewById(R.id.seckill_product_img)
        private val productPrice:TextView = view.findViewById(R.id.seckill_product_price)
        private val productOldPrice:TextView = view.findViewById(R.id.seckill_product_old_price)

        fun bind(bean: BusinessDetail) {
            // Holders are recycled, so the empty case must clear the image or a previous item's
            // picture would stay on screen.
            if (bean.url.isNotEmpty()) {
                ImageLoader.load(bean.url).into(productImage)
            } else {
                productImage.setImageDrawable(null)
            }
            // The price is formatted with the same string resource as the old price below, and the
            // view is hidden when no price is given.
            if (bean.price.isNotEmpty()) {
                val resources = productPrice.resources
                val priceStr=
                    String.format(resources.getString(R.string.good_price_format), bean.price)
                productPrice.text=priceStr
                productPrice.visibility=View.VISIBLE
            } else {
                productPrice.visibility=View.GONE
            }
            val resources = productPrice.resources
            val productOldPriceStr= String.format(resources.getString(R.string.good_price_format), bean.originalPrice)
            if (!bean.originalPrice.isNullOrEmpty()) {
                val sp: Spannable = SpannableString(productOldPriceStr)
                // The strike starts at index 1, so the first character of the formatted string
                // stays unstruck. For a six-character result, characters 1 through 5 get the line.
                sp.setSpan(
                    StrikethroughSpan(),
                    1,
                    productOldPriceStr.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                productOldPrice.text=sp
                productOldPrice.visibility=View.VISIBLE
            }else{
                productOldPrice.visibility=View.GONE
            }
        }

    }
}
