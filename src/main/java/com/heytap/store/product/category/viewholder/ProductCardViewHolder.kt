/*
 * Binds one ProductInfoBean to a product card row: image, name with an optional icon label,
 * discount labels, price, member text, description and a more button. Views held with non-null
 * types are looked up lazily on first access. The corner label image, description and more button
 * are looked up once at construction and may be null. layoutType is fixed at construction and
 * decides whether the corner label is shown, while productKey is a plain string kept for the
 * caller.
 */
package com.heytap.store.product.category.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.utils.bindPriceInfo
import com.heytap.store.product.common.widget.TagTextView
import com.heytap.store.product_support.widget.DiscountLabelLayout

class ProductCardViewHolder @JvmOverloads constructor(
    itemView: View,
    private val layoutType: Int = TYPE_TWO
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Each lookup runs on first access, normally during the first bind, and the result is reused
     * for every later bind of this holder.
     */
    private val productImage by lazy { itemView.findViewById<ImageView>(R.id.pf_product_recommend_card_product_image) }
    private val productName by lazy { itemView.findViewById<TagTextView>(R.id.pf_product_recommend_card_product_name) }
    private val labelLayout by lazy { itemView.findViewById<DiscountLabelLayout>(R.id.pf_product_recommend_card_label_layout) }
    private val priceTextView by lazy { itemView.findViewById<PriceTextView>(R.id.pf_product_recommend_card_price) }
    private val vipText by lazy { itemView.findViewById<TextView>(R.id.base_card_vip_text) }
    private var describeView: TextView? = null
    /**
     * Nullable and used only through safe calls or null checks, so a layout without this id still
     * binds.
     */
    private val restoreImageView : ImageView? = itemView.findViewById(R.id.restore_area)
    private var moreButton : View? = null
    /**
     * Set and read only by the caller; bind never changes it.
     */
    private var productKey: String = ""

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
    }

    init {
        describeView = itemView.findViewById(R.id.pf_product_recommend_card_product_describe)
        moreButton= itemView.findViewById(R.id.pf_product_btn_more)

    }

    fun bind(infoBean: ProductInfoBean) {
        //展示角标
        if (layoutType == TYPE_TWO) {
            // Only TYPE_TWO cards show the corner label. An empty imageLabel hides the view, so a
            // recycled card does not keep the previous product's label.
            restoreImageView?.let {
                it.visibility = if (infoBean.imageLabel.isEmpty()) {
                    View.GONE
                } else {
                    ImageLoader.loadImage(infoBean.imageLabel, it)
                    View.VISIBLE
                }

            }
        }
        //展示图片
        if (!TextUtils.isEmpty(infoBean.picUrl)) {
            ImageLoader.loadImage(infoBean.picUrl, productImage).also {
                productImage.visibility = View.VISIBLE
            }
        } else {
            // Clearing the drawable stops a recycled card from showing the previous product's
            // picture; visibility is left as it was.
            productImage.setImageDrawable(null)
        }
        //展示名字
        val nameLabel = infoBean.nameLabel
        val name = infoBean.title
        if (nameLabel.isNotEmpty()) {
            productName.setIconAndTitle(nameLabel, name)
        } else {
            productName.setIconAndTitle(null, name)
        }
        //优惠标签
        val activityList = infoBean.activityList
        labelLayout.visibility=if (infoBean.isNeedDiscountLayout) View.VISIBLE else View.GONE
        // The labels are filled only when the layout is visible. Activities of type -1 are skipped
        // and a null activityInfo becomes an empty string, so activities of types 1 and -1 produce
        // a single label.
        if(labelLayout.visibility!= View.GONE){
            labelLayout.setTypedLabels(ArrayList<Pair<Int, String>>().also { list->
                activityList?.forEach {
                    if(it.type!=-1){
                        list.add(Pair(it.type, it.activityInfo ?: ""))
                    }
                }
            })
        }
        //展示价格
        priceTextView.bindPriceInfo(infoBean.priceInfo)

        //vip 权益等
        vipText.visibility = if (infoBean.isNeedHeyTapLayout) {
            if (infoBean.heytapInfo.isNotEmpty()) {
                vipText.text = infoBean.heytapInfo
                View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the text's space when member info is expected
                // but empty.
                View.INVISIBLE
            }
        } else {
            View.GONE
        }

        if (describeView != null) {
            describeView!!.visibility = if (infoBean.isNeedExtendLayout) {
                // Only the first extend entry is shown. A null or empty list, or an empty first
                // entry, reserves the space with INVISIBLE.
                if (infoBean.extendList != null && infoBean.extendList!!.isNotEmpty() && !TextUtils.isEmpty(infoBean.extendList!![0])) {
                    describeView!!.text = infoBean.extendList!![0]
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            } else {
                View.GONE
            }
        }
        //展示更多按钮
        if (infoBean.isNotLike) {
            moreButton?.visibility = View.VISIBLE
        } else {
            moreButton?.visibility = View.GONE
        }

    }

    /**
     * 市场价不为空时直接取市场价，否则取价格字符串
     * @param infoBean
     * @return
     */
    private fun getDisplayPrice(infoBean: ProductInfoBean): String {
        // Prefers marketPrice, falls back to priceStr, and returns an empty string when both are
        // empty.
        return if (infoBean.marketPrice.isNotEmpty()) {
            infoBean.marketPrice
        } else if (infoBean.priceStr.isNotEmpty()) {
            infoBean.priceStr
        } else {
            ""
        }
    }

    /**
     * 货币符号
     * 市场价为空或含有问号时返回人民币符号，否则返回空字符串
     * @param infoBean
     * @return
     */
    private fun getCurrencySymbol(infoBean: ProductInfoBean): String {
        var currencySymbol = ""
        // Both the ASCII and the full-width question mark count, so a marketPrice of "12?" gets
        // the symbol while "199" gets an empty string.
        if (TextUtils.isEmpty(infoBean.marketPrice) || infoBean.marketPrice.contains("?") || infoBean.marketPrice.contains(
                "？"
            )
        ) {
            currencySymbol = "\u00a5"
        }
        return currencySymbol
    }

    private fun getOriginalPrice(productBean: ProductInfoBean, spanSize: Int): String {

        // At span size 3 the original price is dropped whenever a price prefix or suffix is set:
        // originalPriceStr "299" with a non-empty pricePrefix returns "". Other span sizes return
        // originalPriceStr as it is, or "" when it is empty.
        return if (spanSize == 3) {
            if (TextUtils.isEmpty(productBean.originalPriceStr) || !TextUtils.isEmpty(productBean.pricePrefix) || !TextUtils.isEmpty(
                    productBean.priceSuffix
                )
            ) "" else productBean.originalPriceStr
        } else {
            if (TextUtils.isEmpty(productBean.originalPriceStr)) "" else productBean.originalPriceStr
        }
    }


    fun getProductKey(): String {
        return productKey
    }

    fun setProductKey(productKey: String) {
        this.productKey = productKey
    }

    override fun onClick(v: View?) {

    }
}
