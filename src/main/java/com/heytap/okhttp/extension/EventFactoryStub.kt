/*
 * Wraps an EventListener.Factory so that each call gets an EventListenerStub around the delegate's
 * listener, given the center's listener config and HttpStatHelper component, both null when there
 * is no center.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.Call
import okhttp3.EventListener

internal class EventFactoryStub private constructor(
    val delegate: EventListener.Factory,
    val heyCenter: HeyCenter?
) : EventListener.Factory {
    override fun create(call: Call): EventListener {
        val statHelper = heyCenter?.getComponent(HttpStatHelper::class.java)
        return EventListenerStub(
            delegate.create(call), heyCenter?.listenerConfig,
            statHelper
        )
    }

    companion object {
        /**
         * Creation goes only through here; an existing stub is unwrapped so its delegate is not
         * wrapped twice.
         */
        @JvmStatic
        fun wrap(factory: EventListener.Factory, heyCenter: HeyCenter?): EventListener.Factory {
            return if (factory is EventFactoryStub) {
                EventFactoryStub(factory.delegate, heyCenter)
            } else {
                EventFactoryStub(factory, heyCenter)
            }
        }
    }
}
