/*
 * Shared millisecond timings and string keys for this package's code.
 */
package com.oppo.store.globalnotification

const val showDelayMs = 3000L
const val autoHideDelayMs = 7000L
const val animationDurationMs = 200L
const val noreadReplyType = "noread_reply"
const val offlineReplyType = "offline_reply"
const val pushTypeKey = "pushType"
