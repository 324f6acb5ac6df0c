/*
 * User-center settings made through Builder; debug defaults to false and env to ENV_RELEASE's
 * ordinal. env is a plain Int, so any number is accepted.
 */
package com.heytap.store.usercenter

import androidx.annotation.Keep

/**
 * Description : 用户中心配置项
 */
@Keep
class UserCenterConfig private constructor(builder: Builder) {

    var env: Int = builder.env
    var debug = builder.debug

    @Keep
    class Builder {
        var debug = false
        /**
         * The enum's constructor argument is not stored, so the ordinal is the id, e.g. ENV_PRE
         * gives 4.
         */
        var env = ENV.ENV_RELEASE.ordinal

        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun env(env: Int): Builder {
            this.env = env
            return this
        }

        fun build(): UserCenterConfig {
            return UserCenterConfig(this)
        }

    }

    @Keep
    enum class ENV(env: Int) {
        //正式环境id0
        ENV_RELEASE(0),
        //IEB环境
        ENV_TEST_1(1),
        //IEB环境
        ENV_TEST_3(2),

        //开发环境
        ENV_DEV(3),

        //预发布环境
        ENV_PRE(4)
    }
}
