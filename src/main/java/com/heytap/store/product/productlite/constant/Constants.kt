/*
 * Holds the string keys for the list code and the top SKU.
 */
package com.heytap.store.product.productlite.constant

class Constants {
    companion object {
        //小图code
        const val LIST_ID="listid"
        //顶级code
        const val TOP_SKU="topsku"
    }
}
