/*
 * Holds an integer code and a nullable msg, defaulting to zero and an empty string.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
data class SignResponseBean(
    val code:Int = 0,
    val msg:String? = "",
)
