/*
 * Holds one official user's avatar and uid, both defaulting to empty strings.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class CircleDetailOfficialDataBean @JvmOverloads constructor(
        val avatar: String = "",
        val uid: String = ""
)
