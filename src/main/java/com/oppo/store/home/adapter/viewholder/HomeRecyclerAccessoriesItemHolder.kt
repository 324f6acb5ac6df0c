/*
 * Row holder for one accessory, looking up its image and price views once at construction. Fake
 * bold is set on the price paint in init, so it holds across every rebind of the recycled row.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.home.R

internal class HomeRecyclerAccessoriesItemHolder(view: View) :
    BaseRViewHolder<HomeRecycleAccessoriesData>(view) {
    private val image = findView<ImageView>(R.id.home_store_recycler_item_accessories_item_image)
    private val priceView = findView<TextView>(R.id.home_store_recycler_item_accessories_item_price)

    init {
        priceView.paint.setFakeBoldText(true)
    }

    override fun bindData(bean: HomeRecycleAccessoriesData?) {
        super.bindData(bean)
    }

}
