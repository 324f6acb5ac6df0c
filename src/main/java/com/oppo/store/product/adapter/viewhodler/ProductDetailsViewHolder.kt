package com.oppo.store.product.adapter.viewhodler

import android.content.Context
import android.view.View

/**
 *
 * Description: 参数占用4列
 *
 */
class ProductDetailsViewHolder(context: Context, itemView: View) :
    ProductParamViewHolder(context, itemView) {
    /**
     * Returned as the view type, default 4; assigning viewType replaces it.
     */
    private var spanCount = 4

    override var viewType: Int
        get() = spanCount
        set(viewType) {
            spanCount = viewType
        }
}
