/*
 * Chooses the subscribe dispatcher by sub-type code; unmatched codes get a plain
 * SubscribeDispatcher with its default pre-ordain settings.
 */
package com.heytap.store.product_support.dispatcher

class SubscribeDispatcherFactory {
    companion object {
        fun createSubscribeDispatcher(type: Int): BaseDispatcher {
            return when (type) {
                SubscribeActionType.PRE_ORDAIN.value -> PreOrdainDispatcher()
                SubscribeActionType.ARRIVAL_NOTICE.value -> ArrivalNoticeDispatcher()
                else -> SubscribeDispatcher()
            }
        }
    }
}
