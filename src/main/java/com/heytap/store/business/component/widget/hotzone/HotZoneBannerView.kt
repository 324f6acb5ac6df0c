package com.heytap.store.business.component.widget.hotzone

/**
 * Delay in milliseconds; 1800 is 1.8 seconds.
 */
private const val DELAY_MILLIS = 1800L

private const val MODE_SINGLE = 1

private const val MODE_MULTI = 2
