/*
 * Resolves a promise with a message count turned into its decimal string, so 12L becomes "12".
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.utils.RnUtils

internal class MessageCountAction(private val promise: Promise) : Function1<Long, Unit> {

    override fun invoke(count: Long) {
        RnUtils.resolveSuccess(promise, count.toString(), "count")
    }

}
