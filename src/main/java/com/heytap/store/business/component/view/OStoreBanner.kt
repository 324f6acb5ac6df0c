package com.heytap.store.business.component.view

/**
 * File-private, so it is visible only inside OStoreBanner.kt.
 */
private const val MAX_ITEM_COUNT = 10000
