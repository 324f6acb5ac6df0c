/*
 * Maps a top-level product action to its dispatcher; the when is exhaustive over
 * ProductActionType, so adding an enum value forces a new branch here.
 */
package com.heytap.store.product_support.dispatcher

class ProductDispatcherFactory {
    companion object {
        /**
         * subType is used only by go-link and by the purchase, pre-ordain and integral
         * sub-factories; contract, cart and pre-sell ignore it.
         */
        fun createDispatcher(type: ProductActionType, subType: Int): BaseDispatcher {
            return when (type) {
                ProductActionType.CONTRACT -> ContractDispatcher()
                ProductActionType.GO_LINK -> GoLinkDispatcher(subType)
                ProductActionType.SHOP_CART -> ShopCartDispatcher()
                ProductActionType.PURCHASE -> PurchaseDispatcherFactory.createPurchaseDispatcher(subType)
                ProductActionType.PREORDAIN -> SubscribeDispatcherFactory.createSubscribeDispatcher(subType)
                ProductActionType.PRE_SELL -> PreSellPurchaseDispatcher()
                ProductActionType.INTEGRAL -> IntegralDispatcherFactory.createIntegralDispatcher(subType)
            }
        }
    }
}
