package com.heytap.store.platform.htrouter.launcher.business

import com.heytap.store.platform.htrouter.facade.Postcard

/**
 * Postcard special handle
 */

fun Postcard.getOriginUrl(): String? = extras.getString("origin_url")

/**
 * Stored under the same extras key that getOriginUrl reads back.
 */
fun Postcard.setOriginUrl(originUrl: String): Postcard = withString("origin_url", originUrl)
