/*
 * A data-class Throwable holding a msg string; the no-argument constructor sets msg to an empty
 * string.
 */
package com.heytap.store.business.marketing.http.exception

data class EmptyException(val msg: String = "empty") : Throwable() {
    constructor() : this("")
}
