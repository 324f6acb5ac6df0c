/*
 * Splits users into two groups by the parity of their account SSOID, for a 50/50 comparison of the
 * offline package. A numeric SSOID is tested directly, and any other string falls back to the
 * parity of its hash. isOfflinePkgEnable first asks the user center to log in and only then reads
 * the group, while the other accessors read the account at once and turn failures into fixed
 * fallback strings.
 */
package com.oppo.store.offlinepkg.experiment

import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.UserCenterSDK
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback

/**
 * 离线包实验分组管理器
 * 根据用户SSOID将用户分组，实现50% vs 50%的对照实验
 */
object OfflinePkgExperimentManager {

    private const val TAG = "OfflinePkgExperimentManager"

    /**
     * 判断实验组
     * 奇数为实验组，偶数为对照组
     */
    fun isInExperiment(): Boolean {
        // Reads the account with no login check, so callers should first make sure a user is
        // signed in, as isOfflinePkgEnable does.
        val account = UserCenterSDK.getInstance().getAccountInfo()
        val isOdd = isOddSsoid(account.ssoid)
        return isOdd
    }

    /**
     * 判断SSOID是否为奇数
     * 如果ssoid不是数字,使用hash值的奇偶性作为fallback
     */
    private fun isOddSsoid(ssoid: String): Boolean {
        // Example: "12345" gives 12345 % 2 == 1, so the user is in the experiment. A negative odd
        // value such as "-3" gives -1 here, so it is grouped as even.
        return try {
            // 尝试转换为数字
            val ssoidNum = ssoid.toLong()
            // 奇数分到实验组
            ssoidNum % 2 == 1L
        } catch (e: NumberFormatException) {
            // 如果ssoid不是数字,使用hash值作为fallback
            LogUtils.w(TAG, "Failed to parse SSOID as number: $ssoid, using hash-based fallback")
            val hashCode = ssoid.hashCode()
            // Math.abs(Int.MIN_VALUE) stays negative, but that value is even, so the result is
            // still false.
            val isOdd = Math.abs(hashCode) % 2 == 1
            LogUtils.d(TAG, "SSOID hash: $hashCode, isOdd: $isOdd")
            isOdd
        }
    }

    fun isOfflinePkgEnable(callback: (Boolean?) -> Unit) {
        // The callback receives true or false after a successful login, and null on a failed
        // login, so callers can tell "not decided" apart from "control group".
        UserCenterProxy.getInstance().login(false, object : ILoginCallback {
            override fun onLoginSuccessed() {
                val isInExperiment = isInExperiment()
                LogUtils.d(TAG, " isOfflinePkgEnable: $isInExperiment")
                callback.invoke(isInExperiment)
            }

            override fun onLoginFailed() {
                callback.invoke(null)
            }
        })
    }

    /**
     * 获取当前用户SSOID
     * 如果UserCenterSDK未初始化或未登录，返回空字符串
     */
    fun getCurrentSsoid(): String {
        return try {
            // 检查是否已登录
            if (!UserCenterSDK.getInstance().isLoggedIn()) {
                return ""
            }
            val ssoid = UserCenterSDK.getInstance().getAccountInfo().ssoid
            ssoid
        } catch (e: Exception) {
            LogUtils.e(TAG, "Error getting current SSOID")
            ""
        }
    }

    /**
     * 获取当前用户所在的实验组
     */
    fun getExperimentGroup(): String {
        // Unlike getCurrentSsoid, this has no login check, so any exception from the account
        // lookup yields "not_in_experiment".
        return try {
            val ssoid = UserCenterSDK.getInstance().getAccountInfo().ssoid
            val group = if (isOddSsoid(ssoid)) "实验组" else "对照组"
            return group
        } catch (e: Exception) {
            LogUtils.e(TAG, "Error getting experiment group")
            "not_in_experiment"
        }
    }
}
