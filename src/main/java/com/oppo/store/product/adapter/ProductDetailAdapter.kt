package com.oppo.store.product.adapter

/**
 * Private to this file, so the name cannot clash elsewhere.
 */
private const val TAG = "ProductDetailAdapter"
