/*
 * Click callback that reports the id of the tapped view.
 */
package com.heytap.store.business.service.widget

fun interface OnWarrantyCardViewCallback {
    fun onClick(viewId: Int)
}
