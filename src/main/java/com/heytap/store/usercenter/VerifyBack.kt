/*
 * Callback that receives a code and a ticket from verification.
 */
package com.heytap.store.usercenter

interface VerifyBack {
    fun callBack(code: String, ticket: String)
}
