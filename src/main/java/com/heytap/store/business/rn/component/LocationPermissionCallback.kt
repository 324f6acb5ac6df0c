/*
 * Resumes a location request once the user confirms the permission dialog, reusing the caller's
 * promise.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.heytap.store.base.core.util.permission.PermissionDialog
import kotlin.jvm.internal.Ref

class LocationPermissionCallback(
    private val module: CommonBridgeModule,
    private val activityRef: Ref.ObjectRef<Activity>,
    private val promise: Promise
) : PermissionDialog.DialogCallBack {

    override fun onConfirm() {
        // The activity is read from the shared reference at confirm time, not when this object is
        // built.
        module.requestLocation(activityRef.element, promise)
    }

    override fun onCancel() {

    }

}
