/*
 * Supplies the layout for one service description row. Binding is empty, so the layout is shown as
 * it is, and descriptionLiveData is only held here for other code to use.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.ServiceDescriptionEntity

class ServiceDescriptionViewHolder : ViewHolderProxy {

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_service_description_item
    }

    /**
     * Created empty. bindItem neither observes this LiveData nor posts to it.
     */
    val descriptionLiveData = MutableLiveData<ServiceDescriptionEntity>()

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    }

}
