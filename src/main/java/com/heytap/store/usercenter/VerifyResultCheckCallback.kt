/*
 * Reports a verification check as success, failure or cancel.
 */
package com.heytap.store.usercenter

interface VerifyResultCheckCallback {
    fun onSuccess(msg: String?)
    fun onFailure(msg: String?)
    fun onCancel()
}
