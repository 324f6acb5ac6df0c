/*
 * Holds a file-private tag string for the selling point view.
 */
package com.oppo.store.product.ui.selects

private const val TAG = "SellingPointView"
