/*
 * Lists seckill goods in a RecyclerView, showing at most three of the items given to setData. Each
 * row shows an image, a current price and a struck-through original price, and hides any price
 * view whose value is missing. setData replaces the whole list and then refreshes every row.
 */
package com.oppo.store.home.old.adapter.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.home.R
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.protobuf.SeckillGoodsVT

/**
 * 秒杀 商品列表
 */
class SecKillCardAdapter : RecyclerView.Adapter<SecKillCardAdapter.SecKillProductViewHolder>() {
  /**
   * getItemCount returns the smaller of the list size and this cap: 5 items show 3 rows, 2 items
   * show 2; extra items are kept but never bound.
   */
  private val maxCount = 3
  private val items = arrayListOf<SeckillGoodsVT>()
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecKillProductViewHolder {
    val root = LayoutInflater.from(parent.context).inflate(R.layout.home_card_seckill_item, parent, false)
    return SecKillProductViewHolder(root)
  }

  override fun onBindViewHolder(holder: SecKillProductViewHolder, position: Int) {
    // position stays below getItemCount, which never exceeds items.size, so the index is in range.
    holder.bind(items[position])
  }

  override fun getItemCount(): Int {
    return if (items.size <= maxCount) {
      items.size
    } else {
      maxCount
    }
  }

  class SecKillProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val image: SimpleDraweeView = view.findViewById(R.id.seckill_product_img)
    private val price = view.findViewById<TextView>(R.id.seckill_product_price)
    private val oldPrice = view.findViewById<TextView>(R.id.seckill_product_old_price)

    fun bind(bean: SeckillGoodsVT) {
      // A null or empty url skips loading and clears the image.
      if (bean.url != null && bean.url.isNotEmpty()) {
        FrescoEngine.load(bean.url).autoPlay(true).into(image)
      } else {
        image.setImageDrawable(null)
      }
      if (bean.price != null && bean.price.isNotEmpty()) {
        price.text = String.format(price.resources.getString(R.string.good_price_format), bean.price)
        price.visibility = View.VISIBLE
      } else {
        price.visibility = View.GONE
      }
      val oldPrTxt = String.format(price.resources.getString(R.string.good_price_format), bean.originalPrice)
      if (!bean.originalPrice.isNullOrEmpty()) {
        val msp = SpannableString(oldPrTxt)
        // The span starts at index 1, leaving the first character of the formatted text unstruck;
        // for a text of length 6 it covers indices 1 to 5.
        msp.setSpan(StrikethroughSpan(), 1, oldPrTxt.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        oldPrice.text = msp
        oldPrice.visibility = View.VISIBLE
      } else {
        oldPrice.visibility = View.GONE
      }
    }
  }

  fun setData(dataList: List<SeckillGoodsVT>?) {
    items.clear()
    // A null or empty list leaves items cleared, so the card shows no rows after the notify.
    if (dataList != null && dataList.isNotEmpty()) {
      items.addAll(dataList)
    }
    // A full refresh is used because the whole list was replaced, not a range of it.
    notifyDataSetChanged()
  }
}
