package com.heytap.store.paysdk.payment.data

/**
 * 小程序环境
 */
enum class MiniProgramEnv(val value: Int) {

    /** 测试版 */
    TEST(1),

    /** 体验版 */
    PREVIEW(2),

    /** 正式版 */
    RELEASE(3)
}
