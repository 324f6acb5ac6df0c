package com.heytap.store.platform.track

/**
 * File-private, so other files in the package cannot use it.
 */
private const val TAG = "StatisticsDataUtil"
