/*
 * Implements BalanceEventDao by forwarding every operation to a content provider through
 * ContentResolver.call on the URI a subclass returns from getContentUri, always tagged with this
 * instance's appId. Writes pass numbers in a Bundle. Queries read a string list out of the
 * returned Bundle and turn each string into an entity through BalanceUtils, while removal
 * serializes entities to strings through BalanceUtils. Every method catches any Throwable and logs
 * it, so failures reach callers only as a null result or nothing at all.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getStringArrayListSafe
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import com.oplus.nearx.track.internal.utils.BalanceUtils
import com.oplus.nearx.track.internal.utils.logger

internal abstract class BaseBalanceEventDaoProviderImpl(
    private val appId: Long,
    private val context: Context
) : BalanceEventDao {
    companion object {
        private const val TAG = "Track.BaseBalanceEventDaoProviderImpl"
    }

    /**
     * 数量入库
     */
    override fun insertUploadCount(eventTime: Long, uploadNum: Long, uploadType: Int) {
        // Sends appId, eventTime, the count under "num" and uploadType to the provider method
        // "insertBalanceUploadCount". The call's return value is ignored, so success is never
        // checked.
        try {
            context.contentResolver.call(
                getContentUri(), "insertBalanceUploadCount", null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", uploadNum)
                    putInt("uploadType", uploadType)
                })
        } catch (e: Throwable) {
            logger.error(TAG, "appId=[$appId] insertBalanceUploadCount: error=$e")
        }
    }

    /**
     * 数量入库
     */
    override fun insertCreateCount(eventTime: Long, createNum: Long, uploadType: Int) {
        // Uses the same Bundle keys as insertUploadCount, with the count also under "num", so only
        // the provider method name separates create counts from upload counts.
        try {
            context.contentResolver.call(
                getContentUri(), "insertBalanceCreateCount", null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", createNum)
                    putInt("uploadType", uploadType)
                })
        } catch (e: Throwable) {
            logger.info(TAG, "appId=[$appId] insertBalanceCreateCount: error=$e")
        }
    }

    /**
     * 清理过期数据
     */
    override fun cleanOverdueBalance() {
        // Only the app id is sent, so no age limit for overdue rows is chosen here.
        try {
            context.contentResolver.call(
                getContentUri(), "cleanOverdueBalance", null,
                Bundle().apply { putLong("appId", appId) })
        } catch (e: Throwable) {
            logger.error(TAG, "appId=[$appId] cleanOverdueBalance: error=$e")
        }
    }

    /**
     * 查询实时事件, 不分页
     */
    override fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        // Returns null when the provider returns no Bundle, when the list under
        // "queryBalanceRCompletenessData" is missing or empty, or on any exception. Strings that
        // parseRealtimeCompleteness turns into null are dropped: three strings of which one fails
        // give a list of two, and a list whose strings all fail comes back empty rather than null.
        try {
            val result = context.contentResolver.call(
                getContentUri(), "queryBalanceRCompleteness", null,
                Bundle().apply { putLong("appId", appId) })
            result?.let {
                val returnCursor = it.getStringArrayListSafe("queryBalanceRCompletenessData")

                return if (returnCursor.isNullOrEmpty()) null else {
                    val tempList = mutableListOf<BalanceRealtimeCompleteness>()
                    returnCursor.forEach { data ->
                        BalanceUtils.parseRealtimeCompleteness(data)?.let { temp ->
                            tempList.add(temp)
                        }
                    }
                    tempList
                }
            }
        } catch (e: Throwable) {
            logger.error(TAG, "appId=[$appId] queryBalanceRCompleteness: error=$e")
        }
        return null
    }

    /**
     * remove
     */
    override fun removeBalance(balanceList: List<IBalanceCompleteness>?) {
        // A null or empty list returns before any provider call is made.
        if (balanceList.isNullOrEmpty()) {
            return
        }
        try {
            // Each entity becomes the string of BalanceUtils.buildCompletenessObject, and all of
            // them are sent together under "balanceList". An exception while building any one
            // string skips the provider call for the whole list.
            val tempList = ArrayList<String>()
            balanceList.forEach {
                tempList.add(BalanceUtils.buildCompletenessObject(it).toString())
            }
            context.contentResolver.call(
                getContentUri(), "removeBalance", null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", tempList)
                })
        } catch (e: Throwable) {
            logger.error(TAG, "appId=[$appId] removeBalance: error=$e")
        }
    }

    /**
     * 查询哈希上报, 不分页
     */
    override fun queryHashCompleteness(): List<BalanceHashCompleteness>? {
        // Follows the same null and drop rules as queryRealtimeCompleteness, but reads the key
        // "queryBalanceHashCompletenessData" and parses with parseHashCompleteness.
        try {
            val result = context.contentResolver.call(
                getContentUri(), "queryBalanceHashCompleteness", null,
                Bundle().apply { putLong("appId", appId) })
            result?.let {
                val returnCursor = it.getStringArrayListSafe("queryBalanceHashCompletenessData")
                return if (returnCursor.isNullOrEmpty()) null else {
                    val tempList = mutableListOf<BalanceHashCompleteness>()
                    returnCursor.forEach { data ->
                        BalanceUtils.parseHashCompleteness(data)?.let { temp ->
                            tempList.add(temp)
                        }
                    }
                    return tempList
                }
            }
        } catch (e: Throwable) {
            logger.error(TAG, "appId=[$appId] queryBalanceHashCompleteness: error=$e")
        }
        return null
    }

    /**
     * 查询常规上报, 不分页
     */
    override fun queryCompleteness(): List<BalanceCompleteness>? {
        // Applies the same rules to regular completeness rows, read from
        // "queryBalanceCompletenessData" and parsed with parseCompleteness.
        try {
            val result = context.contentResolver.call(
                getContentUri(), "queryBalanceCompleteness", null,
                Bundle().apply { putLong("appId", appId) })
            result?.let {
                val returnCursor = it.getStringArrayListSafe("queryBalanceCompletenessData")
                return if (returnCursor.isNullOrEmpty()) null else {
                    val tempList = mutableListOf<BalanceCompleteness>()
                    returnCursor.forEach { data ->
                        BalanceUtils.parseCompleteness(data)?.let { temp ->
                            tempList.add(temp)
                        }
                    }
                    return tempList
                }
            }
        } catch (e: Throwable) {
            logger.error(TAG, "appId=[$appId] queryBalanceCompleteness: error=$e")
        }
        return null
    }

    /**
     * Called again on every operation, so each call goes to whatever URI it returns at that
     * moment.
     */
    abstract fun getContentUri(): Uri
}
