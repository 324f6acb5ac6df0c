/*
 * Group-buy extra info: title and extend text default to empty, while the detail message may be
 * null.
 */
package com.heytap.store.product.productdetail.data

data class GroupBuyExtendInfo(var title: String = "", var extendText: String = "", var extendInfoDetailMsg: String? = null)
