package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View

/**
 * Interface definition for a callback to be invoked when a view is clicked.
 */
interface VideoViewOnclickListener {
    /**
     * Default body delegates to the helper, so implementers need not override it.
     */
    fun onclick(v: View) {
        VideoViewOnclickHelper.dispatchOnclick(this, v)
    }
}
