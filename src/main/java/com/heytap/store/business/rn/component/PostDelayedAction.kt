/*
 * Settles a promise successfully with an empty string when invoked, carrying no other result.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.utils.RnUtils

internal class PostDelayedAction(private val promise: Promise) : Function0<Unit> {

    override fun invoke() {
        RnUtils.resolveSuccess(promise, "")
    }
}
