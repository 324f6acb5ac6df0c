/*
 * Describes one plate by id, name and type, defaulting to zero and empty.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class CircleDetailPlateDataBean @JvmOverloads constructor(
        var id: Int = 0,
        var name: String = "",
        var type: Int = 0
)
