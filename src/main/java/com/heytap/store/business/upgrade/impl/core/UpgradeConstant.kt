/*
 * Shared constants for the upgrade module: a download type, route paths, notifyStatus codes and
 * storage keys.
 */
package com.heytap.store.business.upgrade.impl.core

const val downloadType: String = "download"

const val upgradeServicePath = "/appupgrade/upgradeservice"

const val settingServicePath = "/appupgrade/settingservice"

const val homeServicePath = "/appupgrade/homeservice"

/**
 * These are sent through notifyStatus alongside the literal codes 1 and 2.
 */
const val progressStatus = 3

const val failedStatus = 4

const val versionIdKey = "upgrade_version_id"

const val versionBusinessTypeKey = "upgrade_version_businesstype"

const val versionPopTotalCountKey = "upgrade_version_pop_totalcount"

const val versionIntervalTimeKey = "upgrade_version_interval_time"

const val versionRemainCountKey = "upgrade_version_remain_count"

const val versionPopedCountKey = "upgrade_version_poped_count"

const val versionLastTimeKey = "upgrade_version_last_time"
