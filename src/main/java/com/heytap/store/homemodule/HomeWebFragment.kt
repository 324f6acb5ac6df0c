package com.heytap.store.homemodule

/**
 * Log tag for this file; being private, only code in this file can use it.
 */
private val TAG = "HomeWebFragment"
