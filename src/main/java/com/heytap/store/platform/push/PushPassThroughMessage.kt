/*
 * Carries one pass-through push message; data holds optional extra key-value pairs.
 */
package com.heytap.store.platform.push

data class PushPassThroughMessage(
    val title: String,
    val content: String,
    val messageType: String,
    val rule: String,
    val messageId: String,
    val data: MutableMap<String, String>? = null
)
