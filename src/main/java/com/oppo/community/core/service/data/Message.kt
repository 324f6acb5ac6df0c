/*
 * Holds a status code and its text; only code 200 means succeeded.
 */
package com.oppo.community.core.service.data

import androidx.annotation.Keep

@Keep
data class Message @JvmOverloads constructor(val code: Int = 0, val msg: String? = "") {

    val succeeded: Boolean
        get() = code == 200
}
