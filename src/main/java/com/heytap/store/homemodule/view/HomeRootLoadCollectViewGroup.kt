/*
 * A FrameLayout that turns its own draw passes into page-load timing phases and reports them once.
 * On every dispatchDraw it reads its String view tag as a key into LoadPageTimeRecordManager. The
 * first draw for a record fixes baseElapsed. Later draws record cacheLoadCost or onlineLoadCost,
 * depending on the record's flags. When the record says loading is complete, it calls
 * reportPageLoadTime. The shared record's isReport flag stops any further reports for that key.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import com.heytap.store.homemodule.statistics.reportPageLoadTime
import com.heytap.store.homemodule.utils.LoadPageTimeRecordManager

class HomeRootLoadCollectViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Milliseconds from the record's startTime to the first draw handled here; 0 means that first
     * draw has not happened yet.
     */
    private var baseElapsed: Long = 0
    private var cacheLoadCost:  Long = 0
    private var onlineLoadCost: Long = 0

     override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        reportLoadStatus()
    }

    private fun findCollectChild(view: View?): HomeRootLoadCollectChildViewGroup? {
        if (view is HomeRootLoadCollectChildViewGroup)
            return if (view.tagValue != 0) null else view

        if (view is ViewGroup)
            return findCollectChildIn(view)

        return null
    }

    private fun findCollectChildIn(group: ViewGroup): HomeRootLoadCollectChildViewGroup? {
        for (i in 0 until group.childCount) {
            val child = findCollectChild(group[i])
            if (child != null) return child
        }
        return null
    }

    private fun reportLoadStatus() {
        val loadKey = tag as? String
        if (loadKey.isNullOrEmpty()) return

        if (!LoadPageTimeRecordManager.hasRecord(loadKey)) {
            return
        }

        val entity = LoadPageTimeRecordManager.getStatusData(loadKey) ?: return
        if (entity.isReport) return

        // Example: startTime 1000 and first draw at 1300 give baseElapsed 300. A cache draw at
        // 1500 gives cacheLoadCost 1500-1000-300 = 200. An online draw at 1900 gives
        // onlineLoadCost 900-300-200 = 400. The first draw never reports, even if the record is
        // already complete.
        if (baseElapsed == 0L) {
            // 第一次进入这里
            baseElapsed = System.currentTimeMillis() - entity.startTime
        } else {
            if (entity.isCacheLoad) {
                cacheLoadCost = System.currentTimeMillis() - entity.startTime - baseElapsed
            } else if (entity.isOnLineDate) {
                onlineLoadCost = System.currentTimeMillis() - entity.startTime - baseElapsed - cacheLoadCost
            }

            if (entity.isLoadComplete && !entity.isReport) {
                // isReport is set before the call, so every later draw for this key returns early
                // at the isReport check.
                entity.isReport = true
                val totalCost =
                    LoadPageTimeRecordManager.getLoadTime(loadKey)

                reportPageLoadTime(
                    "首页-推荐页",
                    baseElapsed,
                    cacheLoadCost,
                    onlineLoadCost,
                    totalCost,
                    entity.isNetWorkSuccess,
                    entity.apiUrl
                )
            }
        }
    }
}
