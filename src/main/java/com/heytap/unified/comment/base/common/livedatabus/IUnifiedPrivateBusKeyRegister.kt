/*
 * Resolves a private bus key from tags on ancestor views, so bridge objects under one tagged view
 * share one bus.
 */
package com.heytap.unified.comment.base.common.livedatabus

import android.view.View
import com.heytap.unified.comment.base.common.R

interface IUnifiedPrivateBusKeyRegister {

    /**
     * 单独消息总线Key
     * */
    var mPrivateBusKey: String

    /**
     * 在 [mPrivateBusKey] 为空时，沿父 View 向上查找以 private_bus_key_ 开头的标签，作为消息总线Key
     * */
    fun initPrivateBusKeyByFragmentViewTag(view: View) {
        // A key that is already set wins, and the walk runs only while the key is empty.
        if (mPrivateBusKey.isNotEmpty()) {
            return
        }
        // The walk starts at the parent, so a tag on the view itself is ignored. It ends at the
        // first String tag with the prefix, or at a null or non-View parent, and leaves the key
        // empty if nothing matched.
        var mView = view
        while (mView.parent != null && mView.parent is View) {
            mView = (mView.parent as View)
            val busKey = mView.getTag(R.id.unified_private_bus_tag_key)
            if (busKey is String && busKey.startsWith("private_bus_key_")) {
                mPrivateBusKey = busKey
                break
            }
        }
    }
}
