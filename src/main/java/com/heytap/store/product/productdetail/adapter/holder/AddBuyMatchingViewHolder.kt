/*
 * Renders one add-on product row with a check toggle, a link tap, and the current price beside a
 * struck-through original price and the saving. bindItem wires the click handlers through
 * initView, then fills the price views from additionGoodsInfo. The check toggle flips
 * checkedLiveData before it calls checkAction, so the callback sees the new state. Both listeners
 * read additionGoodsInfo when clicked, so replacing it affects later clicks as well as the next
 * bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyMatchingBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setThemeTextColor
import com.heytap.store.product.productdetail.utils.withAlpha

/**
 * 加购超值配ViewHolder
 */
class AddBuyMatchingViewHolder(bean: AdditionGoodsInfo) : ViewHolderProxy {

    /**
     * This can be replaced after construction, because the click handlers read it at click time
     * instead of capturing it at bind.
     */
    var additionGoodsInfo = bean

    /**
     * 选中按钮值
     */
    val checkedLiveData = MutableLiveData(false)

    /**
     * 选中事件响应
     */
    var checkAction: () -> Unit = {}

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_add_buy_matching
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemAddBuyMatchingBinding> {
            initView()

            checkArea.setOnClickListener {
                // A null value compares unequal to false, so null becomes false, false becomes
                // true and true becomes false.
                checkedLiveData.value = (checkedLiveData.value == false)

                checkAction()

                ProductDetailDataReport.reportElementClick(
                    pageId = "300",
                    pageName = "商品详情页",
                    moduleId = "33",
                    module = "",
                    positionId = "01",
                    elementId = "3003301",
                    elementName = "超值搭配点击"
                )
            }

            tvPrice.text = "￥${DecimalFormatUtils.formatPriceOptional(additionGoodsInfo.price, false)}"
            tvPrice2.text = SpannedString(SpannableStringBuilder().apply {
                append("￥")
                val strike = StrikethroughSpan()
                // start is taken after the currency sign, so only the formatted number gets the
                // strikethrough, not the ￥.
                val start = length
                append(
                    DecimalFormatUtils.formatPriceOptional(additionGoodsInfo.originalPrice, false)
                )
                setSpan(strike, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })

            // A missing price counts as 0.0. originalPrice 199.0 and price 149.0 give 50.0 saved,
            // while a null originalPrice gives a saving of zero or less.
            val priceSave = (additionGoodsInfo.originalPrice ?: 0.0) -
                    (additionGoodsInfo.price ?: 0.0)

            // With no positive saving, the struck original price and the savings label are both
            // hidden, which leaves only the current price.
            if (priceSave > 0.0) {
                tvPrice2.visibility = View.VISIBLE
                tvPrice3.visibility = View.VISIBLE
                tvPrice3.text =
                    "搭配省" + DecimalFormatUtils.formatPriceOptional(priceSave, false) + "元"
            } else {
                tvPrice2.visibility = View.GONE
                tvPrice3.visibility = View.GONE
            }
        }
    }

    private fun PfProductProductDetailItemAddBuyMatchingBinding.initView() {
        val context = root.context

        container.setFastClickListener {
            // takeIf maps an empty link to null, so an empty or missing link makes the tap neither
            // navigate nor report.
            val link = additionGoodsInfo.link?.takeIf { it.isNotEmpty() }
            if (link != null) {
                navigateToUrl(link, context)

                ProductDetailDataReport.reportElementClick(
                    pageId = "300",
                    pageName = "商品详情页",
                    moduleId = "33",
                    module = "",
                    positionId = "02",
                    elementId = "3003302",
                    elementName = "超值搭配商品点击"
                )
            }
        }

        // Each themed view gets a white and a black variant built with the same alpha factor. The
        // secondary price uses 0.3, which is more transparent than the 0.85 used for the title and
        // price.
        tvTitle.setThemeTextColor(
            Color.WHITE.withAlpha(0.85f),
            Color.BLACK.withAlpha(0.85f)
        )

        tvPrice.setThemeTextColor(
            Color.WHITE.withAlpha(0.85f),
            Color.BLACK.withAlpha(0.85f)
        )

        tvPrice2.setThemeTextColor(
            Color.WHITE.withAlpha(0.3f),
            Color.BLACK.withAlpha(0.3f)
        )
    }
}
