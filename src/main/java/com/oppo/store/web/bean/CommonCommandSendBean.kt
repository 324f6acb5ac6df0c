/*
 * Carries a nullable url and index; Keep preserves it from shrinking.
 */
package com.oppo.store.web.bean

import androidx.annotation.Keep

@Keep
data class CommonCommandSendBean(val url: String?, val index: Int?)
