/*
 * Holds one questionnaire entry; the nullable close, click and frequency fields take their Kotlin
 * defaults only when a constructor call omits them.
 */
package com.heytap.store.business.component.entity

import androidx.annotation.Keep

@Keep
data class OStoreNpsBean(
    val id: String,
    val title: String,
    val displayLocation: Int, // 问卷位置
    val questionnaireUrl: String, // 问卷url
    val topRightCloseButton: Int? = 1, // 右上角关闭按钮
    val closeLogic: Int? = 3, // 右上角关闭逻辑
    val clickLogic: Int? = 3, // 点击逻辑
    val frequencyControl: Int? = 0, // 频率控制
    val frequencyControlLimit: Map<Int, Int>? = null, // 频率控制限制
)
