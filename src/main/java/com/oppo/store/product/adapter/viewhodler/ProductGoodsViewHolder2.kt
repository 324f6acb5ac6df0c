/*
 * Click listener that posts a "show_change" RxBus event, with clicks filtered by
 * NoFastClickListener using the given interval.
 */
package com.oppo.store.product.adapter.viewhodler

import android.view.View
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.util.NoFastClickListener

class
ProductGoodsViewHolder2(interval: Long) : NoFastClickListener(interval) {
    override fun onNoFastClick(v: View?) {
        RxBus.get()
            .post(RxBus.Event("show_change", ""))
    }
}
