/*
 * Defines the strings shared between callers and the staged-event ContentProviders: two content
 * URIs plus method names and bundle keys passed to ContentResolver.call. Both authorities are
 * built from the host app's package name, so each app addresses providers under its own package.
 * The companion's non-const properties are computed once, when the companion is first initialized,
 * by reading GlobalConfigHelper.getContext(); after that the URIs are fixed for the process.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * BalanceEventContract
 *
 * Description:应用分阶段事件ContentProvider调用协议类
 */
internal class BalanceEventContract {

    companion object {

        const val appIdKey = "appId"

        private val packageName: String = GlobalConfigHelper.getContext().packageName

        /**
         * For a package named com.example.app this gives the authority
         * com.example.app.Track.BalanceEventProvider.
         */
        private val balanceAuthority = "$packageName.Track.BalanceEventProvider"

        /**
         * A second provider authority; callers pick between the two providers by choosing which
         * URI getter to call.
         */
        private val autoBalanceAuthority = "$packageName.Track.AutoBalanceEventProvider"

        /**
         * Parsed once and cached, so the getters return the same Uri instance without re-parsing.
         */
        private val balanceContentUri = Uri.parse("content://$balanceAuthority")

        private val autoBalanceContentUri = Uri.parse("content://$autoBalanceAuthority")

        fun getBalanceContentUri(): Uri {
            return balanceContentUri
        }

        fun getAutoBalanceContentUri(): Uri {
            return autoBalanceContentUri
        }
    }

    class Balance {

        companion object {
            //插入方法
            const val insertBalanceCreateCountName = "insertBalanceCreateCount"

            //更新上报数量方法
            const val insertBalanceUploadCountName = "insertBalanceUploadCount"

            //查询分阶段事件完整率方法
            const val queryBalanceCompletenessName = "queryBalanceCompleteness"

            const val queryBalanceRCompletenessName = "queryBalanceRCompleteness"

            //查询分阶段事件Hash完整率方法
            const val queryBalanceHashCompletenessName = "queryBalanceHashCompleteness"

            //删除分阶段事件方法
            const val removeBalanceName = "removeBalance"

            //清理过期分阶段事件方法
            const val cleanOverdueBalanceName = "cleanOverdueBalance"

            //事件创建时间key
            const val eventTimeKey = "eventTime"

            //事件数量key
            const val numKey = "num"

            //事件是否实时属性值key
            const val isRealtimeKey = "isRealtime"

            //事件上报方式key
            const val uploadTypeKey = "uploadType"

            //分阶段列表key
            const val balanceListKey = "balanceList"

            /**
             * These three Data-suffixed names are distinct provider methods from the completeness
             * queries above; each string must match the provider's own dispatch exactly.
             */
            const val queryBalanceCompletenessDataName = "queryBalanceCompletenessData"

            const val queryBalanceRCompletenessDataName = "queryBalanceRCompletenessData"

            const val queryBalanceHashCompletenessDataName = "queryBalanceHashCompletenessData"

        }
    }

}
