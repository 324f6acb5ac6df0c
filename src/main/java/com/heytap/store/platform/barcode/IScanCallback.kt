package com.heytap.store.platform.barcode

/**
 * Receives the text of a scanned code; null or empty when the scan gave nothing.
 */
fun interface IScanCallback {
    fun onCall(result: String?)
}
