/*
 * Label click listener that ignores which label was clicked and posts
 * Constants.PRODUCT_CLICK_EVENT with an empty payload on RxBus.
 */
package com.oppo.store.product.adapter.viewhodler

import android.widget.TextView
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.Constants
import com.oppo.store.product.widget.LabelsView

/**
 *
 * Description: 点击标签
 *
 */
internal object ProductGoodsViewHolder11 : LabelsView.OnLabelClickListener {

    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        RxBus.get().post(RxBus.Event(Constants.PRODUCT_CLICK_EVENT, ""))
    }

}
