/*
 * Single callback that reports a cancelled upgrade dialog.
 */
package com.heytap.store.business.upgrade.service

interface IUpgradeDialogCancelListener {
    fun onCancel()
}
