/*
 * Shares a possibly null ShareBean through OReactActivity.share where the activity allows it, and
 * through a new ShareHelper otherwise.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.ui.base.OReactActivity
import com.heytap.store.business.rn.utils.ShareHelper
import com.heytap.store.platform.share.bean.ShareBean

internal class ShareWithDataAction(
    private val activity: Activity,
    private val shareBean: ShareBean?,
    private val promise: Promise
) : Function0<Unit> {

    override fun invoke() {
        if (activity is OReactActivity) {
            // The flag is true only when shareType is exactly "nav_share"; a null bean gives
            // false.
            activity.share(shareBean, "nav_share" == shareBean?.shareType, promise)
        } else {
            ShareHelper(activity).share(shareBean, "nav_share" == shareBean?.shareType, promise)
        }
    }
}
