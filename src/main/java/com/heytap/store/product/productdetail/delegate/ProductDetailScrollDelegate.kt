package com.heytap.store.product.productdetail.delegate

/**
 * Top-level constant shared across this package, held as Float 150f.
 */
const val scrollThreshold = 150f
