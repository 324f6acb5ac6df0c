package com.heytap.store.business.component.utils

import android.content.Context

/**
 * Receiver form of [isNotSmallScreen]: falls back to the application context when null.
 */
fun Context?.isNotSmallScreen(): Boolean = isNotSmallScreen(this)
