/*
 * Gives Gloading one StatusView per adapter: it reuses a recycled StatusView, or creates one bound
 * to the holder's retry task, then switches it to the requested status.
 */
package com.heytap.store.product.productdetail.utils.status

import android.view.View

class GlobalAdapter : Gloading.Adapter {

    var statusView: StatusView? = null

    override fun obtainView(holder: Gloading.Holder, convertView: View?, status: Int): View {
        if (convertView != null && convertView is StatusView) {
            statusView = convertView
        }
        if (statusView == null) {
            val context = holder.context
            val runnable = holder.retryTask
            statusView = StatusView(context, runnable)
        }
        statusView?.setStatus(status)
        return statusView!!
    }
}
