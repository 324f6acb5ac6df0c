/*
 * Mutable holder for live report values, all nullable strings starting as null.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class LiveReportBean : Serializable {
    var module: String? = null
    var streamId: String? = null
    var liveId: String? = null
    var liveTitle: String? = null
    var liveStatus: String? = null
    var source: String? = null
    var attach: String? = null
    var attach2: String? = null
}
