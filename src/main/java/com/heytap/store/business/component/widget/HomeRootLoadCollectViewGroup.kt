/*
 * Times the loading phases of a page each time this view group draws, using the record that
 * LoadPageTimeRecordManager keeps under the view's String tag. The first draw that finds a record
 * sets the initial time. Later draws work out the cache or online phase by taking the earlier
 * phases off the time elapsed since the record's start. Once the record is complete and has a page
 * name, the three phases and the manager's total duration are reported, and the record is flagged
 * so the report is sent only once.
 */
package com.heytap.store.business.component.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.heytap.store.business.component.utils.LoadPageTimeRecordManager
import com.heytap.store.business.component.utils.statictis.reportPageLoad

/**
 * 首页根布局嵌套, 用于采集首页加载情况
 * 将缓存加载 联网加载数据耗时 分别记录并上报
 */
internal class HomeRootLoadCollectViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // 首次进入耗时
    private var initialLoadTime = 0L

    // 缓存数据加载耗时
    private var cacheLoadTime = 0L

    // 联网数据加载耗时
    private var onlineLoadTime = 0L

    private fun reportLoadTime() {
        val key = tag as? String
        if (key.isNullOrEmpty()) {
            return
        }
        if (!LoadPageTimeRecordManager.hasRecord(key)) {
            return
        }
        // A missing tag, a missing record or a record already reported stops here, so drawing
        // before loading starts or after the report costs no work.
        val data = LoadPageTimeRecordManager.getRecord(key) ?: return
        if (data.isReport) return
        // The first draw with a record fixes the initial phase, e.g. start at 1000 and now 1300
        // gives 300.
        if (initialLoadTime == 0L) {
            initialLoadTime = System.currentTimeMillis() - data.startTime
        } else {
            if (data.isCacheLoad) {
                // Every draw while the record is in the cache state overwrites this, so it keeps
                // the last such draw, e.g. now 1800 gives 1800 - 1000 - 300 = 500.
                cacheLoadTime = System.currentTimeMillis() - data.startTime - initialLoadTime
            } else if (data.isOnLineDate) {
                // cacheLoadTime is still 0 if no cache draw happened, so the online phase then
                // covers everything after the initial phase.
                onlineLoadTime =
                    System.currentTimeMillis() - data.startTime - initialLoadTime - cacheLoadTime
            }
            if (data.isLoadComplete && !data.isReport && data.page_name.isNotEmpty()) {
                data.isReport = true
                val loadDuration = LoadPageTimeRecordManager.getLoadDuration(key)
                reportPageLoad(
                    data.page_name,
                    initialLoadTime,
                    cacheLoadTime,
                    onlineLoadTime,
                    loadDuration,
                    data.isNetWorkSuccess,
                    data.apiUrl
                )
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Runs after the children have drawn, so each timestamp follows a finished frame.
        reportLoadTime()
    }

}
