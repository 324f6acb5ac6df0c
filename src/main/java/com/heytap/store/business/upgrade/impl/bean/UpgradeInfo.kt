/*
 * Wraps an optional AppUpgradeBean with local upgrade state; predicates read bean fields, so a
 * null bean or businessType -1 means no server data and no upgrade.
 */
package com.heytap.store.business.upgrade.impl.bean

import com.heytap.store.business.upgrade.impl.util.isUpgradeAvailable

class UpgradeInfo(
        val className: String,
        var bean: AppUpgradeBean? = null
) {
    /** 是否正在升级中 */
    var isUpgrading: Boolean = false

    var apkPath: String? = null

    /** 强升 */
    fun isForceUpgrade(): Boolean = bean?.businessType == 4

    /** 获取到网络返回的信息 */
    fun isGetNetMsg(): Boolean = (bean?.businessType ?: -1) != -1


    /** 可以升级 */
    fun isNeedUpgrade(): Boolean = isGetNetMsg() && isUpgradeAvailable(bean)

    /**是否需要独立下载*/
    fun isNeedDownload(): Boolean = bean?.updateType == 2
}
