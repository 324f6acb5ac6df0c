/*
 * Serves balance-count storage to other processes only through the ContentProvider call method;
 * insert, query, update, delete and getType are inert stubs. call reads an appId from the extras,
 * asks the abstract getBalanceEventDao for a DAO and routes the method name to a private handler.
 * The write and delete handlers pass Bundle values into DAO calls and return null. The three query
 * handlers turn each returned record into a JSON string and return the list under a key specific
 * to that query. Any Throwable from a handler or the DAO is swallowed and reported as a null
 * result.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getLongSafely
import com.oplus.nearx.track.internal.ext.getStringListSafely
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.utils.BalanceUtils

internal abstract class BaseBalanceEventProvider : BaseStorageProvider() {
    /**
     * Subclasses decide which DAO serves a given appId; it is looked up again on every call, not
     * kept in this class.
     */
    abstract fun getBalanceEventDao(appId: Long): BalanceEventDao

    /**
     * These row-based provider overrides return null or 0, so every real operation has to go
     * through call.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    /**
     * Null is returned for missing extras, an appId read as 0, an unknown method name or any
     * thrown exception, and also by every handler that has nothing to report, so null alone does
     * not tell the caller which case occurred.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) return null

        val appId: Long = extras.getLongSafely("appId")
        if (appId == 0L) return null

        try {
            return when (method) {
                "insertBalanceCreateCount" -> insertBalanceCreateCount(appId, extras)
                "insertBalanceUploadCount" -> insertBalanceUploadCount(appId, extras)
                "queryBalanceCompleteness" -> queryBalanceCompleteness(appId, extras)
                "queryBalanceHashCompleteness" -> queryBalanceHashCompleteness(appId, extras)
                "queryBalanceRCompleteness" -> queryBalanceRCompleteness(appId, extras)
                "removeBalance" -> removeBalance(appId, extras)
                "cleanOverdueBalance" -> cleanOverdueBalance(appId, extras)
                else -> null
            }
        } catch (e: Throwable) {
            return null
        }
    }

    private fun insertBalanceCreateCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        // The value under the key "uploadType" is passed as the DAO's eventAppKey argument, so
        // callers must put it under that key.
        val eventAppKey = extras.getIntSafely("uploadType")
        // No result is sent back: the caller gets null whether or not the DAO stored the count.
        getBalanceEventDao(appId).insertCreateCount(eventTime, num, eventAppKey)
        return null
    }

    private fun insertBalanceUploadCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        val eventAppKey = extras.getIntSafely("uploadType")
        getBalanceEventDao(appId).insertUploadCount(eventTime, num, eventAppKey)
        return null
    }

    private fun queryBalanceCompleteness(appId: Long, extras: Bundle): Bundle? {
        // A null DAO result gives a null Bundle, while an empty list gives a Bundle holding an
        // empty list, so the caller can tell the two apart.
        val data = getBalanceEventDao(appId).queryBalanceCompleteness()
        if (data != null) {
            val queryData = ArrayList<String>()
            data.forEach {
                queryData.add(BalanceUtils.toJsonObject(it).toString())
            }

            val bundle = Bundle()
            // Each query uses its own result key: queryBalanceCompletenessData here,
            // queryBalanceHashCompletenessData and queryBalanceRCompletenessData for the other
            // two.
            bundle.putStringArrayList("queryBalanceCompletenessData", queryData)
            return bundle
        }
        return null
    }

    private fun queryBalanceHashCompleteness(appId: Long, extras: Bundle): Bundle? {
        val data = getBalanceEventDao(appId).queryBalanceHashCompleteness()
        if (data != null) {
            val queryData = ArrayList<String>()
            data.forEach {
                queryData.add(BalanceUtils.toJsonObject(it).toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceHashCompletenessData", queryData)
            return bundle
        }
        return null
    }

    private fun queryBalanceRCompleteness(appId: Long, extras: Bundle): Bundle? {
        // The "R" operation is backed by the DAO's realtime completeness query.
        val data = getBalanceEventDao(appId).queryBalanceRealtimeCompleteness()
        if (data != null) {
            val queryData = ArrayList<String>()
            data.forEach {
                queryData.add(BalanceUtils.toJsonObject(it).toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceRCompletenessData", queryData)
            return bundle
        }
        return null
    }

    private fun removeBalance(appId: Long, extras: Bundle): Bundle? {
        // Each string is parsed back into a BalanceCompleteness and entries that parse to null are
        // dropped, so a list of three with one malformed entry hands only two to the DAO.
        var deleteList = extras.getStringListSafely("balanceList")
        if (deleteList != null) {
            val bCompletenessS = ArrayList<BalanceCompleteness>()
            deleteList.forEach { jsonString ->
                val completeness = BalanceUtils.parseBalanceCompleteness(jsonString)

                if (completeness != null)
                    bCompletenessS.add(completeness)
            }
            // The DAO is still called when no entry parsed, and then it receives an empty list.
            getBalanceEventDao(appId).removeBalance(bCompletenessS)
        }
        return null
    }

    private fun cleanOverdueBalance(appId: Long, extras: Bundle): Bundle? {
        // Only appId is taken from the extras; which rows count as overdue is left to the DAO.
        getBalanceEventDao(appId).cleanOverdueBalance()
        return null
    }
}
