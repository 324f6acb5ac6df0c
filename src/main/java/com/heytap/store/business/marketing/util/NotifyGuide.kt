package com.heytap.store.business.marketing.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.heytap.store.platform.tools.SPUtils

/**
 * True when a seckill reminder can be subscribed at once: notifications are allowed, or the
 * notify guide dialog was already answered (either of its buttons stores is_show_notify false).
 * False means the guide dialog should be shown first.
 */
fun Context.isFirstInNotify(): Boolean =
    NotificationManagerCompat.from(this).areNotificationsEnabled() || !SPUtils.getBoolean("is_show_notify", true)
