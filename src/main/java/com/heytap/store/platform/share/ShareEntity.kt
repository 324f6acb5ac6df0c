/*
 * Base type for share content, carrying an optional target platform.
 */
package com.heytap.store.platform.share

abstract class ShareEntity(var platform: SharePlatform?)
