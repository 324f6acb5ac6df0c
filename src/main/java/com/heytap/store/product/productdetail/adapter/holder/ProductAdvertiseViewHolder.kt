/*
 * Hosts a nested four-column grid of ad cells. On bind it flattens the infos of every details
 * group into one list and replaces the holder's adapter data with one
 * ProductAdvertiseItemViewHolder per info. That adapter lives as long as this holder and is
 * reattached to the RecyclerView on each bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.store.product.R
import com.heytap.store.product.common.data.pb.ProductDetailInfos
import com.heytap.store.product.common.data.pb.ProductDetails
import com.heytap.store.product.databinding.PfProductProductDetailItemProductAdvertiseBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

class ProductAdvertiseViewHolder : ViewHolderProxy {
    var details: MutableList<ProductDetails>? = null
    val adapter = CommonAdapter()

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_product_advertise
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductAdvertiseBinding> {
            recyclerView.apply {
                // The span count of 4 matches the group size kept below, so each kept group fills
                // exactly one row.
                layoutManager = GridLayoutManager(context, 4)
                adapter = this@ProductAdvertiseViewHolder.adapter
            }
            val list = ArrayList<ProductDetailInfos>()
            // Only groups with exactly four infos are kept, e.g. groups of 4, 3 and 4 infos give 8
            // cells and the group of 3 is dropped; null details gives an empty grid.
            details?.forEach { product ->
                if (product.infos?.size == 4) {
                    list.addAll(product.infos)
                }
            }
            // Each cell's position is its index in this flattened list, which the cell uses to
            // derive its column.
            this@ProductAdvertiseViewHolder.adapter.replaceData(list.map { data -> ProductAdvertiseItemViewHolder(data) })
        }
    }
}
