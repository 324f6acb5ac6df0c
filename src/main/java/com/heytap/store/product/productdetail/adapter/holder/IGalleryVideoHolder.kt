/*
 * Common pause and resume hooks implemented by both gallery video holders.
 */
package com.heytap.store.product.productdetail.adapter.holder

interface IGalleryVideoHolder {
    fun onResume()
    fun onPause()
}
