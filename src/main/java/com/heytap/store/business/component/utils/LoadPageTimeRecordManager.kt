/*
 * Keeps per-page load-timing state in a map keyed by page key. addPageIfAbsent creates an entry
 * stamped with the current time. The setters and markers only change an existing entry and do
 * nothing for unknown keys, so a page must be added first. resetPage clears the per-load flags and
 * network stamps before another load. clearPages drops every entry.
 */
package com.heytap.store.business.component.utils

object LoadPageTimeRecordManager {
    private val mPageMap: HashMap<String, LoadPageStatusData> by lazy { HashMap() }

    /**
     * An existing entry is kept as is, so repeated calls never move the page start time.
     */
    fun addPageIfAbsent(pageKey: String) {
        if (mPageMap.containsKey(pageKey)) {
            return
        }
        mPageMap[pageKey] = LoadPageStatusData(startTime = System.currentTimeMillis())
    }

    fun clearPages() {
        mPageMap.clear()
    }

    fun getNetWorkLoadDuration(pageKey: String): Long {
        if (!mPageMap.containsKey(pageKey)) {
            return 0
        }
        val data = mPageMap[pageKey] ?: return 0
        // Returns 0 unless both network stamps were recorded; e.g. a start of 1000 and an end of
        // 1350 give 350.
        return if (data.netWorkLoadEndTime == 0L || data.netWorkLoadStartTime == 0L) {
            0
        } else {
            data.netWorkLoadEndTime - data.netWorkLoadStartTime
        }
    }

    fun getPageStartTime(pageKey: String): Long {
        if (!mPageMap.containsKey(pageKey)) {
            return 0
        }
        val data = mPageMap[pageKey] ?: return 0
        return data.startTime
    }

    fun getPageStatus(pageKey: String): LoadPageStatusData? {
        return mPageMap[pageKey]
    }

    /**
     * startTime, apiUrl and page_name survive the reset; a key not yet known gets a new entry
     * instead.
     */
    fun resetPage(pageKey: String) {
        if (!mPageMap.containsKey(pageKey)) {
            addPageIfAbsent(pageKey)
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.cacheLoad = false
        data.loadComplete = false
        data.netWorkSuccess = false
        data.onLineDate = false
        data.netWorkLoadStartTime = 0
        data.netWorkLoadEndTime = 0
    }

    fun containsPage(pageKey: String?): Boolean {
        if (pageKey == null) {
            return false
        }
        return mPageMap.containsKey(pageKey)
    }

    fun setApiUrl(pageKey: String, apiUrl: String?) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.apiUrl = apiUrl ?: ""
    }

    fun markCacheLoad(pageKey: String) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        // markCacheLoad and markOnLineData set cacheLoad and onLineDate as opposites, so the later
        // of the two calls decides which flag is true.
        data.cacheLoad = true
        mPageMap[pageKey]?.onLineDate = false
    }

    fun markLoadComplete(pageKey: String) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.loadComplete = true
    }

    fun setNetWorkSuccess(pageKey: String, isSuccess: Boolean) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.netWorkSuccess = isSuccess
    }

    fun recordNetWorkLoadEnd(pageKey: String) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.netWorkLoadEndTime = System.currentTimeMillis()
    }

    fun recordNetWorkLoadStart(pageKey: String) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.netWorkLoadStartTime = System.currentTimeMillis()
    }

    fun markOnLineData(pageKey: String) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.cacheLoad = false
        mPageMap[pageKey]?.onLineDate = true
    }

    fun setPageName(pageKey: String, page_name: String) {
        if (!mPageMap.containsKey(pageKey)) {
            return
        }
        val data = mPageMap[pageKey] ?: return
        data.page_name = page_name
    }
}
