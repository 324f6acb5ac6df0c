package com.heytap.store.business.usercenter

/**
 * 用户中心环境
 */
enum class UserCenterEnvironment {
    /**
     * 开发联调环境
     */
    DEBUG,

    /**
     * 预发布环境
     */
    PRE_RELEASE,

    /**
     * 正式环境
     */
    RELEASE
}
