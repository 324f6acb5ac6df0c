/*
 * Describes one share dialog entry; platform and icon are plain Int codes.
 */
package com.oppo.community.core.service.data.share

import androidx.annotation.Keep

@Keep
class ShareDialogItemBean {
    var platform: Int = 0
    var name: String = ""
    var icon: Int = 0
}
