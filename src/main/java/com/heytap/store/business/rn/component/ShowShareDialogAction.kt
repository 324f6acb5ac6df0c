/*
 * Shares the ShareBean held in a shared reference, through OReactActivity.share or else through a
 * new ShareHelper.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.ui.base.OReactActivity
import com.heytap.store.business.rn.utils.ShareHelper
import com.heytap.store.platform.share.bean.ShareBean
import kotlin.jvm.internal.Ref

internal class ShowShareDialogAction(private val activity: Activity, private val shareBean: Ref.ObjectRef<ShareBean>, private val promise: Promise) : Function0<Unit> {

    /**
     * The bean is read from the reference when the action runs; a shareType of exactly "nav_share"
     * makes the flag true.
     */
    override fun invoke() {
        if (activity is OReactActivity) {
            activity.share(shareBean.element, "nav_share" == shareBean.element.shareType, promise)
        } else {
            ShareHelper(activity).share(shareBean.element, "nav_share" == shareBean.element.shareType, promise)
        }
    }
}
