/*
 * Holds the insurance section's title, offered services and preselected services. On each bind it
 * pushes them into the layout's insurance select view and routes that view's selection changes
 * back out through onSelectChangeListener.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceViewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean

class InsuranceSelectViewHolder : ViewHolderProxy {

    var title = ""
    var insuranceList: List<InsuranceServiceBean> = arrayListOf()

    /**
     * Handed to setNewData as the initial selection; the holder does not update this list itself
     * when the user changes the selection.
     */
    var selectedServices: MutableList<ServicesSkuBean> = arrayListOf()

    var onSelectChangeListener: ((services: MutableList<ServicesSkuBean>) -> Unit) = {}

    override val layoutId get() = R.layout.pf_product_product_detail_item_insurance_view

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemInsuranceViewBinding> {
            // The wrapper reads onSelectChangeListener only when a change fires, so a listener
            // assigned after binding still gets the change; the view's list is cast to MutableList
            // before it is passed on.
            insuranceSelectView.onSelectChangeListener = { onSelectChangeListener(it as MutableList<ServicesSkuBean>) }
            insuranceSelectView.setNewData(title, selectedServices, insuranceList)
        }
    }
}
