/*
 * Lists suggested words for an empty search result; tapping one passes its shown text to
 * textClickListener and records the click for analytics.
 */
package com.heytap.store.product.search.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchEmptyTipsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pf_product_search_result_empty_tips_item) {

    var textClickListener: ((text: String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, text: String) {
        (holder.itemView as? TextView)?.apply {
            this.text = text
            // A fresh listener is set on every bind, so a recycled view reports its current text
            // rather than an older one.
            setOnClickListener {
                textClickListener?.invoke(this.text as String)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
