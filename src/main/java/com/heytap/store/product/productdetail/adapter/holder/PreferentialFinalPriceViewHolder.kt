/*
 * Binds a PriceTagFormLocal entity into the coupon-price row of the detail dialog. The price view
 * receives the entity and the coupon-click callback. The price text prefers buyPrice over price.
 * The stroke view gets a rounded, red-outlined background built in code rather than from a
 * drawable resource.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogCouponPriceItemBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.CouponVo
import com.heytap.store.product.productdetail.data.newdata.PriceTagFormLocal
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.setPriceTextStyle
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.toCornerRadii

class PreferentialFinalPriceViewHolder(
    var entity: PriceTagFormLocal
): ViewHolderProxy {

    /**
     * Defaults to a no-op. bindItem hands over the lambda held at bind time, so assigning a new
     * one afterwards only reaches the view on the next bind.
     */
    var clickCoupon: ((CouponVo) -> Unit) = {}

    override val layoutId: Int get() = R.layout.pf_product_product_detail_dialog_coupon_price_item

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailDialogCouponPriceItemBinding> {
            priceView.setData(entity)
            priceView.setClickCoupon(clickCoupon)
            price.setPriceTextStyle()
            tvCurrencyTag.setPriceTextStyle()
            // A non-empty buyPrice wins. For example, buyPrice "" with price "3999" shows "3999",
            // and both null shows an empty string.
            price.text = if(entity.buyPrice.isNullOrEmpty()) entity.price ?: "" else entity.buyPrice
            stokeView.background = GradientDrawable().apply {
                gradientType = GradientDrawable.RECTANGLE
                // A 10dp radius is converted to pixels through Corners and turned into the radii
                // array the drawable expects.
                cornerRadii = Corners().apply { radius = SizeUtils.dp2px(10f).toFloat() }.toCornerRadii()
                shapeStroke {
                    width = SizeUtils.dp2px(1f).toFloat()
                    color = Color.parseColor("#EC3E50")
                }
            }
        }
    }
}
