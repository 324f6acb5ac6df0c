/*
 * Holds the upgrade-service hosts for each environment and the active-packages endpoint path.
 */
package com.braratra.offlinepkg.constant

/**
 * Http API 常量定义
 *
 */
class HttpApiConstant {
    /**
     * The constants sit in the companion, so no instance is needed to read them.
     */
    companion object {
        /** 升级服务域名（不同环境） */
        const val UPGRADE_HOST_CN = "https://upgrade-cn.example"
        const val UPGRADE_HOST_TEST = "https://upgrade-test.example"
        const val UPGRADE_HOST_DEV = "https://upgrade-dev.example"

        /** 离线包Active Packages 接口路径 */
        const val ACTIVE_PACKAGES_PATH = "/api/v1/offline-packages/active"

    }
}
