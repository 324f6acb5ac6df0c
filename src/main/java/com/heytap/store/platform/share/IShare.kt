/*
 * Declares the contract for sharing a ShareEntity from an Activity, with an optional listener for
 * the outcome.
 */
package com.heytap.store.platform.share

import android.app.Activity

interface IShare {
    fun share(activity: Activity, entity: ShareEntity, listener: IShareListener?)
}
