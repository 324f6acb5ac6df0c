/*
 * Declares a log tag that is private to this file.
 */
package com.heytap.store.product.search.adapter.viewholder

private const val TAG = "ProductViewHolder"
