/*
 * Defines the contract for the event ContentProviders: separate authorities and content URIs for
 * normal and auto events, built from the host package name, plus method names and bundle keys for
 * inserting, removing, querying, counting and flushing events and for a TrackBean-based flush.
 * Besides the URIs it exposes the raw authority strings and the package name itself. The non-const
 * companion values are computed once, on first companion initialization, from
 * GlobalConfigHelper.getContext().
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * ContentProvider调用协议类.
 */
internal class TrackEventContract {

    companion object {

        /**
         * Same literal as BalanceEventContract.appIdKey, so an app id goes under the same key for
         * both event families.
         */
        const val appIdKey = "appId"

        private val packageName: String = GlobalConfigHelper.getContext().packageName

        private val eventAuthority = "$packageName.Track.TrackEventProvider"

        private val autoEventAuthority = "$packageName.Track.AutoTrackEventProvider"

        private val eventContentUri = Uri.parse("content://$eventAuthority")

        private val autoEventContentUri = Uri.parse("content://$autoEventAuthority")

        fun getEventAuthority(): String {
            return eventAuthority
        }

        fun getEventContentUri(): Uri {
            return eventContentUri
        }

        fun getAutoEventAuthority(): String {
            return autoEventAuthority
        }

        fun getAutoEventContentUri(): Uri {
            return autoEventContentUri
        }

        /**
         * Returns the same package name the authorities above were built from.
         */
        fun getAppPackageName(): String {
            return packageName
        }
    }

    internal class TrackEvent {

        companion object {

            //插入方法
            const val insertEventName = "insertEvent"

            //删除方法
            const val removeEventName = "removeEvent"

            //查询方法
            const val queryEventName = "queryEvent"

            //查询事件数量方法
            const val queryEventCountName = "queryEventCount"

            //Flush方法
            const val flushName = "flush"

            //预Flush方法
            const val flushCheckName = "flushCheck"

            //事件列表key
            const val eventListKey = "eventList"

            //查询起始位置key
            const val startIndexKey = "startIndex"

            //查询数量key
            const val limitKey = "limit"

            //上报网络key
            const val eventNetTypeKey = "eventNetType"

            //数量key
            const val numKey = "num"

            //上报类型key
            const val uploadTypeKey = "uploadType"

            //数据类型key
            const val dataTypeKey = "dataType"

            //预Flush事件数量key
            const val countKey = "count"

            //查询数据方法
            const val queryDataName = "queryData"
        }
    }

    /**
     * Keeps the TrackBean flush method and its bundle key apart from the TrackEvent names.
     */
    internal class TrackBean {

        companion object {

            //使用TrackBean Flush方法
            const val flushWithTrackBeanName = "flushWithTrackBean"

            //TrackBean key
            const val trackBeanKey = "trackBean"
        }
    }
}
