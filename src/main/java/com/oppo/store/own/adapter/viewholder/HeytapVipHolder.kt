/*
 * Shows an optional VIP entrance held in a ViewStub, inflating it once on the first non-null info
 * and hiding it again whenever null info arrives. Each non-null bind fills the flipper with that
 * info's entrance list, loads the logo into the icon and restarts flipping.
 */
package com.oppo.store.own.adapter.viewholder

import android.view.View
import android.view.ViewStub
import android.widget.AdapterViewFlipper
import android.widget.ImageView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult
import com.oppo.store.own.R
import com.oppo.store.own.adapter.FilpAdapter

class HeytapVipHolder(var viewStub: ViewStub) {
    var stubView: View? = null
    var vipIcon: ImageView? = null
    var flipper: AdapterViewFlipper? = null
    fun bindVipEntrance(info: VIPCardOperationResult.OperationInfo?) {
        // Before the first inflation stubView is still null, so null info then changes nothing.
        if (info == null) {
            stubView?.visibility = View.GONE
            return
        }
        // The stub is inflated lazily on the first non-null entrance
        if (vipIcon == null) {
            stubView = viewStub.inflate()
            vipIcon = stubView?.findViewById(R.id.vip_icon)
            flipper = this.stubView?.findViewById(R.id.viewFlip)
        }
        stubView?.visibility = View.VISIBLE
        // Every bind builds a new adapter, which replaces the previous list on the flipper.
        var adapter = FilpAdapter()
        adapter.setEntranceList(info.vipEntranceList)
        flipper?.adapter = adapter
        ImageLoader.load(info.vipEntranceLogoImgPath).placeholder(R.drawable.vip_icon).into(vipIcon!!)
        flipper?.startFlipping()
    }
}
