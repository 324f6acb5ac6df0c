/*
 * Serializable record for one friend entry, with zero or empty-string defaults for every field.
 */
package com.oppo.community.core.service.widget.replybar

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Friend(
    var uid: Long = 0,
    var ssoid: String = "",
    var nickname: String = ""
) : Serializable
