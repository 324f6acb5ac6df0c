package com.heytap.store.business.livevideo

/**
 * Log tag string, visible only within this file.
 */
private val activityTag = "TCAudienceActivity"
