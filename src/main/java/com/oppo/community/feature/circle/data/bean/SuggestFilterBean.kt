/*
 * Community suggestion filter with a checked flag, built from a SuggestFilterTypeResponse and
 * starting unchecked.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

/**
 * Description:社区建议筛选
 */
@Keep
data class SuggestFilterBean(
    val id: Int,
    val filter: String,
    val checked: Boolean = false
) {
    companion object {
        /**
         * Takes only id and type; describe is dropped and checked stays false.
         */
        fun from(typeResponse: SuggestFilterTypeResponse): SuggestFilterBean {
            return SuggestFilterBean(
                id = typeResponse.id,
                filter = typeResponse.type
            )
        }
    }
}
