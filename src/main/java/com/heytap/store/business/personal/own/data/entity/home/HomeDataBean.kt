/*
 * Mutable record filled after construction; its only logic is the empty-string fallbacks on three
 * getters and a timestamp taken at creation.
 */
package com.heytap.store.business.personal.own.data.entity.home

import android.os.SystemClock
import androidx.annotation.Keep
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.HomeItemStyleInfo

/**
 * Keeps the class and members from being removed or renamed by code shrinking, so reflection still
 * finds them.
 */
@Keep
class HomeDataBean {
    var details: List<HomeItemDetail>? = null
    var deviceData: DeviceRecycleBean.Data? = null
    var extensionObj: Any? = null
    var headerInfo: HomeItemHeaderInfo? = null
    var id = 0
    var styleInfo: HomeItemStyleInfo? = null
    var throwable: Throwable? = null

    // Reflection-based deserialization may still store null here
    var componentCode = ""
        get() = field ?: ""
    var title = ""
        get() = field ?: ""
    var modelCode = -1
    var moduleCode = ""
        get() = field ?: ""
    /**
     * Milliseconds since boot, taken at construction; not wall-clock time.
     */
    var timeStamp = SystemClock.elapsedRealtime()
    var listIndex: Int = -1
    /**
     * No fallback getter here, so a stored null is returned as is.
     */
    var buryPoint: String? = ""
}
