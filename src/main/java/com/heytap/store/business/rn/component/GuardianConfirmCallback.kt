/*
 * Settles a guardianConfirm promise from a verification callback.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.usercenter.VerifyBack

class GuardianConfirmCallback(private val promise: Promise) : VerifyBack {

    override fun callBack(code: String, ticket: String) {
        // Success requires exactly this code and returns the ticket; any other code becomes the
        // failure message.
        if ("VERIFY_RESULT_CODE_SUCCESS" == code) {
            RnUtils.resolveSuccess(promise, ticket, method = "guardianConfirm")
        } else {
            RnUtils.resolveFail(promise, msg = code, method = "guardianConfirm")
        }
    }
}
