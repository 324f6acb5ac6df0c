/*
 * Picks the purchase dispatcher by comparing the sub-type code against PurchaseType values; any
 * code that matches none of them falls back to the normal purchase dispatcher.
 */
package com.heytap.store.product_support.dispatcher

class PurchaseDispatcherFactory {
    companion object {
        fun createPurchaseDispatcher(type: Int): PurchaseDispatcher {
            return when (type) {
                PurchaseType.NORMAL.value -> NormalPurchaseDispatcher()
                PurchaseType.CROWD_FUNDING.value -> CrowdFundingPurchaseDispatcher()
                PurchaseType.GROUP_BUY.value -> GroupBuyPurchaseDispatcher()
                PurchaseType.SEC_KILL.value -> SecKillPurchaseDispatcher()
                else -> NormalPurchaseDispatcher()
            }
        }
    }
}
