/*
 * Reads the comment-SDK-offline switch from the shared A/B manager and logs the raw value.
 */
package com.heytap.unified.abtest

import android.util.Log

class UnifiedABTestHelper {

    companion object {
        private const val TAG = "UnifiedABTestHelper"
        /**
         * 前缀 + 业务`模块`标识
         */
        const val COMMENT_SDK_OFFLINE_KEY = "ABTest.comment_sdk_offline"

        fun isCommentSdkOffline(): Boolean {
            val key = COMMENT_SDK_OFFLINE_KEY
            val value = UnifiedABTestManager.instance.getConfigValue(key)
            Log.d(TAG, "value = $value")

            // Only the exact string "1" means offline. Any other value, including an empty one,
            // means online.
            return "1" == value
        }
    }
}
