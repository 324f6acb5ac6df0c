/*
 * Holds one installment row's period and amount for a ViewHolderProxy list. bindItem is empty, so
 * neither value is written into the view here.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding

import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

class InstallmentItemViewHolder : ViewHolderProxy {

    var period: String = ""

    var amount: String = ""

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_dialog_installment_item
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    }
}
