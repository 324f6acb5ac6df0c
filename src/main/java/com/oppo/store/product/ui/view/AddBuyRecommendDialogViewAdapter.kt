/*
 * Shows a list of recommended add-on products, one row per product, in which the user picks one of
 * the product's variants as a chip and can tap a cart icon. The selected variant is stored on the
 * model items themselves through isSelected. Binding a row resets its views, then applies the
 * selected variant's picture, name, prices and cart state. It then rebuilds the chip row. A chip
 * tap changes the selection and rebuilds the chips, and a cart tap passes the selected variant to
 * the registered listener.
 */
package com.oppo.store.product.ui.view

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.bean.AddBuyRecommendSkuItem
import com.oppo.store.bean.AddBuyRecommendSpuItem
import com.oppo.store.product.R
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ViewUtils
import com.oppo.store.widget.FlowLayout

class AddBuyRecommendDialogViewAdapter :
    RecyclerView.Adapter<AddBuyRecommendDialogViewAdapter.ViewHolder>() {
    /**
     * Backing list, owned by the adapter; setData copies into it rather than replacing the
     * reference.
     */
    private var data: ArrayList<AddBuyRecommendSpuItem> = ArrayList()
    private var cartClickListener: OnCartClickListener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Returns the live list, so changes made by callers alter what the adapter shows.
     */
    fun getData(): ArrayList<AddBuyRecommendSpuItem> {
        return data
    }

    fun getOnCartClickListener(): OnCartClickListener? {
        return cartClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_add_buy_recommend_dialog_view_item, parent, false)
        return ViewHolder(v)
    }

    interface OnCartClickListener {
        /**
         * The first argument receives the product's goodsSpuId, not an item object.
         */
        fun onCartClick(addBuyRecommendSpuItem: Long, addBuyRecommendSkuItem: AddBuyRecommendSkuItem, position: Int)
    }

    /**
     * Only replaces the contents; nothing here notifies the adapter, so the caller must trigger a
     * refresh afterwards.
     */
    fun setData(list: List<AddBuyRecommendSpuItem>) {
        this.data.clear()
        this.data.addAll(list)
    }

    fun setOnCartClickListener(cartClickListener: OnCartClickListener?) {
        this.cartClickListener = cartClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val productPic: ImageView
        private val productName: TextView
        private val currentPrice: TextView
        private val originPrice: TextView
        private val differenceOfPrice: TextView
        private var skuWrap: FlowLayout
        private val addToCart: ImageView

        init {
            productPic = itemView.findViewById(R.id.product_pic) as ImageView
            productName = itemView.findViewById(R.id.product_name) as TextView
            currentPrice = itemView.findViewById(R.id.current_price) as TextView
            originPrice = itemView.findViewById(R.id.origin_price) as TextView
            differenceOfPrice = itemView.findViewById(R.id.difference_of_prices) as TextView
            skuWrap = itemView.findViewById(R.id.sku_wrap) as FlowLayout
            addToCart = itemView.findViewById(R.id.add_to_cart) as ImageView
        }

        /**
         * Holders are recycled, so every view is first reset to its empty state. A row whose
         * variants are all unselected keeps the placeholder image, blank texts, hidden prices and
         * the normal cart icon.
         */
        fun bind(addBuyRecommendSpuItem: AddBuyRecommendSpuItem) {
            setAddToCartState(false)
            productPic.setImageResource(R.drawable.product_add_buy_dialog_recommend_image_bg)
            productName.text = null
            currentPrice.text = null
            originPrice.visibility = View.GONE
            differenceOfPrice.visibility = View.GONE
            // The listener is read at click time and is invoked once per variant that is selected
            // at that moment, with the holder's current layout position.
            addToCart.setOnClickListener {
                addBuyRecommendSpuItem.addPriceGoods.forEach {
                    if (it.isSelected) {
                        getOnCartClickListener()?.onCartClick(addBuyRecommendSpuItem.goodsSpuId, it, this.layoutPosition)
                    }
                }
            }
            // The isSelected check reads live state, so the first selected variant deselects the
            // others and is the only one applied. For example, with A and B both selected, A is
            // applied and B is then skipped.
            addBuyRecommendSpuItem.addPriceGoods.forEach {
                if (it.isSelected) {
                    updateSelectedSku(addBuyRecommendSpuItem, it)
                }
            }
            addSkuItems(addBuyRecommendSpuItem, addBuyRecommendSpuItem.addPriceGoods)
        }

        /**
         * Chips are rebuilt from scratch each time, so their order and selected state always
         * mirror the model list.
         */
        private fun addSkuItems(addBuyRecommendSpuItem: AddBuyRecommendSpuItem, list: List<AddBuyRecommendSkuItem>) {
            skuWrap.removeAllViewsInLayout()
            val paddingLeft = DisplayUtil.c(itemView.context, 14f)
            for (item in list.indices) {
                val textView = TextView(itemView.context)
                textView.id = ViewUtils.a()
                val height = DisplayUtil.c(textView.context, 32f)
                val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height)
                textView.layoutParams = layoutParams
                textView.gravity = Gravity.CENTER
                textView.setPadding(paddingLeft, 0, paddingLeft, 0)
                textView.text = list[item].kind
                textView.setBackgroundResource(R.drawable.product_add_buy_dialog_recommend_sku_item_bg_selectot)
                // Force dark is turned off so the selector drawable and colour list decide the
                // chip colours in dark mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textView.isForceDarkAllowed = false
                }
                val color = AppCompatResources.getColorStateList(textView.context, R.color.product_add_buy_dialog_recommend_sku_item_text_color_selector)
                textView.setTextColor(color)
                textView.isSelected = list[item].isSelected
                textView.isClickable = true
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                // Tapping the chip that is already selected does nothing. Any other chip becomes
                // the only selected variant, and the whole chip row is rebuilt so the previous
                // chip loses its selected look.
                textView.setOnClickListener {
                    if (!list[item].isSelected) {
                        updateSelectedSku(addBuyRecommendSpuItem, list[item])
                        addSkuItems(addBuyRecommendSpuItem, list)
                        skuWrap.invalidate()
                    }
                }
                skuWrap.addView(textView)
            }
        }

        /**
         * Enforces single selection by clearing every other variant in the product, then refreshes
         * every detail view from this variant.
         */
        private fun updateSelectedSku(addBuyRecommendSpuItem: AddBuyRecommendSpuItem, addBuyRecommendSkuItem: AddBuyRecommendSkuItem) {
            addBuyRecommendSpuItem.addPriceGoods.forEach {
                if (it != addBuyRecommendSkuItem) {
                    it.isSelected = false
                }
            }
            addBuyRecommendSkuItem.isSelected = true
            ImageLoader.m(addBuyRecommendSkuItem.goodsUrl)
                    .m(R.drawable.product_add_buy_dialog_recommend_image_bg)
                    .c(DisplayUtil.b(7.2f))
                    .l(productPic)
            productName.text = addBuyRecommendSkuItem.goodsName
            val currentPriceTxt = String.format(itemView.context.getString(R.string.base_money_flag_with_place_hold),
                    DecimalFormatUtils.g(addBuyRecommendSkuItem.raiseMoney, false))
            currentPrice.text = currentPriceTxt
            val originPriceTxt = String.format(itemView.context.getString(R.string.base_money_flag_with_place_hold),
                    DecimalFormatUtils.g(addBuyRecommendSkuItem.goodsPrice, false))
            val originPriceSpannable = SpannableString(originPriceTxt)
            // The span starts at index 1, so the first character of the formatted price is left
            // without the strikethrough.
            originPriceSpannable.setSpan(StrikethroughSpan(), 1, originPriceSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            originPrice.text = originPriceSpannable
            originPrice.visibility = View.VISIBLE
            // An exact 0.0 hides the savings label. Any other value, negative included, is
            // formatted and shown.
            if (0.0 == addBuyRecommendSkuItem.saveMoney) {
                differenceOfPrice.visibility = View.GONE
            } else {
                val differenceOfPriceTxt = String.format(itemView.context.getString(R.string.product_add_buy_money_flag_with_money),
                        DecimalFormatUtils.g(addBuyRecommendSkuItem.saveMoney, false))
                differenceOfPrice.text = differenceOfPriceTxt
                differenceOfPrice.visibility = View.VISIBLE
            }
            // The cart icon follows the variant's own hasAdd2Cart flag, so switching variants can
            // change the icon.
            setAddToCartState(addBuyRecommendSkuItem.hasAdd2Cart)
        }

        /**
         * Only swaps the icon drawable; it does not change the click behaviour.
         */
        fun setAddToCartState(selected: Boolean) {
            addToCart.setImageResource(if (selected) R.drawable.product_add_buy_add_2_cart_selected else R.drawable.product_add_buy_add_2_cart_normal)
        }
    }
}
