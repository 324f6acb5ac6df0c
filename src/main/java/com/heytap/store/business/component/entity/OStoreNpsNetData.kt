/*
 * Groups a component's id, code, model code, title and seq with its non-null list of questionnaire
 * entries, each an OStoreNpsBean.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
data class OStoreNpsNetData(
    val id: String? = "",
    val componentCode: String? = "",
    val modelCode: Int = 0,
    val title: String? = "",
    val seq: Long = 0,
    val details: List<OStoreNpsBean>
)
