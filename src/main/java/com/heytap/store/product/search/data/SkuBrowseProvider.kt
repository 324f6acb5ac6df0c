/*
 * Keeps a newest-first list of viewed sku ids, capped at 50, in a shared deque and mirrors it as a
 * comma-separated string in SPUtils. recordBrowse drops ids that do not parse as Long. On its
 * first call it takes the restore path, and on later calls it takes the add-and-persist path. The
 * restore reads the stored string on an io thread, merges it on the main thread and writes the
 * result back. Until that merge sets historyLoaded, later adds change only memory.
 */
package com.heytap.store.product.search.data

import android.annotation.SuppressLint
import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.tools.SPUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingDeque

/**
 *@Name: 记录数据
 */
object SkuBrowseProvider {

    private const val PF_PRODUCT_BROWSE_HISTORY = "pf_product_browse_history"

    private const val maxHistorySize = 50
    /**
     * Set as soon as the restore is scheduled, not when it finishes, so later calls on the same
     * thread skip a second restore.
     */
    private var historyRestored: Boolean = false
    @Volatile
    private var historyLoaded: Boolean = false
    private val history = LinkedBlockingDeque<String>()

    /**
     * Moves skuId to the front and drops any earlier copy, then trims from the tail; with 50 ids
     * held, adding a new one removes the oldest.
     */
    private fun addToHistory(skuId: String) {
        synchronized(history) {
            history.remove(skuId)

            history.addFirst(skuId)

            while (history.size > maxHistorySize) {
                history.removeLast()
            }
        }
    }

    private fun toCsv(queue: LinkedBlockingDeque<String>): String {
        if (queue.isEmpty()) {
            return ""
        }

        val builder = StringBuilder()
        queue.forEach {
            builder.append(it)
            if (queue.last != it) {
                builder.append(",")
            }
        }

        return builder.toString()
    }

    @SuppressLint("CheckResult")
    private fun restoreAndSave(skuId: String) {
        Observable.create<List<String>> {
            val historyCsv =
                SPUtils.getString(PF_PRODUCT_BROWSE_HISTORY, "") ?: ""
            it.onNext(
                historyCsv.split(",").filter { id -> id.isNotEmpty() }
            )
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Stored ids are appended behind ids added while the read was pending, so those
                // newer entries stay in front.
                history.addAll(it.filterNot { id -> history.contains(id) })

                addToHistory(skuId)
                historyLoaded = true

                // The whole deque goes to the write, so ids added earlier without persisting are
                // saved too.
                return@map history
            }
            .observeOn(Schedulers.io())
            .subscribe {
                SPUtils.put(
                    PF_PRODUCT_BROWSE_HISTORY,
                    toCsv(it)
                )
            }

        historyRestored = true
    }

    private fun addAndPersist(skuId: String) {
        addToHistory(skuId)

        // Until the stored history is merged, the pending restore writes the full list instead.
        if (!historyLoaded) {
            return
        }

        // The string is built on the caller's thread, so the io write saves the list as it is at
        // this moment.
        val csv = toCsv(history)

        Observable.create<Any> {
            SPUtils.put(
                PF_PRODUCT_BROWSE_HISTORY,
                csv
            )
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .subscribe()
    }

    @SuppressLint("CheckResult")
    fun clearHistory() {
        // Memory is emptied at once, while the stored string is overwritten with an empty one
        // later on an io thread.
        history.clear()
        Observable.just("")
            .observeOn(Schedulers.io())
            .subscribe {
                SPUtils.put(
                    PF_PRODUCT_BROWSE_HISTORY,
                    it
                )
            }
    }

    fun getBrowseHistory(): String {
        // The in-memory list wins, and the stored string is read only when memory is empty, such
        // as before any restore has run.
        var value = toCsv(history)
        if (value.isNotBlank()) {
            return value
        }

        value =
            SPUtils.getString(PF_PRODUCT_BROWSE_HISTORY, "") ?: ""
        return value
    }

    @SuppressLint("CheckResult")
    fun recordBrowse(skuId: String) {
        try {
            // A failed parse is reported, and the call ends without changing memory or storage.
            skuId.toLong()
        } catch (e: Exception) {
            e.reportException()
            return
        }

        if (historyRestored) {
            addAndPersist(skuId)
        } else {
            restoreAndSave(skuId)
        }
    }
}
