/*
 * Starts the statistics SDK with the switch, error tracing and debug enabled and the caller's CTA
 * result, then selects the environment.
 */
package com.heytap.oppo_market_comment_impl

import android.content.Context
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.config.SDKConfig
import com.heytap.statistics.helper.EnvManager

object UnifiedCommentSdk {
    /**
     * @param isTestEnv 是否为测试环境。
     */
    fun initSdk(context: Context, isTestEnv: Boolean, ctaCheckPass: Boolean) {
        NearMeStatistics.initStatistics(
            context, SDKConfig.Builder()
                .setSwitchOn(true)
                .setTraceError(true)
                .setCtaCheckPass(ctaCheckPass)
                .setDebug(true).build()
        )
        // Environment code 1 selects the test environment and 0 all others.
        EnvManager.getInstance().switchEnv(if (isTestEnv) 1 else 0)
    }
}
