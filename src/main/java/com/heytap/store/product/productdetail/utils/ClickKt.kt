package com.heytap.store.product.productdetail.utils

import android.view.View
import com.heytap.store.base.core.listener.NoFastClickListener

/**
 * Sets a click listener that ignores repeated taps within NoFastClickListener's interval.
 */
fun View.setFastClickListener(action: (View) -> Unit) {
    setOnClickListener(object : NoFastClickListener() {
        override fun onNoFastClick(view: View) {
            action(view)
        }
    })
}

@JvmName("setViewFastClickListener")
fun setFastClickListener(view: View, action: (View) -> Unit) {
    view.setFastClickListener(action)
}
