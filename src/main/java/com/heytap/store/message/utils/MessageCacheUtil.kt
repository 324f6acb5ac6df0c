/*
 * Keeps an in-memory list of message entries for one key and mirrors up to its first 100 entries
 * to a JSON file in the app cache directory named after that key. New entries are staged in
 * pendingMessages by addMessages, and saveToCache then moves them into messages and writes a
 * snapshot on the IO thread. The saving flag allows one write at a time; when a write completes on
 * the main thread, a changed cacheTime triggers another pass. getCacheMessageList reads the file
 * back, and removeItem rewrites it after a deletion.
 */
package com.heytap.store.message.utils

import android.annotation.SuppressLint
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.data.entity.MessageCacheBean
import com.heytap.store.platform.tools.ContextGetterUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The key becomes part of the file name, so each key has its own cache file.
 */
class MessageCacheUtil(key: Long) {
    /**
     * True while a write is running; further saveToCache calls return at once and are handled by
     * the completion check.
     */
    private var saving = false

    /**
     * Time of the latest addMessages call, compared with the snapshot's time once a write
     * finishes.
     */
    private var cacheTime = 0L

    var messages: MutableList<CenterMessageVO> = ArrayList()

    private var filePath = ""

    /**
     * Staged entries that the next saveToCache pass moves into messages.
     */
    var pendingMessages: MutableList<CenterMessageVO> = ArrayList()

    init {
        filePath = "${ContextGetterUtils.getContext().cacheDir}/message_cache_v1_$key.dat"
    }

    companion object {
        const val MAX_CACHE_SIZE = 100
    }

    fun addMessages(list: List<CenterMessageVO>?, needClear: Boolean) {
        // With needClear true, an empty or null list still leads to a save, so the file is
        // rewritten from the cleared list.
        if (!needClear && NullObjectUtil.isNullOrEmpty(list)) {
            return
        }

        if (needClear) {
            this.messages.clear()
        }
        list?.let {
            if (it.isNotEmpty()) {
                pendingMessages.addAll(it)
            }
        }
        // A fresh timestamp makes any running write see a mismatch when it ends and schedule
        // another pass.
        cacheTime = System.currentTimeMillis()
        saveToCache()
    }

    fun getCacheMessageList(): Observable<List<CenterMessageVO>> {
        return Observable.just(filePath)
            .map {
                val messageList = GsonUtils.jsonToList(
                    FileUtils.readJson(it),
                    CenterMessageVO::class.java
                ) ?: ArrayList()
                messageList
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun removeItem(messageId: Long) {
        val index = MessageUtils.getMessageIndex(messageId, messages)
        if (index != -1) {
            try {
                messages.removeAt(index)
                if (messages.size > 1) {
                    // After sorting, take(MAX_CACHE_SIZE) below keeps the 100 entries with the
                    // latest sendTime.
                    messages.sortByDescending { item -> item.sendTime }
                }
                Observable.just(messages.take(MAX_CACHE_SIZE))
                    .map {
                        FileUtils.writeToJsonFile(GsonUtils.toJsonString(it), filePath)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            } catch (e: Throwable) {
                reportException(e)
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun saveToCache() {
        if (saving) return
        saving = true
        val messages: MutableList<CenterMessageVO> = ArrayList()
        messages.addAll(pendingMessages)
        pendingMessages.clear()
        this.messages.addAll(messages)
        // Only the snapshot is limited; for example, 80 held plus 30 pending gives 110 in memory
        // and 100 written.
        val snapshot = this.messages.take(MAX_CACHE_SIZE)
        Observable.just(MessageCacheBean(snapshot, cacheTime))
            .map {
                val data = it.data
                FileUtils.writeToJsonFile(
                    GsonUtils.toJsonString(data), filePath
                )
                // Emits the snapshot's timestamp so the subscriber can tell whether newer messages
                // arrived during the write.
                it.cacheTime
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cacheTime ->
                saving = false
                // Messages added while this write was running are saved in another pass.
                if (cacheTime == null || this.cacheTime != cacheTime) {
                    saveToCache()
                }
            }, {
                saving = false
                // On a failed write the in-memory list is dropped, so the next save writes only
                // entries added afterwards.
                this.messages.clear()
            })

    }

}
