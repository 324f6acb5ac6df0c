/*
 * Hooks a list card implements so CardOperator can resume or pause it.
 */
package com.heytap.store.product_support.util

interface CardOperatorInterface {
    fun onResume(isReset: Boolean = false)
    fun onPause()
}
