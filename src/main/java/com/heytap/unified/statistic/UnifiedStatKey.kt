/*
 * Lists statistic key names; commonKeys selects which base-data entries topic event providers copy
 * into their parameters.
 */
package com.heytap.unified.statistic

object UnifiedStatKey {

    val commonKeys =
        mutableListOf("brand", "ssoid", "appSession", "abtCookies", "businessType", "serverTime", "iflowSource")
    val topicKeys = mutableListOf("topicList")
}
