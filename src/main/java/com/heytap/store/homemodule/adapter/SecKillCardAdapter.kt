/*
 * Shows at most three seckill products, each with an image, a formatted price and a struck-through
 * original price. setDataList replaces the list and refreshes. getItemCount caps what RecyclerView
 * asks for, so binding only ever reads the first three entries.
 */
package com.heytap.store.homemodule.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.BusinessDetail
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 限时秒杀卡片
 * 数据处理: 3个及以上展示前3个商品数据
 */
class SecKillCardAdapter : RecyclerView.Adapter<SecKillCardAdapter.SecKillProductViewHolder>() {

    private val maxItemCount = 3
    var spanCount: Int = 3

    private var businessList: MutableList<BusinessDetail> = mutableListOf()

    override fun getItemCount(): Int {
        // For example, five entries give a count of 3 and two entries give 2; positions therefore
        // stay below the cap, so onBindViewHolder can index businessList directly.
        return if (businessList.size <= maxItemCount) {
            businessList.size
        } else {
            maxItemCount
        }
    }

    override fun onBindViewHolder(holder: SecKillProductViewHolder, position: Int) {
        holder.bind(businessList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SecKillProductViewHolder {
        val mContentView = LayoutInflater.from(parent.context)
            .inflate(R.layout.pf_home_item_card_seckill_layout, parent, false)
        return SecKillProductViewHolder(mContentView)
    }

    fun setDataList(dataList: List<BusinessDetail>?) {
        // Clearing first means a null or empty list empties the card instead of keeping old
        // products.
        businessList.clear()
        if (!dataList.isNullOrEmpty()) {
            businessList.addAll(dataList)
        }
        this.notifyDataSetChanged()
    }

    class SecKillProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val productImage: ImageView = view.findViewById(R.id.seckill_product_img)
        private val priceView = view.findViewById<TextView>(R.id.seckill_product_price)
        private val oldPriceView = view.findViewById<TextView>(R.id.seckill_product_old_price)

        /**
         * Every branch either sets or hides each view, so a reused holder never shows the previous
         * product's values.
         */
        fun bind(bean: BusinessDetail) {
            // An empty url skips loading and clears the image.
            if (bean.url.isNotEmpty()) {
                ImageLoader.load(bean.url).loadWithListener(productImage)
            } else {
                productImage.setImageDrawable(null)
            }
            // The price is shown only when non-empty, passed through the shared price format
            // string.
            if (bean.price.isNotEmpty()) {
                val priceFormat = priceView.resources.getString(R.string.pf_home_good_price_format)
                priceView.text = String.format(priceFormat, bean.price)
                priceView.visibility = View.VISIBLE
            } else {
                priceView.visibility = View.GONE
            }

            //原价处理
            val originPriceFormat =
                priceView.resources.getString(R.string.pf_home_good_price_format)
            // The formatted string is built before the check but is only shown when originalPrice
            // is non-empty.
            val originPrice = String.format(originPriceFormat, bean.originalPrice)
            // The strikethrough covers index 1 to the end, so the first character of the formatted
            // text is left unstruck; SPAN_INCLUSIVE_EXCLUSIVE only matters if text is later
            // inserted at the span edges.
            if (!bean.originalPrice.isNullOrEmpty()) {
                // 创建 SpannableString 对象，将价格文本作为参数传入
                val spannableString = SpannableString(originPrice)
                // 创建删除线样式对象
                val strikethroughSpan = StrikethroughSpan()
                // 设置删除线应用到指定文本范围
                spannableString.setSpan(
                    strikethroughSpan,
                    1,
                    originPrice.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // 重新设置文本并显示
                oldPriceView.text = spannableString
                oldPriceView.visibility = View.VISIBLE
            } else {
                oldPriceView.visibility = View.GONE
            }

        }
    }
}
