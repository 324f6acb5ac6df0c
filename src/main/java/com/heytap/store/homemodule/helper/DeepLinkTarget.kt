/*
 * Holds a target index and channel; it counts as empty only when the index is negative and the
 * channel is null or empty.
 */
package com.heytap.store.homemodule.helper

import android.text.TextUtils

data class DeepLinkTarget(
    private val targetIndex: Int,
    private val targetChannel: String
) {

    fun getIndex() = targetIndex

    fun getChannel() = targetChannel

    fun isEmptyTarget() = targetIndex < 0 && TextUtils.isEmpty(targetChannel)

}
