/*
 * Holds three promotion tip texts for a dialog, each defaulting to empty; each check method
 * reports only whether its own text is empty.
 */
package com.heytap.store.product.productdetail.data

data class DialogPromotionTips(
    var huabei: String = "",
    var gift: String = "",
    var live: String = ""
) {
    fun isGiftEmpty(): Boolean {
        return gift.isEmpty()
    }

    fun isHuabeiEmpty(): Boolean {
        return huabei.isEmpty()
    }

    fun isLiveEmpty(): Boolean {
        return live.isEmpty()
    }
}
