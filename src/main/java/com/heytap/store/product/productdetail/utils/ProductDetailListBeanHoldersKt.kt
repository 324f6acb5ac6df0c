package com.heytap.store.product.productdetail.utils

import android.view.View
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsViewHolder
import com.heytap.store.product.productdetail.data.ProductDetailListBean

/**
 * The rows of the parameter part of the detail list, after the detail images: the package and
 * parameter images, the pack list (a row a pair of items), then each specification group as a
 * title row followed by one row a specification.
 */
fun ProductDetailListBean.buildViewHolders(): List<ViewHolderProxy> {
    val holders = mutableListOf<ViewHolderProxy>()
    packageAndParams.forEach { detail ->
        holders += ProductDetailsViewHolder.create(detail, detail.index)
    }
    packListForms.forEach { holders += ProductDetailsPackListViewHolder(it) }
    specifications.forEach { group ->
        holders += ProductDetailsDataTitleViewHolder().apply {
            title = group.groupName.orEmpty()
            titleEnabled = true
            visibility = View.VISIBLE
        }
        group.attributes?.forEach { specification ->
            holders += ProductDetailsSpecificationViewHolder().apply {
                this.specification = specification
            }
        }
    }
    return holders
}
