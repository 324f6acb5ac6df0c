/*
 * Row holder that shows a nested vertical list of product details. The inner RecyclerView and its
 * ProductAdAdapter are wired once in init, and each bind only swaps the adapter's data, so one
 * adapter instance serves every rebind of this row.
 */
package com.oppo.store.product.adapter.viewhodler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.product.R
import com.oppo.store.product.adapter.ProductAdAdapter
import com.heytap.store.product_support.data.protobuf.ProductDetails

class ProductAdViewHolder(context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view_wrap)
    private val adapter = ProductAdAdapter()

    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = adapter
    }

    fun bindProducts(list: MutableList<ProductDetails>?) {
        // Replaces the adapter's whole list with the one passed in; null is passed straight
        // through to setNewData.
        adapter.setNewData(list)
    }
}
