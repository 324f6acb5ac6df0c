/*
 * Names the server environments the app can target; their ordinals are what gets saved as the
 * chosen environment, so reordering the constants changes what saved values mean.
 */
package com.oppo.community.core.service.constant

enum class CommunityEnv {
    /**
     * 正式环境
     */
    RELEASE_ENV,

    /**
     * 预览环境
     */
    PREVIEW_ENV,

    /**
     * 测试环境
     */
    TEST_ENV,

    /**
     * 多端统一环境
     */
    MULTI_TERMINAL_ENV;

    companion object {
        /**
         * 序号映射，默认返回 TEST_ENV
         */
        fun fromOrdinal(ordinal: Int): CommunityEnv {
            // An ordinal outside 0..3, such as -1 or 4, falls back to TEST_ENV.
            return values().firstOrNull { it.ordinal == ordinal } ?: TEST_ENV
        }
    }
}
