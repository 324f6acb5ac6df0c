/*
 * Receives progress, network records and download results; each method defaults to doing nothing,
 * so implementers override only what they need.
 */
package com.store.tool

import com.store.tool.kit.network.bean.NetworkRecord

interface OstCallBack {

    fun onProgress(value: Float, filePath: String) {
    }

    fun onNetworkRecord(record: NetworkRecord) {
    }

    fun onDownloadSuccess(value: Float, filePath: String) {
    }

    fun onDownloadFailure(value: Float, filePath: String) {
    }
}
