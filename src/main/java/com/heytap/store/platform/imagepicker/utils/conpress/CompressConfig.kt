/*
 * Holds mutable image compression settings: save quality, compression level and limit.
 */
package com.heytap.store.platform.imagepicker.utils.conpress

import androidx.annotation.Keep

@Keep
class CompressConfig {
    var saveQuality: Int = 90
    var compressLevel: Int = 2
    var limit: Int = 1200

}
