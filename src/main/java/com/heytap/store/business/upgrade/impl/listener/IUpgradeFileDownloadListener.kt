/*
 * Receives downloadFile's outcome: whether the local file matches, its path, or an error.
 */
package com.heytap.store.business.upgrade.impl.listener

interface IUpgradeFileDownloadListener {
     fun onDownloadFinished(isComplete: Boolean, path: String?)
     fun onDownloadError(msg: String)
}
