/*
 * Response holding one in-app message reminder entry, which defaults to null when not given.
 */
package com.heytap.store.business.personal.own.data.entity

data class NotificationManagerRespBean(
        val inAppMessageReminder: InAppMessageReminderBean? = null,
)
