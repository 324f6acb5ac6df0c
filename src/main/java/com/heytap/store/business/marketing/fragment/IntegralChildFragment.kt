package com.heytap.store.business.marketing.fragment

/**
 * Private to this file, so no other file can use this tag.
 */
private const val TAG = "IntegralChildFragment"
