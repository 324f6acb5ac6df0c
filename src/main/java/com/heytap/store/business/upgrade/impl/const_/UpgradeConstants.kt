package com.heytap.store.business.upgrade.impl.const_

/** 升级包下载完成 */
const val UPGRADE_DOWNLOAD_COMPLETE = "upgrade_download_complete"
