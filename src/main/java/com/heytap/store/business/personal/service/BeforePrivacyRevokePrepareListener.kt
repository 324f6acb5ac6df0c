/*
 * Declares a callback interface with a single method that receives a Runnable.
 */
package com.heytap.store.business.personal.service

interface BeforePrivacyRevokePrepareListener {
    fun onPrivacyRevokePrepare(onContinueAfterHostRevoke: Runnable)
}
