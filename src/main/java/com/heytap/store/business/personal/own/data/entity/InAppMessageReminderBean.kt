/*
 * Holds a reminder setting whose fields all have defaults, with enabled starting true, so it can
 * be built with no arguments.
 */
package com.heytap.store.business.personal.own.data.entity

data class InAppMessageReminderBean(
        var messageTypeValue: String = "",
        var description: String = "",
        var enabled: Boolean = true,
        var redirectUrl: String? = ""
)
