package com.heytap.store.homemodule

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "HomeMainFragment"
