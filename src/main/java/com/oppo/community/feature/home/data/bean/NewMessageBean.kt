/*
 * Unread-message payload from getNewMessageInfo. @JvmOverloads gives Java callers constructors
 * that use the defaults.
 */
package com.oppo.community.feature.home.data.bean

import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads

@Keep
data class NewMessageBean @JvmOverloads constructor(
    val onLineCustomerStatus: Int? = 0,
    val total: Int = 0,
    val userIdStr: String? = null
)
