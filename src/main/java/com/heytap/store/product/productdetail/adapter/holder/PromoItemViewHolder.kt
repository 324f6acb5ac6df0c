/*
 * Shows one `SkuItemView` chip per attribute of `skuBean` inside a flexbox, next to a label of
 * capped width. A chip click does not change any state itself. It passes the adapter position, the
 * attribute value and the opposite of the current selection to `checkListener`. The owner has to
 * update the attribute statuses and rebind for the chips to show the change.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemPromoBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.product.productdetail.widget.newsku.SkuItemView
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

class PromoItemViewHolder(var skuBean: SkuBean) : ViewHolderProxy{
    /**
     * Receives the adapter position, the attribute value (an empty string when null) and the
     * requested checked state; it defaults to a no-op.
     */
    var checkListener : (position : Int, id : String, checked : Boolean) -> Unit = { _,_,_ ->}

    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_promo

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemPromoBinding> {
            textView.apply {
                // Limits the label to the width that its own paint measures for a four-character
                // sample text.
                maxWidth = paint.measureText("颜色颜色").toInt()
            }
            // Chips from an earlier bind are removed so that a rebound holder does not show them
            // twice.
            flexboxLayout.removeAllViews()
            for (attribute in skuBean.list) {
                flexboxLayout.context.run {
                    val view = SkuItemView(this)
                    view.layoutParams = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = SizeUtils.dp2px(6f)
                        marginEnd = SizeUtils.dp2px(6f)
                        bottomMargin = SizeUtils.dp2px(6f)
                    }
                    view.skuAttribute = attribute
                    // The chip shows the status stored on the attribute, so it only changes when
                    // the bean is updated and the item rebound.
                    view.status = attribute.status
                    view.setOnClickListener {
                        // Both `Selected` and `SelectedOutOfStock` count as selected, so clicking
                        // either one sends `false`; any other status sends `true`.
                        val selected =
                            attribute.status == SkuStatus.Selected || attribute.status == SkuStatus.SelectedOutOfStock
                        checkListener.invoke(position, attribute.value ?: "", !selected)
                    }
                    flexboxLayout.addView(view)
                }
            }
        }
    }
}
