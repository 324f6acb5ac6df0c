/*
 * Resolves a heytapPay promise when an RxBus event tagged "heytapResponse" arrives.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.business.rn.utils.RnUtils

internal class HeytapPayAction(private val promise: Promise) : Function1<RxBus.Event, Unit> {

    override fun invoke(event: RxBus.Event) {
        // Events with any other tag are ignored, and the promise stays pending.
        if (event.tag == "heytapResponse") {
            RnUtils.resolveSuccess(promise, "heytapResponse", method = "heytapPay")
        }
    }
}
