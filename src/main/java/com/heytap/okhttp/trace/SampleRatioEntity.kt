/*
 * Holds a cloud-config sampling ratio, update period and upload URL, with FieldIndex positions 1
 * to 3.
 */
package com.heytap.okhttp.trace

import com.heytap.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

@Keep
data class SampleRatioEntity constructor(
    @FieldIndex(index = 1)
    val sampleRatio: Int = 0,
    @FieldIndex(index = 2)
    val updatePeriod: Int = 0,
    @FieldIndex(index = 3)
    val uploadUrl: String = ""
) {
}
