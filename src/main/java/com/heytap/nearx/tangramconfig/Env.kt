/*
 * Build environments: TEST and DEV count as debug, and testUpdateUrl builds a format string on
 * TestEnv.c().
 */
package com.heytap.nearx.tangramconfig

import com.heytap.env.TestEnv

/**
 * 对于环境进行映射对应的hose
 */
enum class Env {
    RELEASE,
    TEST,
    DEV;

    fun isDebug(): Boolean = this != RELEASE

    fun testUpdateUrl(): String {
        return "${TestEnv.c() + "/v5/sdk/%scheckUpdate"}"
    }

}
