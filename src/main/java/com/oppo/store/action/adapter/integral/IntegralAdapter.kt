/*
 * Grid adapter for credit products: every holder is an IntegralViewHolder, and each bind passes
 * the item plus the current sortType for tracking.
 */
package com.oppo.store.action.adapter.integral

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.action.model.bean.ProductContentBean

class IntegralAdapter : BaseQuickAdapter<ProductContentBean, BaseViewHolder>(null) {
    var sortType:String = "normal"

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position);
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return IntegralViewHolder.create(parent)
    }

    override fun convert(helper: BaseViewHolder?, item: ProductContentBean?) {
        // Null items are skipped, and the safe cast leaves holders of any other type unbound.
        if (item != null) {
            (helper as? IntegralViewHolder)?.bind(item,sortType)

        }
    }

}
