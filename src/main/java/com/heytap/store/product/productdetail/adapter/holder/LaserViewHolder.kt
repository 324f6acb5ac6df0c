/*
 * Binds a selectable laser customization option. The item view shows Selected or Unselected
 * according to selected, and each click flips both the field and the view status and reports the
 * new state through laserOnChangeListener.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemLaserBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

class LaserViewHolder : ViewHolderProxy {

    var selected = false

    var laserOnChangeListener: (Boolean) -> Unit = {}

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_laser
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemLaserBinding> {
            skuItemView.status = if (selected) {
                SkuStatus.Selected
            } else {
                SkuStatus.Unselected
            }
            skuItemView.skuAttribute = SkuAttribute("", "图案或文字定制服务")
            skuItemView.setOnClickListener {
                selected = !selected
                // The branch follows the view's current status, not the field. For example, when
                // bound unselected, a click sets selected to true, switches the view to Selected
                // and calls the listener with true.
                if (skuItemView.status == SkuStatus.Unselected) {
                    skuItemView.status = SkuStatus.Selected
                    laserOnChangeListener(true)
                } else {
                    skuItemView.status = SkuStatus.Unselected
                    laserOnChangeListener(false)
                }

            }
        }
    }

}
