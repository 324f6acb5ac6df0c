package com.oppo.store.home.adapter.viewholder

/**
 * Ten minutes: 10 × 60 × 1000 = 600000 ms.
 */
const val REFRESH_INTERVAL_MS = 600000
const val STATE_OFF = 0
const val STATE_ON = 1
