/*
 * Holds a nullable subscribe flag and two nullable text fields.
 */
package com.heytap.store.business.livevideo.bean

data class LiveSubscribeBean(
    val isSubscribe: Boolean?,
    val openMessageAuthText: String?,
    val subscribeSuccessText: String?
)
