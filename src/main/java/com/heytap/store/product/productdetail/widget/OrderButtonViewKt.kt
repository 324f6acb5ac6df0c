/*
 * Indices passed to OrderButtonView.action: 0 for main, 1 for sub.
 */
package com.heytap.store.product.productdetail.widget

const val mainButtonIndex = 0

const val subButtonIndex = 1
